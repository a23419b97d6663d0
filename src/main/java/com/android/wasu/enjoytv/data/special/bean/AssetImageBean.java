package com.android.wasu.enjoytv.data.special.bean;

import java.io.Serializable;

/**
 * One image of an asset; type 6 is a landscape still, 2 a poster.
 */
public class AssetImageBean implements Serializable {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
