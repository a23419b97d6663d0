package com.hikvision.dxopensdk.util;

import android.util.Base64;

/**
 * Base64 text of the cipher bytes for DX_AESUtil; lineBreak chooses 76-character lines over one line.
 */
public class Base64Encoder {

    public static String encode(byte[] data, boolean lineBreak) {
        return Base64.encodeToString(data, lineBreak ? Base64.DEFAULT : Base64.NO_WRAP);
    }
}
