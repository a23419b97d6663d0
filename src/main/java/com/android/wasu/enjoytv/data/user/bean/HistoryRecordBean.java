/*
 * ORMLite entity for the tb_my_play_history table, with one row per played item holding its folder
 * and content ids, display fields, progress, position and creation time. The id key is generated
 * by the database, and the remaining members are getters and setters over the annotated fields,
 * plus an isVoice helper over an int flag. Column names are fixed in the annotations and several
 * differ from the Java names. Renaming a field therefore leaves the stored schema unchanged, while
 * editing a columnName changes it.
 */
package com.android.wasu.enjoytv.data.user.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite needs the implicit no-argument constructor to build rows, so keep one if other
 * constructors are added.
 */
@DatabaseTable(tableName = "tb_my_play_history")
public class HistoryRecordBean implements Serializable {

    /**
     * Assigned by the database on insert and written back by ORMLite after create, so new records
     * should leave it at 0.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    @DatabaseField(columnName = "folder_id")
    private String folderId;

    @DatabaseField(columnName = "content_id")
    private String contentId;

    @DatabaseField(columnName = "everyone_id")
    private String everyoneId;

    @DatabaseField(columnName = "asset_name")
    private String assetName;

    @DatabaseField(columnName = "asset_url")
    private String assetUrl;

    @DatabaseField(columnName = "asset_img")
    private String assetImg;

    @DatabaseField(columnName = "content_type")
    private int contentType;

    @DatabaseField(columnName = "program_type")
    private int programType;

    /**
     * Stored as an int with no range check in this class, so any value set is written as is.
     */
    @DatabaseField(columnName = "asset_progress")
    private int assetProgress;

    @DatabaseField(columnName = "create_time")
    private long createTime;

    @DatabaseField(columnName = "is_sync")
    private boolean isSync;

    /**
     * The field assetPosition maps to column what_set, so queries by column name must use
     * what_set.
     */
    @DatabaseField(columnName = "what_set")
    private int assetPosition;

    /**
     * Maps to column is_vocie, spelled as shown. The default 0 applies only to objects built in
     * code.
     */
    @DatabaseField(columnName = "is_vocie")
    private int isVoice = 0;

    @DatabaseField(columnName = "need_showSeries")
    private boolean needShowSeries;

    @DatabaseField(columnName = "from_type")
    private int fromType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getEveryoneId() {
        return everyoneId;
    }

    public void setEveryoneId(String everyoneId) {
        this.everyoneId = everyoneId;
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

    public int getAssetPosition() {
        return assetPosition;
    }

    public void setAssetPosition(int assetPosition) {
        this.assetPosition = assetPosition;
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
     * True only for exactly 1, so 0 and any other number give false.
     */
    public boolean isVoice() {
        return this.getIsVoice() == 1;
    }

    public void setIsVoice(int isVoice) {
        this.isVoice = isVoice;
    }
}
