// Stand-in for the Baidu map SDK: the answer to a point-to-address search, which the app never asks.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
