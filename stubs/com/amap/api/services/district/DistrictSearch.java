// Stand-in for the AMap search SDK (com.amap.api:search; its answers come from AMap's servers, which can't be
// had here): finds a city of the stand-in's place file (com/amap/api/services/places.json) by name ("成都"
// finds "成都市") and delivers it to the listener on the main thread.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceFile;
import java.util.ArrayList;

public class DistrictSearch {
    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public DistrictSearchQuery getQuery() {
        return query;
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        DistrictSearchQuery q = query;
        main.post(() -> {
            if (listener == null) return;
            String keywords = q == null || q.getKeywords() == null ? "" : q.getKeywords().trim();
            if (keywords.isEmpty()) {
                listener.onDistrictSearched(new DistrictResult(q, new ArrayList<>(),
                        new AMapException("无效的参数 - IllegalArgumentException", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER)));
                return;
            }
            ArrayList<DistrictItem> found = new ArrayList<>();
            for (PlaceFile.District d : PlaceFile.districts()) {
                if (d.name.equals(keywords) || d.name.startsWith(keywords) || keywords.equals(d.adcode) || keywords.equals(d.citycode)) {
                    found.add(new DistrictItem(d, q.isShowBoundary()));
                }
            }
            listener.onDistrictSearched(new DistrictResult(q, found, new AMapException("success", AMapException.CODE_AMAP_SUCCESS)));
        });
    }
}
