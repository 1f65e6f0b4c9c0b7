// Stand-in for MPAndroidChart's Easing (chart renderer, not rebuilt): the options that the charts accept.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { Linear }
}
