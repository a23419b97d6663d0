package hik.business.ga.hikan.devicevideo.video.bean;

/**
 * 行业平台（Hik源）录像文件，CommonRecordWrapper 中 origin 为 hik 时的录像；本模块只存取该引用
 */
public class HangyeRecordFile {
}
