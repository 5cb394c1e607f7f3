/*
 * Empty public class with no fields or methods.
 */
package com.renlavex.utils;

public class BaseModel {

}
