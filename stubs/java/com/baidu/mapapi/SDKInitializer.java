// Stand-in for Baidu Map's SDKInitializer (map renderer and search service, not rebuilt): the
// stand-ins need no set-up, so initializing does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
