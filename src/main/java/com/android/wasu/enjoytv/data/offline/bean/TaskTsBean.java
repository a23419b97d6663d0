/*
 * Maps one row of tb_offline_task_ts through ORMLite annotations. Each row ties one piece's name,
 * source URL, local path and finished flag to its series through taskId.
 */
package com.android.wasu.enjoytv.data.offline.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * One ts piece of a downloading m3u8 series; taskId holds the series id it belongs to.
 */
@DatabaseTable(tableName = "tb_offline_task_ts")
public class TaskTsBean implements Serializable {
    /**
     * With generatedId, the database assigns ts_id on insert, so the field stays 0 in a new object
     * until the row is created. There is no setter for it.
     */
    @DatabaseField(generatedId = true, columnName = "ts_id")
    private int tsId;
    /**
     * A plain string column with no foreign key: the rows of one series are linked only by holding
     * the same value here, and only a setter is shown.
     */
    @DatabaseField(columnName = "task_id")
    private String taskId;
    @DatabaseField(columnName = "ts_name")
    private String tsName;
    @DatabaseField(columnName = "ts_path")
    private String tsPath;
    @DatabaseField(columnName = "ts_url")
    private String tsUrl;
    @DatabaseField(columnName = "is_finish")
    private boolean finish;

    public int getTsId() {
        return tsId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTsName() {
        return tsName;
    }

    public void setTsName(String tsName) {
        this.tsName = tsName;
    }

    public String getTsPath() {
        return tsPath;
    }

    public void setTsPath(String tsPath) {
        this.tsPath = tsPath;
    }

    public String getTsUrl() {
        return tsUrl;
    }

    public void setTsUrl(String tsUrl) {
        this.tsUrl = tsUrl;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
