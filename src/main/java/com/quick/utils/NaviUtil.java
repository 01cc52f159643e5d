/*
 * Converts coordinates between BD-09 and GCJ-02 and starts external map apps for navigation.
 * getMapApks scans the installed packages for two known map package names and returns one
 * MapPackage for each match. openBaiDuNavi and openGaoDeNavi each build a view Intent from a URI
 * and pin it to that app's package. isInstalled searches a package list the caller supplies, while
 * isAvilible asks the PackageManager itself.
 */
package com.quick.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.quick.app.App;
import com.quick.entity.MapPackage;

import java.util.ArrayList;
import java.util.List;

public class NaviUtil {
    /**
     * BD-09坐标系→GCJ-02坐标系
     * @param latLng BD-09坐标系的信息
     */
    public static LatLng BD2GCJ(LatLng latLng) {
        // Removes the fixed offsets first, then adjusts radius z and angle theta by small
        // sine/cosine terms before projecting back to longitude and latitude. GCJ2BD mirrors this:
        // it applies the terms with opposite signs and adds the offsets last.
        double x = latLng.longitude - 0.0065;
        double y = latLng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);

        return new LatLng(gg_lat, gg_lng);
    }

    /**
     * GCJ-02坐标系→BD-09坐标系
     * @param latLng GCJ-02坐标系的信息
     */
    public static LatLng GCJ2BD(LatLng latLng) {
        double gg_lng = latLng.longitude;
        double gg_lat = latLng.latitude;
        double z = Math.sqrt(gg_lng * gg_lng + gg_lat * gg_lat) + 0.00002 * Math.sin(gg_lat * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(gg_lat, gg_lng) + 0.000003 * Math.cos(gg_lng * Math.PI * 3000.0 / 180.0);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;

        return new LatLng(bd_lat, bd_lng);
    }

    /**
     * A null list counts as not installed; matching is exact and case-sensitive on packageName.
     */
    public static boolean isInstalled(List<PackageInfo> packageInfoList, String targetPackageName) {
        if (packageInfoList == null) {
            return false;
        }

        for (PackageInfo item : packageInfoList) {
            String packageName = item.packageName;
            if (packageName.equals(targetPackageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获得当前手机上中地图软件
     */
    public static List<MapPackage> getMapApks() {
        // Needs App.getApplication() to be ready. Each package is checked against both names, so
        // the result holds at most two entries, in the order the package manager lists them.
        List<PackageInfo> packageinfoList = App.getApplication().getPackageManager().getInstalledPackages(0);
        List<MapPackage> packageList = new ArrayList<>();
        for (PackageInfo item : packageinfoList) {
            String packageName = item.packageName;
            if (packageName.equals("com.baidu.BaiduMap")) {// 百度地图引擎包名
                packageList.add(new MapPackage("百度地图", MapPackage.MAP_TYPE.BAIDU));
            }
            if (packageName.equals("com.autonavi.minimap")) {// 高德地图包名
                packageList.add(new MapPackage("高德地图", MapPackage.MAP_TYPE.GAODE));
            }
        }
        return packageList;
    }

    /**
     * 开启百度地图导航
     */
    public static void openBaiDuNavi(Context context, LatLng latLng) {
        Intent detailIntent = new Intent();
        detailIntent.setAction(Intent.ACTION_VIEW);
        detailIntent.addCategory(Intent.CATEGORY_DEFAULT);
        StringBuilder stringBuilder = new StringBuilder();
        // The destination is written as latitude,longitude and declared GCJ-02, so callers pass
        // GCJ-02 points without converting them to BD-09; walking mode is requested.
        stringBuilder.append("baidumap://map/direction?destination=")
                .append(latLng.latitude)
                .append(",")
                .append(latLng.longitude)
                .append("&coord_type=gcj02")
                .append("&mode=walking")
                .append("&src=").append("andr.example.rideapp");
        detailIntent.setData(Uri.parse(stringBuilder.toString()));
        detailIntent.setPackage("com.baidu.BaiduMap");

        // Because the intent is pinned to one package, startActivity throws
        // ActivityNotFoundException when that app is absent, so check with isAvilible or
        // getMapApks first.
        context.startActivity(detailIntent);
    }

    /**
     * 开启高德地图导航
     */
    public static void openGaoDeNavi(Context context, LatLng latLng) {
        Intent detailIntent = new Intent();
        detailIntent.setAction(Intent.ACTION_VIEW);
        detailIntent.addCategory(Intent.CATEGORY_DEFAULT);
        StringBuilder stringBuilder = new StringBuilder();
        // Only a destination is given, and the coordinates are passed unconverted, with fixed dev
        // 0 and t 2.
        stringBuilder.append("amapuri://route/plan/?sid=BGVIS1&did=BGVIS2")
                .append("&dlat=").append(latLng.latitude)
                .append("&dlon=").append(latLng.longitude)
                .append("&dev=").append(0)
                .append("&t=").append(2);

        detailIntent.setData(Uri.parse(stringBuilder.toString()));
        detailIntent.setPackage("com.autonavi.minimap");
        context.startActivity(detailIntent);
    }

    /**
     * 判断应用是否已经安装
     */
    public static boolean isAvilible(Context context, String packageName){
        // Queries the system on each call, unlike isInstalled; a null or empty list returns false.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);//获取所有已安装程序的包信息

        //判断已安装程序中是否有目标程序的包名，有TRUE，没有FALSE
        if(packageInfos != null && !packageInfos.isEmpty()){
            for(PackageInfo packageInfo : packageInfos){
                if(packageName.equals(packageInfo.packageName)){
                    return true;
                }
            }
        }
        return false;
    }
}
