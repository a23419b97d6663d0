/*
 * Describes one entry of a hot play content list, the element type of HotPlayDetailBean.contents:
 * ids, a URL, flags, a name, a creation time and type strings. It is a plain Serializable bean
 * with one getter and one setter per field and no other logic.
 */
package com.android.wasu.enjoytv.data.home.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing a field changes it.
 */
public class HotDramaBean implements Serializable{

    private String encodingprofile;
    private String programType;
    /**
     * Only stored; nothing in this class sorts by it.
     */
    private int sortIndex;

  private String contentId;
  private String contentUrl;
  /**
   * hdFlag and newFlag are ints rather than booleans, so any int value passes through unchanged.
   */
  private int hdFlag;
  /**
   * Kept as a String, so no date parsing or format check happens here; TopicChildrenBean instead
   * keeps its times as long.
   */
  private String createTime;
  /**
   * assetId is an int while contentId is a String, so the two ids cannot be compared without a
   * conversion.
   */
  private int assetId;
  private String name;
  private int newFlag;
  private String contentType;

  public String getEncodingprofile() {
        return encodingprofile;
    }

    public void setEncodingprofile(String encodingprofile) {
        this.encodingprofile = encodingprofile;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getContentId() {
    return contentId;
  }

  public void setContentId(String contentId) {
    this.contentId = contentId;
  }

  public String getContentUrl() {
    return contentUrl;
  }

  public void setContentUrl(String contentUrl) {
    this.contentUrl = contentUrl;
  }

  public int getHdFlag() {
    return hdFlag;
  }

  public void setHdFlag(int hdFlag) {
    this.hdFlag = hdFlag;
  }

  public String getCreateTime() {
    return createTime;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public int getAssetId() {
    return assetId;
  }

  public void setAssetId(int assetId) {
    this.assetId = assetId;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getNewFlag() {
    return newFlag;
  }

  public void setNewFlag(int newFlag) {
    this.newFlag = newFlag;
  }

  public String getContentType() {
    return contentType;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }
}
