package com.android.wasu.enjoytv.data.special.bean;

import java.io.Serializable;

/**
 * A topic entry (hot topics, partners).
 */
public class SpecialBean implements Serializable {
    private String topicId;
    private String title;
    private String imgUrl;
}
