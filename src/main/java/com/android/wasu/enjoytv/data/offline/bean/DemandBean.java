/*
 * ORMLite entity mapped to the tb_offline_demand table, where each instance is one row and each
 * field is bound to a named column. Fields are exposed through plain getters and setters. The
 * detail data to display is kept as one JSON string in demandJson rather than spread over columns.
 * The voice flag is stored as an int with a boolean view on top. Being Serializable lets an
 * instance be passed whole, for example between Android components.
 */
package com.android.wasu.enjoytv.data.offline.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_offline_demand")
public class DemandBean implements Serializable {

    /**
     * ORMLite assigns this on insert because generatedId is set, so a new object holds 0 until it
     * is saved.
     */
    @DatabaseField(generatedId = true, columnName = "primary_id")
    private int primaryId;  // 数据库ID
    @DatabaseField(columnName = "folder_id")
    private String folderId;
    @DatabaseField(columnName = "download_title")
    private String downloadTitle; // 下载的标题
    @DatabaseField(columnName = "need_show_series")
    private boolean needShowSeries; // 是否需要展示每一集
    @DatabaseField(columnName = "content_id")
    private String contentId; // 媒资ID
    @DatabaseField(columnName = "program_type")
    private int programType; // 下载的节目分类
    @DatabaseField(columnName = "content_type")
    private int contentType; // 具体的媒资类型
    /**
     * Stored as raw text; this class does no conversion, so callers serialize and parse it
     * themselves.
     */
    @DatabaseField(columnName = "demand_json")
    private String demandJson; // 点播要显示的资料，视频的详情信息
    @DatabaseField(columnName = "from_type")
    private int fromType; // 下载来源
    /**
     * Kept as an int column: 1 means voice, and any other value, including the default 0, means
     * not.
     */
    @DatabaseField(columnName = "is_voice")
    private int isVoice = 0;   // 1 表示是

    public int getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(int primaryId) {
        this.primaryId = primaryId;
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

    public int getProgramType() {
        return programType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getDownloadTitle() {
        return downloadTitle;
    }

    public void setDownloadTitle(String downloadTitle) {
        this.downloadTitle = downloadTitle;
    }

    public boolean isNeedShowSeries() {
        return needShowSeries;
    }

    public void setNeedShowSeries(boolean needShowSeries) {
        this.needShowSeries = needShowSeries;
    }

    public String getDemandJson() {
        return demandJson;
    }

    public void setDemandJson(String demandJson) {
        this.demandJson = demandJson;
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
     * Derived from the int field: 1 gives true, while 0, 2 or -1 all give false.
     */
    public boolean isVoice() {
        return getIsVoice() == 1;
    }

    public void setIsVoice(int isVoice) {
        this.isVoice = isVoice;
    }


}
