// Stand-in for the AMap search SDK (answers come from AMap's servers, which can't be had here): the districts
// found, with the search's result code (1000 = success) in getAMapException().
package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;
import java.util.ArrayList;

public class DistrictResult {
    private final DistrictSearchQuery query;
    private final ArrayList<DistrictItem> district;
    private final AMapException aMapException;

    DistrictResult(DistrictSearchQuery query, ArrayList<DistrictItem> district, AMapException aMapException) {
        this.query = query;
        this.district = district;
        this.aMapException = aMapException;
    }

    public DistrictSearchQuery getQuery() {
        return query;
    }

    public ArrayList<DistrictItem> getDistrict() {
        return district;
    }

    public AMapException getAMapException() {
        return aMapException;
    }
}
