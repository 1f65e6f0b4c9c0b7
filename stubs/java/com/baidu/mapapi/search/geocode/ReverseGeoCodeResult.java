// Stand-in for Baidu Map's ReverseGeoCodeResult (map search service, not rebuilt): a point's address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private String address;

    public String getAddress() { return address; }
}
