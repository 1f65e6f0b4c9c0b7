// Stand-in for Baidu Map's GeoCoder (map search service, not rebuilt): the code only declares one
// and makes no geocoding request.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
}
