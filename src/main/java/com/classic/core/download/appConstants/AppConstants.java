/*
 * String keys for download progress percent, downloaded length and token values.
 */
package com.classic.core.download.appConstants;

public class AppConstants {

    public static final String PERCENT = "PERCENT";
    public static final String DOWNLOAD_LENGHT = "downloadLength";
    public static final String TOKEN = "token";

}
