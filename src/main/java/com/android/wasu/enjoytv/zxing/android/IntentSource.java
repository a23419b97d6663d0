package com.android.wasu.enjoytv.zxing.android;

/**Enumerates sources of activity intents.
 */
enum IntentSource {

  /**Our own native app capture activity.*/
  NATIVE_APP_INTENT,

  /**App that implements the protocol described by google product search to simply return the scanned code.*/
  PRODUCT_SEARCH_LINK,

  /**Direct link to receive the contents of a scan.*/
  ZXING_LINK,
  
  /**Used when the activity is launched from some intent which is not recognized as a scan.*/
  NONE    
}
