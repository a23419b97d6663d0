/*
 * Maps one saved collection entry to the ORMLite table tb_my_collection, one field per column, and
 * is also serializable. ORMLite reads and writes each field through its columnName, so a field
 * name and its column name can differ. Renaming a column here changes what existing rows and raw
 * queries must use.
 */
package com.android.wasu.enjoytv.user.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_my_collection")
public class CollectionBean implements Serializable{
    /**
     * ORMLite assigns this key on insert, so a new bean's default 0 is replaced by the generated
     * id.
     */
    @DatabaseField(columnName = "coll_id", generatedId = true)//自增长
    private int collId;

    /**
     * Stored under column asset_time although the field is collTime, so queries must use
     * asset_time.
     */
    @DatabaseField(columnName = "asset_time")
    private long collTime;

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
     * Its accessors are isSync and setSync rather than names built from the field.
     */
    @DatabaseField(columnName = "is_sync")
    private boolean isSync;

    @DatabaseField(columnName = "content_type")
    private int contentType;

    /**
     * The only column here marked nullable explicitly, so a missing folder id is stored as null.
     */
    @DatabaseField(canBeNull = true, columnName = "asset_folderid")
    private String folderId;

    /**
     * Column name is asset_contentid, unlike content_id in the play-history table.
     */
    @DatabaseField(columnName = "asset_contentid")
    private String contentId;


    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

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
}
