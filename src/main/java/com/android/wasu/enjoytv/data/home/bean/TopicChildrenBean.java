/*
 * Describes one child item of a topic: ids, an image URL, a content id and type, a title, a folder
 * code and creation and update times. Fields use snake case with a ch_ prefix while the accessors
 * use camel case without underscores, so the field name and the property name seen through the
 * accessors differ.
 */
package com.android.wasu.enjoytv.data.home.bean;

import java.io.Serializable;

public class TopicChildrenBean implements Serializable{

    /**
     * id is an int while topicid is a String, so they cannot be compared without a conversion.
     */
    private int id;
    private String topicid;
    private String ch_imgUrl;
    private String ch_contentid;
    /**
     * An int here, whereas HotDramaBean keeps its contentType as a String.
     */
    private int ch_contenttype;
    private String ch_title;
    private String ch_folderCode;

    /**
     * Stored as long; this class fixes no unit, and a time never set reads as 0.
     */
    private long create_date;
    private long update_date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    /**
     * The getter drops the underscore: getChImgUrl reads ch_imgUrl.
     */
    public String getChImgUrl() {
        return ch_imgUrl;
    }

    public void setChImgUrl(String ch_imgUrl) {
        this.ch_imgUrl = ch_imgUrl;
    }

    public String getChContentid() {
        return ch_contentid;
    }

    public void setChContentid(String ch_contentid) {
        this.ch_contentid = ch_contentid;
    }

    public int getChContenttype() {
        return ch_contenttype;
    }

    public void setChContenttype(int ch_contenttype) {
        this.ch_contenttype = ch_contenttype;
    }

    public String getChTitle() {
        return ch_title;
    }

    public void setChTitle(String ch_title) {
        this.ch_title = ch_title;
    }

    public String getChFolderCode() {
        return ch_folderCode;
    }

    public void setChFolderCode(String ch_folderCode) {
        this.ch_folderCode = ch_folderCode;
    }

    public long getCreateDate() {
        return create_date;
    }

    public void setCreateDate(long create_date) {
        this.create_date = create_date;
    }

    public long getUpdateDate() {
        return update_date;
    }

    public void setUpdateDate(long update_date) {
        this.update_date = update_date;
    }
}
