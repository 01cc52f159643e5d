// Stand-in for the AMap search SDK (com.amap.api:search; its answers come from AMap's servers, which can't be
// had here): keyword search over the stand-in's place file (com/amap/api/services/places.json). A place
// matches when its name or address contains the keyword (or the keyword names its city or district);
// places of the query's city (name or city code) come first, as AMap ranks them; results are paged
// (pageNum from 1) and delivered to the listener on the main thread with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceFile;
import com.amap.api.services.core.PoiItem;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String category, String city) {
            queryString = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public PoiResult searchPOI() throws AMapException {
        String keyword = query == null || query.getQueryString() == null ? "" : query.getQueryString().trim();
        if (keyword.isEmpty()) throw new AMapException("无效的参数 - IllegalArgumentException", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        String city = query.getCity() == null ? "" : query.getCity();
        List<PlaceFile.Place> inCity = new ArrayList<>(), elsewhere = new ArrayList<>();
        for (PlaceFile.Place p : PlaceFile.places()) {
            boolean match = p.name.contains(keyword) || p.address.contains(keyword) || p.businessArea.contains(keyword)
                    || p.city.contains(keyword) || p.district.contains(keyword);
            if (!match) continue;
            boolean local = !city.isEmpty() && (city.equals(p.cityCode) || city.equals(p.adCode) || p.city.startsWith(city) || city.startsWith(p.city));
            (local ? inCity : elsewhere).add(p);
        }
        inCity.addAll(elsewhere);
        int size = Math.max(1, query.getPageSize()), from = (Math.max(1, query.getPageNum()) - 1) * size;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < Math.min(inCity.size(), from + size); i++) page.add(PoiItem.of(inCity.get(i)));
        return new PoiResult(query, page, (inCity.size() + size - 1) / size);
    }

    public void searchPOIAsyn() {
        main.post(() -> {
            if (listener == null) return;
            try {
                listener.onPoiSearched(searchPOI(), AMapException.CODE_AMAP_SUCCESS);
            } catch (AMapException e) {
                listener.onPoiSearched(null, e.getErrorCode());
            }
        });
    }
}
