/*
 * Wraps a list of TripInfoBean; the setter and getter share the same list reference.
 */
package com.calvimex.pinche.bean;

import java.util.List;

public class MiddleBean {

     List<TripInfoBean> list;

    public List<TripInfoBean> getList() {
        return list;
    }

    public void setList(List<TripInfoBean> list) {
        this.list = list;
    }
}
