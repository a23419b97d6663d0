/*
 * Serializable data for one asset shown on a special topic page: three ids, a name, several int
 * type and flag fields, an encoding profile, a content URL, an items string and a list of images.
 * It has only plain getters and setters with no checks or defaults. Unset ints therefore read as
 * 0, needShowSeries as false, and every reference field, including images, as null.
 */
package com.android.wasu.enjoytv.data.special.bean;

import java.io.Serializable;
import java.util.List;

public class SpecialAssetBean implements Serializable {
    /**
     * contentId, folderId and assetId are three independent string ids; nothing here links or
     * validates them.
     */
    private String contentId;
    private String folderId;
    private String assetId;

    private String name;
    /**
     * contentType and programType are stored as raw int codes, and this class gives them no
     * meaning.
     */
    private int contentType;
    private int programType;
    private int updateNum;

    /**
     * hdFlag and newFlag are ints rather than booleans, so any nonzero value is passed through as
     * is.
     */
    private int hdFlag;
    private String encodingprofile;
    private int newFlag;
    /**
     * sortIndex is only stored here, and no ordering is applied by this class.
     */
    private int sortIndex;

    private String contentUrl;
    /**
     * items is held as a single raw string, not parsed into a list.
     */
    private String items;

    /**
     * The boolean getter follows the "is" naming form, isNeedShowSeries, rather than "get".
     */
    private boolean needShowSeries;
    /**
     * images stays null until setImages is called.
     */
    private List<AssetImageBean> images;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getProgramType() {
        return programType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

    public int getHdFlag() {
        return hdFlag;
    }

    public void setHdFlag(int hdFlag) {
        this.hdFlag = hdFlag;
    }

    public boolean isNeedShowSeries() {
        return needShowSeries;
    }

    public void setNeedShowSeries(boolean needShowSeries) {
        this.needShowSeries = needShowSeries;
    }

    public String getEncodingprofile() {
        return encodingprofile;
    }

    public void setEncodingprofile(String encodingprofile) {
        this.encodingprofile = encodingprofile;
    }

    public int getNewFlag() {
        return newFlag;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public List<AssetImageBean> getImages() {
        return images;
    }

    public void setImages(List<AssetImageBean> images) {
        this.images = images;
    }
}
