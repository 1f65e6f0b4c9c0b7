// Stand-in for Baidu Map's BitmapDescriptor (map renderer, not rebuilt): a marker's image resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
