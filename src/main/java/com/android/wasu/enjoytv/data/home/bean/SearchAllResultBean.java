package com.android.wasu.enjoytv.data.home.bean;

import java.io.Serializable;

/**
 * One result group of a search over all types; it becomes one result tab.
 */
public class SearchAllResultBean implements Serializable {
    private int type;
    private String typeName;
    private int pictureForm;

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getPictureForm() {
        return pictureForm;
    }
}
