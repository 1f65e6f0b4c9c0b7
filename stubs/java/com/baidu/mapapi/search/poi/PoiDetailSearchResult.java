// Stand-in for Baidu Map's PoiDetailSearchResult (map search service, not rebuilt): no detail search is made here.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
