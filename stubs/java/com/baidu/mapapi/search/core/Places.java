// Part of the Baidu Map search stand-in (map search service, not rebuilt): the places that the
// searches and the location stand-in answer from, read from the data file /baidu/places.json.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class Places {
    private Places() {
    }

    /** Every place, fresh copies on each call, so that callers may change them. */
    public static List<PoiInfo> all() {
        List<PoiInfo> places = new ArrayList<>();
        try (InputStream in = Places.class.getResourceAsStream("/baidu/places.json")) {
            if (in == null) {
                throw new IOException("not on the class path");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(bytes.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PoiInfo p = new PoiInfo();
                p.name = o.getString("name");
                p.address = o.getString("address");
                p.province = o.getString("province");
                p.city = o.getString("city");
                p.area = o.getString("area");
                p.location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
                places.add(p);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read /baidu/places.json", e);
        }
        return places;
    }

    /** The place nearest to point within maxMeters, or null. */
    public static PoiInfo nearest(LatLng point, double maxMeters) {
        PoiInfo best = null;
        double bestDistance = maxMeters;
        for (PoiInfo p : all()) {
            double d = DistanceUtil.getDistance(point, p.location);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }
}
