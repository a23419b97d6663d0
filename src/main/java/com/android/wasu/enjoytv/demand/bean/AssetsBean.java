/*
 * Holds one video or column entry of the demand catalogue as a plain serializable bean:
 * identifiers, picture and play URLs, titles, a view point text and integer type codes. Every
 * field starts as null or 0 and changes only through its setter, with no checks, so readers must
 * cope with missing values themselves. Entries arrive inside AssetsModuleBean and DemandOtherBean
 * lists, and a tapped entry's ids and type codes are handed on to open the player detail screen.
 */
package com.android.wasu.enjoytv.demand.bean;

import java.io.Serializable;

public class AssetsBean implements Serializable
{
    /**
     * Content identifier, passed by OtherFragment as the second argument of
     * PlayerDetailActivity.start.
     */
    private String contentId;
    private String folderId;//频道id
    private String imgUrl;
    private String assetUrl;//影片连接地址
    private String subTitle;
    private String title;
    private String viewPoint;
    /**
     * Kept apart from programType; OtherFragment passes both codes, programType first, when
     * opening the detail screen.
     */
    private int contentType;//影片类型
    private int programType;//影片类型
    private int isColumn;//确定点击后是否还是以栏目的形式显示
    public String getContentId()
    {
        return contentId;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public String getFolderId()
    {
        return folderId;
    }

    public void setFolderId(String folderId)
    {
        this.folderId = folderId;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public String getSubTitle()
    {
        return subTitle;
    }

    public void setSubTitle(String subTitle)
    {
        this.subTitle = subTitle;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getViewPoint()
    {
        return viewPoint;
    }

    public void setViewPoint(String viewPoint)
    {
        this.viewPoint = viewPoint;
    }

    public int getProgramType()
    {
        return programType;
    }

    public void setProgramType(int programType)
    {
        this.programType = programType;
    }

    public String getAssetUrl()
    {
        return assetUrl;
    }

    public void setAssetUrl(String assetUrl)
    {
        this.assetUrl = assetUrl;
    }

    public int getContentType()
    {
        return contentType;
    }

    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }

    public int getIsColumn()
    {
        return isColumn;
    }

    public void setIsColumn(int isColumn)
    {
        this.isColumn = isColumn;
    }

    @Override

    public String toString()
    {
        // Debug text only: a null string prints as null, and programType and isColumn are wrapped
        // in single quotes like the string fields.
        return "AssetsBean{" +
                "contentId='" + contentId + '\'' +
                ", folderId='" + folderId + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", assetUrl='" + assetUrl + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", title='" + title + '\'' +
                ", viewPoint='" + viewPoint + '\'' +
                ", programType='" + programType + '\'' +
                ", isColumn='" + isColumn + '\'' +
                '}';
    }
}
