// Stand-in for the Baidu map SDK: something drawn on the map, made by BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public class Overlay {
    final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }
}
