/*
 * Describes one bound box by its id, name, stbid, stbno and a status code where 1 means connected,
 * plus a public isShowOp flag for callers. connect and disconnect only change the local status,
 * and no request is sent from here.
 */
package com.android.wasu.enjoytv.data.user.bean;

import java.io.Serializable;

public class TvboxBindInfo implements Serializable {

    private long id;
    private String name;
    private String stbid;
    private String stbno;
    private int status;

    /**
     * Public and mutable, defaulting to false. It is included in toString and in Java
     * serialization.
     */
    public boolean isShowOp = false;

    public TvboxBindInfo() {
    }

    public TvboxBindInfo(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Any status other than 1, including the default 0, reads as not connected.
     */
    public boolean isConnect() {
        return status == 1;
    }

    public void connect() {
        status = 1;
    }

    public void disconnect() {
        status = 0;
    }

    public String getStbid() {
        return stbid;
    }

    public void setStbid(String stbid) {
        this.stbid = stbid;
    }

    public String getStbno() {
        return stbno;
    }

    public void setStbno(String stbno) {
        this.stbno = stbno;
    }

    @Override
    public String toString() {
        return "TvboxBindInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", status=" + status +
                ", stbid='" + stbid + '\'' +
                ", stbno='" + stbno + '\'' +
                ", isShowOp=" + isShowOp +
                '}';
    }
}
