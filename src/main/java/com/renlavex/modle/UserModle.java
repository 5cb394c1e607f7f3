/*
 * Mutable data holder whose strings start empty and whose int counters start at zero.
 */
package com.renlavex.modle;

public class UserModle {

	public String UserNick="";
	public String UserHeader="";
	public int UserIsValidate=0;
	public int UserDocCount=0;
	public String SchoolName="";

}
