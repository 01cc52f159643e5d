// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, served by no registry): a point in chart
// pixels. getInstance/recycleInstance keep the library's calls; here each instance is simply a new object.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }

    public static MPPointF getInstance() {
        return new MPPointF();
    }

    public static void recycleInstance(MPPointF instance) {
    }
}
