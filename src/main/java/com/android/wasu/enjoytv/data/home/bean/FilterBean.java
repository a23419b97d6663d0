package com.android.wasu.enjoytv.data.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One filter row of a column: its condition key (type) and values; position and distanceX keep the row's selection and scroll.
 */
public class FilterBean implements Serializable {
    private String type;
    private List<String> list;
    private int position;
    private int distanceX;

    public String getType() {
        return type;
    }

    public List<String> getList() {
        return list;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDistanceX() {
        return distanceX;
    }

    public void setDistanceX(int distanceX) {
        this.distanceX = distanceX;
    }
}
