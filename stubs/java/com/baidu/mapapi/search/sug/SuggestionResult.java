// Stand-in for Baidu Map's SuggestionResult (map search service, not rebuilt): no suggestion is asked for here.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionResult extends SearchResult {
}
