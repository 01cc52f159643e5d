// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, served by no registry): the x axis; on a
// radar chart its labels name the spokes, and mLabelRotatedWidth/Height hold the widest label's size.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public int mLabelRotatedWidth = 1;
    public int mLabelRotatedHeight = 1;
    protected float mLabelRotationAngle;

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }

    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }
}
