/*
 * ORMLite entity for the tb_my_collection table, in which each annotated field maps to the named
 * column and the rest of the class is getters and setters. The row key collId is generated by the
 * database, and isVoice is an int flag read through a boolean helper. Several Java names differ
 * from their columns, so the column names, not the field names, define the stored schema.
 */
package com.android.wasu.enjoytv.data.user.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite builds instances reflectively and relies on the implicit no-argument constructor. Adding
 * a constructor with parameters requires keeping an explicit no-argument one.
 */
@DatabaseTable(tableName = "tb_my_collection")
public class CollectionBean implements Serializable {

    @DatabaseField(columnName = "content_type")
    private int contentType;

    @DatabaseField(columnName = "asset_name")
    private String assetName;
    
    @DatabaseField(columnName = "asset_url")
    private String assetUrl;
    
    @DatabaseField(columnName = "asset_img")
    private String assetImg;
    
    @DatabaseField(columnName = "asset_type")
    private int assetType;

    @DatabaseField(columnName = "asset_count")
    private int assetCount;

    @DatabaseField(columnName = "asset_update_count")
    private int assetUpdateCount;

    /**
     * Stored in column asset_time, not in a column named after collTime, so queries written by
     * column name must use asset_time.
     */
    @DatabaseField(columnName = "asset_time")
    private long collTime;

    /**
     * Defaults to 0 for objects built in code. Rows read back take the stored value.
     */
    @DatabaseField(columnName = "is_voice")
    private int isVoice = 0;

    @DatabaseField(columnName = "is_sync")
    private boolean isSync;

    /**
     * canBeNull is stated here, so inserting with no folder id stores SQL NULL.
     */
    @DatabaseField(canBeNull = true, columnName = "asset_folderid")
    private String folderId;

    @DatabaseField(columnName = "asset_contentid")
    private String contentId;

    /**
     * generatedId means the database assigns coll_id on insert and ORMLite writes it back into
     * this field after create. Leave it at 0 for new rows, while updates and deletes by id need
     * the stored value.
     */
    @DatabaseField(generatedId = true , columnName = "coll_id")
    private int collId;

    @DatabaseField(columnName = "need_showSeries")
    private boolean needShowSeries;

    @DatabaseField(columnName = "from_type")
    private int fromType;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getCollId() {
        return collId;
    }

    public void setCollId(int collId) {
        this.collId = collId;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getAssetUrl() {
        return assetUrl;
    }

    public void setAssetUrl(String assetUrl) {
        this.assetUrl = assetUrl;
    }

    public String getAssetImg() {
        return assetImg;
    }

    public void setAssetImg(String assetImg) {
        this.assetImg = assetImg;
    }

    public int getAssetType() {
        return assetType;
    }

    public void setAssetType(int assetType) {
        this.assetType = assetType;
    }

    public int getAssetCount() {
        return assetCount;
    }

    public void setAssetCount(int assetCount) {
        this.assetCount = assetCount;
    }

    public int getAssetUpdateCount() {
        return assetUpdateCount;
    }

    public void setAssetUpdateCount(int assetUpdateCount) {
        this.assetUpdateCount = assetUpdateCount;
    }

    public long getCollTime() {
        return collTime;
    }

    public void setCollTime(long collTime) {
        this.collTime = collTime;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public boolean isNeedShowSeries() {
        return needShowSeries;
    }

    public void setNeedShowSeries(boolean needShowSeries) {
        this.needShowSeries = needShowSeries;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getIsVoice() {
        return isVoice;
    }

    /**
     * True only when isVoice is exactly 1. The default 0, or any other number such as 2, reads as
     * false.
     */
    public boolean isVoice() {
        return this.getIsVoice() == 1;
    }

    public void setIsVoice(int isVoice) {
        this.isVoice = isVoice;
    }
}
