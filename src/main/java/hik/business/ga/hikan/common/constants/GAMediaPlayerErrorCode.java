/*
 * Defines one starting offset, 320000, for player and CAS error codes.
 */
package hik.business.ga.hikan.common.constants;

/**
 * @desc 播放器错误码定义
 */
public class GAMediaPlayerErrorCode {
    public static final int ERROR_CODE_BASE_SPAIN = 320000; // 播放器错误码&CAS错误码起始跨度值

}
