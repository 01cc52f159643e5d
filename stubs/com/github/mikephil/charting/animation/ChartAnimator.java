// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, served by no registry): the animation
// phases the renderers scale by (1 = fully drawn; the app starts no animation).
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public void setPhaseX(float phase) {
        mPhaseX = phase;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseY(float phase) {
        mPhaseY = phase;
    }
}
