// Stand-in for Baidu Map's MapStatusUpdateFactory (map renderer, not rebuilt).
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
