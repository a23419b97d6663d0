// Stand-in for the camera maker's com.hikvision.dxinnersdk.DesKeyUtil: the key, transformation and IV
// that DX_AESUtil feeds to javax.crypto for the camera cloud's encrypted fields and answers (AES-128, CBC).
package com.hikvision.dxinnersdk;

public class DesKeyUtil {

    private static final String AES_KEY = "hikan-dxopen-key";
    private static final String AES_IV = "hikan-dxopen-iv0";
    private static final String CIPHER_MODE = "AES/CBC/PKCS5Padding";

    public static String getAesKey() {
        return AES_KEY;
    }

    public static String getAesIV() {
        return AES_IV;
    }

    public static String getCipherMode() {
        return CIPHER_MODE;
    }
}
