/*
 * Enumerates the kinds of source an incoming Intent can come from.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.zxing;

/**
 * 区分Intent的来源
 */
enum IntentSource {

  /** 原生应用程序的Intent**/
  NATIVE_APP_INTENT,

  /** 产品搜索链接**/
  PRODUCT_SEARCH_LINK,

  /** 二维码扫描链接**/
  ZXING_LINK,

  NONE
}
