/*
 * Interface with no methods, implemented by EntityTypesImpl.
 */
package com.calleno.mvvm.data.local.db.entities;

public interface EntityTypes {

}
