/*
 * Interface with no methods, implemented by DatabaseHolder and extended by DataManager.
 */
package com.calleno.mvvm.data.local.db;

public interface DatabaseSource  {

}
