// Stand-in for Baidu Map's PoiIndoorResult (map search service, not rebuilt): no indoor search is made here.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
