/*
 * Serializable holder for one search result group: a list of AssetsBean items plus two int codes,
 * pictureForm and type, set and read through plain accessors with no checks.
 */
package com.android.wasu.enjoytv.home.bean;

import com.android.wasu.enjoytv.demand.bean.AssetsBean;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean implements Serializable{
    private List<AssetsBean> contents;
    private int pictureForm;
    private int type;

    public List<AssetsBean> getContents() {
        return contents;
    }

    public void setContents(List<AssetsBean> contents) {
        this.contents = contents;
    }

    public int getPictureForm() {
        return pictureForm;
    }

    public void setPictureForm(int pictureForm) {
        this.pictureForm = pictureForm;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
