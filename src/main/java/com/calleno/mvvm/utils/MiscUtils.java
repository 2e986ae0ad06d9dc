/*
 * Holds a static method that takes no arguments and does nothing.
 */
package com.calleno.mvvm.utils;

public final class MiscUtils {

	public static void doNothing() {}

}
