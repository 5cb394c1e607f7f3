/*
 * Mutable data holder whose three strings start empty and whose id starts at zero.
 */
package com.renlavex.modle;

public class BbsTypeModle {

    public String Title="";
    public String Pic="";
    public String AdPic="";
    public long Id=0;

}
