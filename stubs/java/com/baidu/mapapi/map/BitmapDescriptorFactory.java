// Stand-in for Baidu Map's BitmapDescriptorFactory (map renderer, not rebuilt).
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
