// Stand-in for Baidu Map's PoiSearch (map search service, not rebuilt): searches the places of the
// data file /baidu/places.json (see core.Places) and hands the result to the listener later, on
// the main thread, like an answer from the search server.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Returns nothing in this stub, unlike Baidu's searchNearby and searchInCity, which return a
     * boolean for whether the request was sent; here the whole search runs at once on the calling
     * thread, and only the listener call is posted to the main thread.
     */
    public void searchNearby(final PoiNearbySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo p : Places.all()) {
            if (option.location != null && matches(p, option.keyword) && DistanceUtil.getDistance(option.location, p.location) <= option.radius) {
                found.add(p);
            }
        }
        if (option.sortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(found, new Comparator<PoiInfo>() {
                @Override
                public int compare(PoiInfo a, PoiInfo b) {
                    return Double.compare(DistanceUtil.getDistance(option.location, a.location),
                            DistanceUtil.getDistance(option.location, b.location));
                }
            });
        }
        deliver(page(found, option.pageNum, option.pageCapacity));
    }

    public void searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo p : Places.all()) {
            if (matches(p, option.keyword) && (!option.cityLimit || p.city.equals(option.city))) {
                found.add(p);
            }
        }
        deliver(page(found, option.pageNum, option.pageCapacity));
    }

    public void destroy() {
        listener = null;
    }

    /** A missing keyword matches every place; else one of the '$'-separated words is in the name or address. */
    private static boolean matches(PoiInfo p, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        for (String word : keyword.split("\\$")) {
            if (!word.isEmpty() && (p.name.contains(word) || p.address.contains(word))) {
                return true;
            }
        }
        return false;
    }

    private static List<PoiInfo> page(List<PoiInfo> found, int pageNum, int pageCapacity) {
        int from = Math.min(found.size(), pageNum * pageCapacity);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageCapacity)));
    }

    private void deliver(List<PoiInfo> places) {
        final PoiResult result = new PoiResult(places);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }
}
