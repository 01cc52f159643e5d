/*
 * A marker that the chart draws itself at a stored pixel point, instead of through the normal
 * highlight path. Its index picks both the background drawable and the direction the bubble is
 * offset from the point. refreshContent puts the entry's data object into the text view, and
 * setPos stores the point. drawOnCanvas paints only after an entry has been given.
 */
package com.quick.utils.mpchart.marker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.quick.R;

/**
 * 雷达图标记器
 */
@SuppressLint("ViewConstructor")
public class MonthlyRadarMarker extends MarkerView {

    private final TextView tvContent;
    private Entry e;
    private float[] pos;
    private int idx;

    /**
     * The layout must contain tvContent. The index decides the background and the offset.
     */
    public MonthlyRadarMarker(Context context, int layoutResource,int index) {
        super(context, layoutResource);
        idx=index;
        setBackImg();
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    private void setBackImg() {
        int resId;
        // Index 0 and any value outside 1 to 5 fall through to bg_statics_0.
        switch (idx){
            case 1:
                resId=R.drawable.bg_statics_1;
                break;
            case 2:
                resId=R.drawable.bg_statics_2;
                break;
            case 3:
                resId=R.drawable.bg_statics_3;
                break;
            case 4:
                resId=R.drawable.bg_statics_4;
                break;
            case 5:
                resId=R.drawable.bg_statics_5;
                break;
            case 0:
                default:
                    resId=R.drawable.bg_statics_0;
        }
        setBackgroundResource(resId);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Shows the entry's attached data object, not its y value, so every entry needs non-null
        // data or toString throws.
        tvContent.setText(e.getData().toString());
        this.e = e;

        super.refreshContent(e, highlight);
    }

    public void setPos(float[] pos) {
        this.pos = pos;
    }


    /**
     * 标记位置偏移，设置的图标的位置
     */
    @Override
    public MPPointF getOffset() {
        // Offsets are in pixels from the point, and the bubble sits above it by default. Indices 4
        // and 5 also move left by width + 10, and indices 2 and 3 move below it by 10. For
        // example, an 80x40 marker at index 5 gets an offset of (-90, -50).
        float x=0, y ;
        y=-getHeight()-10;
        if(idx>3){
            x=-getWidth()-10;
        }
        if(idx==3||idx==2){
            y=10;
        }
        return new MPPointF(x,y);
    }

    /**
     * 绘制到canvas
     *
     * @param canvas 画布
     */
    public void drawOnCanvas(Canvas canvas) {
        // setDisplayMarkers sets the entry and pos together, so a marker with an entry also has a
        // position.
        if (e == null) return;
        draw(canvas, pos[0], pos[1]);
    }

    /**
     * The index is ignored, so every marker uses the same layout.
     */
    public static int getMarkerLayoutId(int index) {
        return R.layout.radar_markerview;
    }

}
