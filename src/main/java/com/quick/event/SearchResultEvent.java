/*
 * Event carrying one search hit as latitude, longitude and an address string.
 */
package com.quick.event;

/**
 * @描述: 收到搜索结果
 */
public class SearchResultEvent {
    public double latitude ;
    public double longitude ;
    public String addressDetail ;

    /**
     * Copies the arguments as given, with no range check on the coordinates and no null check on
     * the address.
     */
    public SearchResultEvent(double latitude,double longitude,String addressDetail){
       this.latitude  = latitude ;
       this.longitude = longitude ;
       this.addressDetail = addressDetail ;
    }
}
