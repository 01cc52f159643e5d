package com.quick.entity;

/**
 * One request for the rescue services: type 1 is collision assistance, other types theft
 * recovery; status 1 processing, 2 suspended, other values processed.
 */
public class ServiceRecordResp {
    private String id;
    private int type;
    private int status;
    private long applicationTime;
    private String address;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public long getApplicationTime() {
        return applicationTime;
    }

    public String getAddress() {
        return address;
    }
}
