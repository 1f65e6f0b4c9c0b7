// Stand-in for Baidu Map's OnGetSuggestionResultListener (map search service, not rebuilt).
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
