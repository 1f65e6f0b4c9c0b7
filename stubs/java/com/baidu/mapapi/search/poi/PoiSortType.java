// Stand-in for Baidu Map's PoiSortType (map search service, not rebuilt).
package com.baidu.mapapi.search.poi;

public enum PoiSortType { distance_from_near_to_far }
