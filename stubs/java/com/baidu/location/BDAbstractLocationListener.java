// Stand-in for Baidu Location's BDAbstractLocationListener (location device, not rebuilt).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
