/*
 * Read-only holder of one column asset: its content and folder ids, its name, two int type codes,
 * a flag for showing the series, and its images as AssetImageBean entries.
 */
package com.android.wasu.enjoytv.data.special.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One asset of a "for parents" column.
 */
public class LoveParentsAssetBean implements Serializable {
    private String contentId;
    private String folderId;
    private String name;
    private int contentType;
    private int programType;
    /**
     * As a boolean, it defaults to false when the data does not set it.
     */
    private boolean needShowSeries;
    private List<AssetImageBean> images;

    public String getContentId() {
        return contentId;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getName() {
        return name;
    }

    public int getContentType() {
        return contentType;
    }

    public int getProgramType() {
        return programType;
    }

    public boolean isNeedShowSeries() {
        return needShowSeries;
    }

    public List<AssetImageBean> getImages() {
        return images;
    }
}
