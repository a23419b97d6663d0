/*
 * Holds one search result tab as plain strings filled through its setters, whereas the result
 * group of a search over all types keeps type and pictureForm as ints.
 */
package com.android.wasu.enjoytv.data.home.bean;

import java.io.Serializable;

/**
 * A search result tab: type (as text), its name and picture form.
 */
public class SearchTypeBean implements Serializable {
    private String type;
    private String typeName;
    private String pictureForm;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setPictureForm(String pictureForm) {
        this.pictureForm = pictureForm;
    }
}
