/*
 * Holder for the home hot-play module. It holds the module's name, image and parent folder code,
 * plus a nested list of drama folders. Each folder has a code, a name, a description and a list of
 * images. Both classes expose getters only and are Serializable.
 */
package com.android.wasu.enjoytv.data.home.bean;

import com.android.wasu.enjoytv.data.special.bean.AssetImageBean;
import java.io.Serializable;
import java.util.List;

/**
 * Home "hot play" module: the module's folder and its folders (dramas).
 */
public class HotPlayBean implements Serializable {
    private String foldername;
    private String imgUrl;
    /**
     * Code of the module's own folder; each ListBean's folderCode names one drama inside it.
     */
    private String parentFolderCode;
    private List<ListBean> list;

    public String getFoldername() {
        return foldername;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getParentFolderCode() {
        return parentFolderCode;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One drama folder of the module.
     */
    public static class ListBean implements Serializable {
        private String folderCode;
        private String folderName;
        private String desc;
        /**
         * A drama can carry several images, each an AssetImageBean.
         */
        private List<AssetImageBean> images;

        public String getFolderCode() {
            return folderCode;
        }

        public String getFolderName() {
            return folderName;
        }

        public String getDesc() {
            return desc;
        }

        public List<AssetImageBean> getImages() {
            return images;
        }
    }
}
