/*
 * Public integer score fields grouped in pairs, each with a matching total field, plus ids and a
 * boolean flag that defaults to false.
 */
package com.quick.entity;

public class CarSafetyIndex {
    public int total_points;
    public String user_id;
    public String vehicle_id;
    public int wechat_binding_points;
    public int wechat_binding_total_points;
    public int vehicle_information_points;
    public int vehicle_information_total_points;
    public int vehicle_alert_points;
    public int vehicle_alert_total_points;
    public int insurance_points;
    public int insurance_total_points;
    public int personal_information_points;
    public int personal_information_total_points;
    public int fence_points;
    public int fence_total_points;
    public int device_works_points;
    public int device_works_total_points;

    public boolean isReCheck=false;
}
