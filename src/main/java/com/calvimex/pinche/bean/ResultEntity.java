/*
 * Has no fields or methods; ResultAdapter uses it as its row type.
 */
package com.calvimex.pinche.bean;

public class ResultEntity {
}
