/*
 * Holder for one recommendation, with getters only; every field is kept as text.
 */
package com.android.wasu.enjoytv.data.home.bean;

import java.io.Serializable;

/**
 * "You may like" item (/video/recommend); foddertype is its program type.
 */
public class RecommendBean implements Serializable {
    private String fodderid;
    /**
     * A string, so a movie check through ConstantValues.isTypeMovie must parse it first; "-1"
     * becomes -1, which is treated as a movie.
     */
    private String foddertype;
    private String text;
    private String img;
    private String point;

    public String getFodderid() {
        return fodderid;
    }

    public String getFoddertype() {
        return foddertype;
    }

    public String getText() {
        return text;
    }

    public String getImg() {
        return img;
    }

    public String getPoint() {
        return point;
    }
}
