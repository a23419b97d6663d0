/*
 * ordinal() is each function's index in the permission string; TALK, for example, is 3.
 */
package com.hikvision.dxopensdk.model;

/**
 * 设备功能，顺序即权限串（"1,0,1,..."）中的位置：预览、回放、报警、对讲、云台
 */
public enum DX_Function {
    PREVIEW,
    PLAYBACK,
    ALARM,
    TALK,
    PTZ
}
