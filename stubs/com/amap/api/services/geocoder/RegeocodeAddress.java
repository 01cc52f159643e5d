// Stand-in for the AMap search SDK (answers come from AMap's servers, which can't be had here): the address
// found for a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PlaceFile;

public class RegeocodeAddress {
    private final String formatAddress, province, city, district, cityCode, adCode, building;

    RegeocodeAddress(PlaceFile.Place p) {
        formatAddress = p.formatAddress();
        province = p.province;
        city = p.city;
        district = p.district;
        cityCode = p.cityCode;
        adCode = p.adCode;
        building = p.name;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getBuilding() {
        return building;
    }
}
