/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.calvimex.pinche.bean;

public class UnknowBean {
}
