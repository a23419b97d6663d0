/*
 * Serializable data holder for one record made of ten fields, each with a getter and a setter. It
 * can be filled with the no-argument constructor followed by setters, or with the ten-argument
 * constructor.
 */
package com.entity;

import java.io.Serializable;

public class Record implements Serializable {
    /**
     * The fields are public, so callers can read and write them directly. The accessors below add
     * no checks or conversion.
     */
    public String headImage;
    public String nickname;
    public String remark;
    public String dial;
    public long overTime;
    public int status;
    public String userId;
    public String recordId;
    public String simbaId;
    public String callId;

    public String getCallId() {
        return callId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getSimbaId() {
        return simbaId;
    }

    public void setSimbaId(String simbaId) {
        this.simbaId = simbaId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Leaves every String field null and sets overTime and status to 0.
     */
    public Record() {
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * The argument order differs from the field order: callId comes second, right after headImage,
     * while it is the last field declared. Positional callers must follow this parameter order,
     * not the field list, or values end up in the wrong fields.
     */
    public Record(String headImage, String callId, String nickname, String remark, String dial, long overTime, int status, String userId, String recordId, String simbaId) {
        this.headImage = headImage;
        this.nickname = nickname;
        this.remark = remark;
        this.dial = dial;
        this.overTime = overTime;
        this.status = status;
        this.userId = userId;
        this.recordId = recordId;
        this.simbaId = simbaId;
        this.callId = callId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDial() {
        return dial;
    }

    public void setDial(String dial) {
        this.dial = dial;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getOverTime() {
        return overTime;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }
}
