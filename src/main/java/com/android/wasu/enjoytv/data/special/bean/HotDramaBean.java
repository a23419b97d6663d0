/*
 * Holds one drama folder's code, name, parent folder code, description and images. Only the code,
 * name and images have getters, and images may be null because nothing here sets a default.
 */
package com.android.wasu.enjoytv.data.special.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A drama folder of a replay column (RJ_list).
 */
public class HotDramaBean implements Serializable {
    private String folderCode;
    private String folderName;
    private String parentFolderCode;
    private String desc;
    private List<AssetImageBean> images;

    public String getFolderCode() {
        return folderCode;
    }

    public String getFolderName() {
        return folderName;
    }

    public List<AssetImageBean> getImages() {
        return images;
    }
}
