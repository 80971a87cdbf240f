/*
 * Holds mutable device and app version details that are sent at login. Every field is a string
 * with a plain getter and setter, and none is set by default, so a field the caller never sets
 * stays null.
 */
package com.evtemex.fwz.bean;

/**
 * 手机信息，登录时上传
 */
public class PhoneInfo {
	private String modle;// 型号
	private String brand;// 品牌
	private String release;// 版本号
	private String sdk;// sdk号
	/**
	 * The device and SIM identifiers are stored as given; nothing here reads them from the device.
	 */
	private String imei;
	private String simSerialNumber;
	private String version;// 应用版本

	public String getModle() {
		return modle;
	}

	public void setModle(String modle) {
		this.modle = modle;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getRelease() {
		return release;
	}

	public void setRelease(String release) {
		this.release = release;
	}

	public String getSdk() {
		return sdk;
	}

	public void setSdk(String sdk) {
		this.sdk = sdk;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getSimSerialNumber() {
		return simSerialNumber;
	}

	public void setSimSerialNumber(String simSerialNumber) {
		this.simSerialNumber = simSerialNumber;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
