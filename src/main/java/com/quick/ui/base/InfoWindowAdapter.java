/*
 * Marker info window that shows the marker's title as an address and its snippet as a date,
 * inflating a fresh view on every request.
 */
package com.quick.ui.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.quick.R;
import com.quick.app.App;

public class InfoWindowAdapter implements AMap.InfoWindowAdapter {
    private String address;
    private String date;
    /**
     * Taken from the application when the adapter is built, so every inflated window uses the
     * application context.
     */
    private Context context =  App.getApplication().getApplicationContext();
    @Override
    public View getInfoWindow(Marker marker) {
        initData(marker);
        return initView();
    }

    private void initData(Marker marker) {
        address = marker.getTitle();
        date = marker.getSnippet();
    }

    private View initView() {
        View view = LayoutInflater.from(context).
                inflate(R.layout.dialog_info_window, null);
        TextView tvAddress = view.findViewById(com.quick.qymotor.R.id.address);
        TextView tvDate = view.findViewById(com.quick.qymotor.R.id.date);
        tvAddress.setText(address);
        // An empty or null snippet hides the date row, so only the address shows.
        if (TextUtils.isEmpty(date)) {
            tvDate.setVisibility(View.GONE);
        } else {
            tvDate.setText(date);
            tvDate.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null means no contents-only layout is supplied, so only the full window from
        // getInfoWindow is used.
        return null;
    }
}
