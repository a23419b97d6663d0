package com.hikvision.dxopensdk.model;

/**
 * 预置点对象
 */

public class DX_PresetInfo {
    // 预置点名称
    public String presetName;
    // 预置点索引值
    public int presetIndex;
    // 预置点图片的url
    public String picUrl;

}
