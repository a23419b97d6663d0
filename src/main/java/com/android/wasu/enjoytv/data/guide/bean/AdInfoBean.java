/*
 * Plain holder for one start-page ad. It has private fields with getters only, and no setters or
 * constructor arguments, so its values have to be written into the fields directly, as a JSON
 * mapper does. Serializable lets the whole object be written out and read back.
 */
package com.android.wasu.enjoytv.data.guide.bean;

import java.io.Serializable;

/**
 * Start-page ad (/video/getstartpage). type picks what a click opens: movie/series/column/voice, activity (url) or topic.
 */
public class AdInfoBean implements Serializable {
    private String type;
    private String title;
    private String imgUrl;
    private String url;
    private String folderId;
    private String contentId;
    /**
     * Kept as text; ConstantValues.isTypeMovie takes an int, so a caller must parse it first, e.g.
     * "36" to 36.
     */
    private String programType;
    private String contentType;
    /**
     * The getter is named isVoice, following the boolean getter convention.
     */
    private boolean isVoice;
    private String topId;
    private String topImg;
    private String desc;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getProgramType() {
        return programType;
    }

    public String getContentType() {
        return contentType;
    }

    public boolean isVoice() {
        return isVoice;
    }

    public String getTopId() {
        return topId;
    }

    public String getTopImg() {
        return topImg;
    }

    public String getDesc() {
        return desc;
    }
}
