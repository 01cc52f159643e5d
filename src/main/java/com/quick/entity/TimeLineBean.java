/*
 * Holds one timeline event and turns it into display data for a multi-type list adapter; it is
 * Serializable, and fastjson serialization skips name and nameBr. eventItem drives everything:
 * getItemType maps it to a TYPE_ constant and, as a side effect, fills name and nameBr, and for
 * alert events also conent. getName and getNameBr fill the same fields lazily while they are still
 * null. Time strings keep the HH:mm part after the first space, and getDuration compares triggerAt
 * and endAt parsed with the pattern yyyy-MM-dd HH:mm:ss. The switches on eventItem throw if it is
 * null.
 */
package com.quick.entity;

import android.text.TextUtils;

import cn.i9i9.util.TimeUtil;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 时间线实体类
 */

public class TimeLineBean implements Serializable, MultiItemEntity {

    /**
     * View-type codes returned by getItemType; all five alert-style events share TYPE_NOTIFY.
     */
    public static final int TYPE_GO = 0;
    public static final int TYPE_RIDE = 1;
    public static final int TYPE_PARK = 2;
    public static final int TYPE_STOP = 3;
    public static final int TYPE_NOTIFY = 4;

    /**
     * Values matched against eventItem in each switch; a value not listed here falls to the
     * default branches.
     */
    public static final String EVENT_GO = "GO";
    public static final String EVENT_RIDE = "RIDE";
    public static final String EVENT_PARK = "PARK";
    public static final String EVENT_STOP = "STOP";
    public static final String EVENT_SHAKE="SHAKE";
    public static final String EVENT_FENCE="FENCE";
    public static final String EVENT_MEDAL_AWARD="MEDAL_AWARD";
    public static final String EVENT_LIGHT_UP_CHINA="LIGHT_UP_CHINA";
    public static final String EVENT_UNEXPECTED_ACTIVE="UNEXPECTED_ACTIVE";

    private Double avgSpeed;
    private String conent;
    private Double distance;

    private String endAt;
    private String endConent;
    private String eventItem;

    private Double maxSpeed;
    private Double sumHours;
    private String triggerAt;

    /**
     * Only RIDE and PARK give text; other events return the empty string. For RIDE, distance,
     * avgSpeed and maxSpeed are compared with 0 by unboxing, so all three must be non-null.
     */
    public String getShareRideInfo(){
        String result="";
        String format="里程："+"%skm"+"\n"+
                "平均速度："+"%skm/h"+"\n"+
                "极速："+"%skm/h";
        switch (eventItem){
            case EVENT_RIDE:
                result=String.format(format,distance==0?"0":distance,avgSpeed==0?"0":avgSpeed,maxSpeed==0?"0":maxSpeed);
                break;
            case EVENT_PARK:
                result=conent;
                break;
            default:
                break;
        }

        return result ;

    }
    /**
     * Same ride text as getShareRideInfo without the event check; a zero Double is shown as "0"
     * rather than "0.0".
     */
    public String getRideInfo(){
        String format="里程："+"%skm"+"\n"+
                "平均速度："+"%skm/h"+"\n"+
                "极速："+"%skm/h";
        String strRide= String.format(format,distance==0?"0":distance,avgSpeed==0?"0":avgSpeed,maxSpeed==0?"0":maxSpeed);
        return strRide ;
    }
    public TimeLineBean(){

    }

    public TimeLineBean(String eventItem) {
        this.eventItem = eventItem;
    }

    public TimeLineBean(String eventItem,String triggerAt) {
        this.eventItem = eventItem;
        this.triggerAt=triggerAt;
    }


    /**
     * Excluded when fastjson serializes the object; both names are derived from eventItem instead.
     */
    @JSONField(serialize = false)
    private String name;

    @JSONField(serialize = false)
    private String nameBr;



    /**
     * Not a pure getter: for alert events it overwrites conent with a fixed label, and it sets
     * name and nameBr. GO, STOP and unknown events leave them unset; unknown events return
     * TYPE_GO.
     */
    @Override
    public int getItemType() {
        switch (eventItem){
            case EVENT_GO:
                return TYPE_GO;
            case EVENT_RIDE:
                setName("骑行");
                setNameBr("骑行");
                return TYPE_RIDE;
            case EVENT_PARK:
                setName("停车");
                setNameBr("停车");
                return TYPE_PARK;
            case EVENT_STOP:
                return TYPE_STOP;
            case EVENT_SHAKE:
                conent="震动报警";
                setName("震动报警");
                setNameBr("震动\n报警");
                return TYPE_NOTIFY;

            case EVENT_FENCE:
                conent="经过安全区域";
                setName("经过安全区域");
                setNameBr("经过安\n全区域");
                return TYPE_NOTIFY;

            case EVENT_MEDAL_AWARD:
                conent="获得徽章";
                setName("获得徽章");
                setNameBr("获得\n徽章");
                return TYPE_NOTIFY;

            case EVENT_LIGHT_UP_CHINA:
                conent="点亮中国";
                setName("点亮中国");
                setNameBr("点亮\n中国");
                return TYPE_NOTIFY;

            case EVENT_UNEXPECTED_ACTIVE:
                conent="点火异常";
                setName("点火异常");
                setNameBr("点火\n异常");
                return TYPE_NOTIFY;

            default:
                return TYPE_GO;
        }
    }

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

    /**
     * Fills both names only when nameBr is null. GO, STOP and unknown events leave it null, so the
     * switch runs again on each call and null is returned. Unlike getItemType, conent is not
     * touched.
     */
    public String getNameBr() {
        if(nameBr==null){
            switch (eventItem){
                case EVENT_GO:
                    break;
                case EVENT_RIDE:
                    setName("骑行");
                    setNameBr("骑行");
                    break;
                case EVENT_PARK:
                    setName("停车");
                    setNameBr("停车");
                    break;
                case EVENT_STOP:
                    break;
                case EVENT_SHAKE:
                    setName("震动报警");
                    setNameBr("震动\n报警");
                    break;

                case EVENT_FENCE:
                    setName("经过安全区域");
                    setNameBr("经过安\n全区域");
                    break;

                case EVENT_MEDAL_AWARD:
                    setName("获得徽章");
                    setNameBr("获得\n徽章");
                    break;

                case EVENT_LIGHT_UP_CHINA:
                    setName("点亮中国");
                    setNameBr("点亮\n中国");
                    break;

                case EVENT_UNEXPECTED_ACTIVE:
                    setName("点火异常");
                    setNameBr("点火\n异常");
                    break;

                default:
                    break;
            }
        }
        return nameBr;
    }

    public void setNameBr(String nameBr) {
        this.nameBr = nameBr;
    }

    /**
     * Same lazy fill as getNameBr but keyed on name being null; nameBr uses the line-broken form
     * of the same label.
     */
    public String getName() {
        if(name==null){
            switch (eventItem){
                case EVENT_GO:
            break;
                case EVENT_RIDE:
                    setName("骑行");
                    setNameBr("骑行");
                    break;
                case EVENT_PARK:
                    setName("停车");
                    setNameBr("停车");
                    break;
                case EVENT_STOP:
                    break;
                case EVENT_SHAKE:
                    setName("震动报警");
                    setNameBr("震动\n报警");
                    break;

                case EVENT_FENCE:
                    setName("经过安全区域");
                    setNameBr("经过安\n全区域");
                    break;

                case EVENT_MEDAL_AWARD:
                    setName("获得徽章");
                    setNameBr("获得\n徽章");
                    break;

                case EVENT_LIGHT_UP_CHINA:
                    setName("点亮中国");
                    setNameBr("点亮\n中国");
                    break;

                case EVENT_UNEXPECTED_ACTIVE:
                    setName("点火异常");
                    setNameBr("点火\n异常");
                    break;

                default:
                    break;
            }
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes the text after the first space and keeps its first five characters; for a value whose
     * time part is 08:30:15 the result is 08:30. With no space, too short a part, or null, the
     * exception is caught and triggerAt is returned unchanged.
     */
    public String startTime(){

        try {
            return triggerAt.split(" ")[1].substring(0,5);
        } catch (Exception e) {
            return getTriggerAt();
        }
    }

    /**
     * For RIDE and PARK it appends " - " and the end time cut the same way, giving something like
     * 08:30 - 09:10. If either time cannot be cut, or endAt is null, the whole triggerAt string is
     * returned.
     */
    public String formatTrigger(){
        try {
            String s = triggerAt.split(" ")[1].substring(0, 5);
            if(eventItem.equals(EVENT_RIDE)||eventItem.equals(EVENT_PARK))
                s+=" - "+ endAt.split(" ")[1].substring(0,5);
            return s;
        } catch (Exception e) {
            return getTriggerAt();
        }
    }

    public String calcDurationHHmm(){
        // An empty or null start or end gives "" without parsing.
        if(TextUtils.isEmpty(triggerAt)||TextUtils.isEmpty(endAt))return "";

        // The difference from getDuration is divided by 1000 and truncated to int before
        // second2String is called.
        return TimeUtil.second2String((int)(getDuration()/1000));
    }

    /**
     * End minus start of the two values parsed with TimeUtil; no empty check is made here, unlike
     * calcDurationHHmm.
     */
    public long getDuration(){
        long s = TimeUtil.parse(triggerAt, "yyyy-MM-dd HH:mm:ss");
        long e= TimeUtil.parse(endAt, "yyyy-MM-dd HH:mm:ss");
        return e-s;
    }

    public void setTriggerAt(String triggerAt) {
        this.triggerAt = triggerAt;
    }
}
