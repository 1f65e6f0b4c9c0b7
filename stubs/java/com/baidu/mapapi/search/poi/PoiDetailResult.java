// Stand-in for Baidu Map's PoiDetailResult (map search service, not rebuilt): one place's details.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    private String name;
    private String address;

    public String getName() { return name; }
    public String getAddress() { return address; }
}
