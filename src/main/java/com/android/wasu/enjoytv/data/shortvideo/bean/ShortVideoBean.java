/*
 * Holds one short video's id, name, cover image, play address, category label and local play
 * position. Every field except tip can be written back through a setter.
 */
package com.android.wasu.enjoytv.data.shortvideo.bean;

import java.io.Serializable;

/**
 * One short video; tip is its category label, assetProgress the play position kept locally.
 */
public class ShortVideoBean implements Serializable {
    private String id;
    private String name;
    private String imgUrl;
    private String playUrl;
    /**
     * Read-only here: with no setter, its value can only come from the data the object is built
     * from.
     */
    private String tip;
    /**
     * Starts at 0 until setAssetProgress stores a position, and nothing here checks its range.
     */
    private int assetProgress;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getTip() {
        return tip;
    }

    public int getAssetProgress() {
        return assetProgress;
    }

    public void setAssetProgress(int assetProgress) {
        this.assetProgress = assetProgress;
    }
}
