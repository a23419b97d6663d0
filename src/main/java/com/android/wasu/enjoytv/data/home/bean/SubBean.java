/*
 * Carries one episode's id, name, download address and download state, plus an isSelect flag
 * changed through setIsSelect. Every field is mutable, and nothing here is checked or derived.
 */
package com.android.wasu.enjoytv.data.home.bean;

import java.io.Serializable;

/**
 * One episode of an asset; downloadState 1 downloading, 2 downloaded, 0 not.
 */
public class SubBean implements Serializable {
    private String id;
    private String name;
    private boolean isSelect;
    private String downloadUrl;
    /**
     * Only the three values named above have a meaning here. The int defaults to 0, so a new
     * episode reads as not downloaded until setDownloadState changes it.
     */
    private int downloadState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }
}
