/*
 * Carries one group of search results: the AssetsBean contents, a picture form flag, a numeric
 * type with its name, and the total page count, as a plain Serializable bean.
 */
package com.android.wasu.enjoytv.data.home.bean;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean implements Serializable {

    private List<AssetsBean> contents;
    /**
     * An int flag like pictureForm in DemandOtherBean, with no range check here.
     */
    private int pictureForm;
    private int type;
    private String typeName;
    /**
     * A String rather than an int, so a caller must parse it before any arithmetic and handle a
     * null or non-numeric value.
     */
    private String totalPage;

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

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }
}
