/*
 * Holds one timeline record with the same ride and event fields as TimeLineBean, plus id, userId
 * and vehicleId. It also holds a datas list of TimeLineBean items. The private fields are exposed
 * only through plain getter and setter pairs with no checks or conversions.
 */
package com.quick.entity;

import java.util.List;

/**
 * 时间线返回实体类
 */

public class TimeLineResp {

    /**
     * The number fields are boxed Doubles, so they stay null when unset instead of defaulting to
     * 0.
     */
    private Double avgSpeed;
    private String conent;
    private Double distance;
    private String endAt;
    private String endConent;
    private String eventItem;
    private String id;
    private Double maxSpeed;
    private Double sumHours;
    private String triggerAt;
    private String userId;
    private String vehicleId;
    /**
     * Nested TimeLineBean items; they are typed as TimeLineBean, so that class's display helpers
     * apply to each of them.
     */
    private List<TimeLineBean> datas;

    public Double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(Double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getConent() {
        return conent;
    }

    public void setConent(String conent) {
        this.conent = conent;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getEndAt() {
        return endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public String getEndConent() {
        return endConent;
    }

    public void setEndConent(String endConent) {
        this.endConent = endConent;
    }

    public String getEventItem() {
        return eventItem;
    }

    public void setEventItem(String eventItem) {
        this.eventItem = eventItem;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(Double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public Double getSumHours() {
        return sumHours;
    }

    public void setSumHours(Double sumHours) {
        this.sumHours = sumHours;
    }

    public String getTriggerAt() {
        return triggerAt;
    }

    public void setTriggerAt(String triggerAt) {
        this.triggerAt = triggerAt;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * Returns the stored list reference itself, so a caller that changes it changes this object's
     * list.
     */
    public List<TimeLineBean> getDatas() {
        return datas;
    }

    /**
     * Stores the given reference as-is; a null list is kept as null.
     */
    public void setDatas(List<TimeLineBean> datas) {
        this.datas = datas;
    }
}
