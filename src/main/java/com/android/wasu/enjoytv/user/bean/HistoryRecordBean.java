/*
 * Maps one play-history entry to the ORMLite table tb_my_play_history and is serializable. Each
 * field is one column, with a generated integer key. Some fields are stored under different column
 * names, so raw queries must use the columnName values, not the field names.
 */
package com.android.wasu.enjoytv.user.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_my_play_history")
public class HistoryRecordBean implements Serializable {
    /**
     * Marked nullable, so a history row can still be saved for an item with no content id.
     */
    @DatabaseField(canBeNull = true, columnName = "content_id")
    private String contentId;
    /**
     * Generated by ORMLite on insert, so callers leave it unset for new rows.
     */
    @DatabaseField(columnName = "id", generatedId = true)//自增长
    private int id;
    @DatabaseField(columnName = "asset_name")
    private String assetName;
    @DatabaseField(columnName = "asset_progress")
    private int assetProgress;
    @DatabaseField(columnName = "asset_url")
    private String assetUrl;
    @DatabaseField(columnName = "asset_img")
    private String assetImg;
    @DatabaseField(columnName = "create_time")
    private long createTime;
    /**
     * Same is_sync column name as in the collection table.
     */
    @DatabaseField(columnName = "is_sync")
    private boolean isSync;
    @DatabaseField(columnName = "folder_id")
    private String folderId;
    @DatabaseField(columnName = "content_type")
    private int contentType;
    @DatabaseField(columnName = "program_type")
    private int programType;
    /**
     * The column name everyone_id matches the field name everyoneId.
     */
    @DatabaseField(columnName = "everyone_id")
    private String everyoneId;
    /**
     * Field and column names differ: assetPosition is stored as what_set, and queries must use
     * what_set.
     */
    @DatabaseField(columnName = "what_set")
    private int assetPosition;

    public String getEveryoneId() {
        return everyoneId;
    }

    public void setEveryoneId(String everyoneId) {
        this.everyoneId = everyoneId;
    }

    public int getAssetPosition() {
        return assetPosition;
    }

    public void setAssetPosition(int assetPosition) {
        this.assetPosition = assetPosition;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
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

    public int getAssetProgress() {
        return assetProgress;
    }

    public void setAssetProgress(int assetProgress) {
        this.assetProgress = assetProgress;
    }


    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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
}
