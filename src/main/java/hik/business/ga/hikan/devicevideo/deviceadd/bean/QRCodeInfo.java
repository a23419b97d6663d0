/*
 * Holds a device serial, validate code and device type set by the constructor; the fields are
 * public and not final.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.bean;

/**
 * 二维码解析出的对应的设备信息bean
 */
public class QRCodeInfo {
	public String deviceSerial;
	public String validateCode;
	public String deviceType;

	public QRCodeInfo(String deviceSerial, String validateCode, String deviceType) {
		this.deviceSerial = deviceSerial;
		this.validateCode = validateCode;
		this.deviceType = deviceType;
	}
}
