// Stand-in for Baidu Map's MapStatusUpdate (map renderer, not rebuilt): the status a map moves to.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
