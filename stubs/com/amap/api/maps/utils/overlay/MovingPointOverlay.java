// Stand-in for the AMap 3D map SDK (native renderer, can't run on the JVM): moves a marker along a line of
// points at constant speed over a total duration, frame by frame on the main looper, telling the move
// listener the distance still to go (metres) after each step.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import java.util.ArrayList;
import java.util.List;

/**
 * setPoints stops any move, puts the marker on the first point and stores each point's metres from
 * the start. startSmoothMove rebases startedAt by elapsedMs, so a stopped move resumes where it
 * left off. Every 40 ms, step turns elapsed time into distance done: 2.5 s of 10 s on a 400 m line
 * is 100 m. It then places the marker inside the segment holding that distance. The map argument
 * is not used.
 */
public class MovingPointOverlay {
    private static final long FRAME_MS = 40;

    public interface MoveListener {
        void move(double distance);
    }

    private final Marker marker;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private double[] cumulative = new double[0];
    private long totalMs = 10000;
    private long elapsedMs;
    private long startedAt;
    private boolean moving;
    private int index;
    private MoveListener listener;
    private final Runnable frame = this::step;

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
    }

    public void setPoints(List<LatLng> newPoints) {
        stopMove();
        points.clear();
        points.addAll(newPoints);
        cumulative = new double[points.size()];
        for (int i = 1; i < points.size(); i++) {
            cumulative[i] = cumulative[i - 1] + AMapUtils.calculateLineDistance(points.get(i - 1), points.get(i));
        }
        elapsedMs = 0;
        index = 0;
        if (!points.isEmpty() && marker != null) marker.setPosition(points.get(0));
    }

    /** Seconds for the whole line. */
    public void setTotalDuration(int seconds) {
        totalMs = Math.max(1, seconds) * 1000L;
    }

    public void setMoveListener(MoveListener listener) {
        this.listener = listener;
    }

    /** The index of the point the marker last passed. */
    public int getIndex() {
        return index;
    }

    public LatLng getPosition() {
        return marker == null ? null : marker.getPosition();
    }

    public void startSmoothMove() {
        if (moving || points.size() < 2) return;
        moving = true;
        startedAt = SystemClock.uptimeMillis() - elapsedMs;
        handler.post(frame);
    }

    public void stopMove() {
        if (moving) elapsedMs = SystemClock.uptimeMillis() - startedAt;
        moving = false;
        handler.removeCallbacks(frame);
    }

    public void destroy() {
        stopMove();
        listener = null;
        points.clear();
    }

    private void step() {
        if (!moving) return;
        elapsedMs = Math.min(totalMs, SystemClock.uptimeMillis() - startedAt);
        double total = cumulative[cumulative.length - 1];
        double done = total * elapsedMs / totalMs;
        while (index + 2 < points.size() && cumulative[index + 1] <= done) index++;
        double segment = cumulative[index + 1] - cumulative[index];
        double t = segment <= 0 ? 1 : Math.min(1, (done - cumulative[index]) / segment);
        LatLng a = points.get(index), b = points.get(index + 1);
        if (marker != null) {
            marker.setPosition(new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t));
        }
        if (elapsedMs >= totalMs) {
            index = points.size() - 1;
            moving = false;
        }
        if (listener != null) listener.move(total - done);
        if (moving) handler.postDelayed(frame, FRAME_MS);
    }
}
