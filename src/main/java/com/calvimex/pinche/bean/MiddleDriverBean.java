/*
 * Wraps carinfo as a list of plain Object, so readers must check and cast each element.
 */
package com.calvimex.pinche.bean;

import java.util.List;

public class MiddleDriverBean {

    List<Object> carinfo;

    public List<Object> getCarinfo() {
        return carinfo;
    }

    public void setCarinfo(List<Object> carinfo) {
        this.carinfo = carinfo;
    }
}
