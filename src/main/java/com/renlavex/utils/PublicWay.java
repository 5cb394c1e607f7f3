/*
 * Holds a shared, mutable static int that starts at 8.
 */
package com.renlavex.utils;

public class PublicWay {

	public static int num = 8;

}
