/*
 * Carries a product's id, name, code, description, organisation name, book item, price string and
 * an int prodDrawRes. It extends AbsBanner, so the object can be given wherever that banner type
 * is expected, but it supplies no banner image or text of its own.
 */
package com.android.wasu.enjoytv.data.user.bean;

import com.classic.common.views.banner.interfaces.AbsBanner;

import java.io.Serializable;

public class ProductBean extends AbsBanner implements Serializable {

    private String prodId;
    private String prodName;
    private String ossCode;
    private String description;
    private String corpOrgName;
    private String bookItem;

    /**
     * The price is a String, so it is shown or compared as text unless the caller parses it.
     */
    private String prodPrice;

    private int prodDrawRes;

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getOssCode() {
        return ossCode;
    }

    public void setOssCode(String ossCode) {
        this.ossCode = ossCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCorpOrgName() {
        return corpOrgName;
    }

    public void setCorpOrgName(String corpOrgName) {
        this.corpOrgName = corpOrgName;
    }

    public String getBookItem() {
        return bookItem;
    }

    public void setBookItem(String bookItem) {
        this.bookItem = bookItem;
    }

    public int getProdDrawRes() {
        return prodDrawRes;
    }

    public void setProdDrawRes(int prodDrawRes) {
        this.prodDrawRes = prodDrawRes;
    }

    public String getProdPrice() {
        return prodPrice;
    }

    public void setProdPrice(String prodPrice) {
        this.prodPrice = prodPrice;
    }

    /**
     * Leaves out prodPrice and prodDrawRes, so logs of this object show neither.
     */
    @Override
    public String toString() {
        return "ProductBean{" +
                "prodId='" + prodId + '\'' +
                ", prodName='" + prodName + '\'' +
                ", ossCode='" + ossCode + '\'' +
                ", description='" + description + '\'' +
                ", corpOrgName='" + corpOrgName + '\'' +
                ", bookItem='" + bookItem + '\'' +
                '}';
    }

    /**
     * Always null, so any code that reads this URL from the banner type gets null for a product.
     */
    @Override
    public String getImageUrl() {
        return null;
    }

    /**
     * Also always null, so no banner description is offered for a product.
     */
    @Override
    public String getBannerDescription() {
        return null;
    }
}
