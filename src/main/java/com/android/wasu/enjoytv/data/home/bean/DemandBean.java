package com.android.wasu.enjoytv.data.home.bean;

import java.io.Serializable;

/**
 * One on-demand item of a DemandItem list.
 */
public class DemandBean implements Serializable {
    private String contentId;
    private String title;
    private String imgUrl;
}
