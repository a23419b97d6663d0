/*
 * Launch advert: the picture address and the address opened on tap.
 */
package com.hikvision.dxopensdk.model;

/**
 * 启动广告：图片地址与点击跳转地址
 */
public class DX_AdvertInfo {
    public String advertPage;
    public String advertURL;
}
