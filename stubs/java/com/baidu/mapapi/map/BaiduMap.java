// Stand-in for Baidu Map's BaiduMap (map renderer, not rebuilt): keeps the map's status and overlays
// for its MapView to draw; the map type and the location layer are not drawn.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView view;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus.Builder().build();

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) { }
    public void setMyLocationEnabled(boolean enabled) { }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        view.invalidate();
    }

    /** The stand-in does not animate: the map moves at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() { return status; }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.invalidate();
    }

    public List<OverlayOptions> getOverlays() { return overlays; }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }
}
