// Stand-in for Baidu Map's SuggestionSearch (map search service, not rebuilt): the code registers
// a listener and asks for no suggestion, so there is nothing to answer.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
    }

    public void destroy() {
    }
}
