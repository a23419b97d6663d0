package com.hikvision.dxopensdk.util;

import android.util.Base64;

/**
 * Bytes of a Base64 text for DX_AESUtil.decrypt; line breaks and padding are accepted.
 */
public class Base64Decoder {

    public static byte[] decodeToBytes(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
