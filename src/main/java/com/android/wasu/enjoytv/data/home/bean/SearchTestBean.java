package com.android.wasu.enjoytv.data.home.bean;

import java.io.Serializable;

/**
 * Plain test row of the search result list.
 */
public class SearchTestBean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
