// Stand-in for Baidu Map's OverlayOptions (map renderer, not rebuilt): something drawn over the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
