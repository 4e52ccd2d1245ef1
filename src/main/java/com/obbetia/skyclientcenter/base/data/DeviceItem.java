package com.obbetia.skyclientcenter.base.data;

import com.obbetia.deservice.Device;

/**
 * One row of ConnectActivity's list: a found TV or dongle, a dongle's Wi-Fi AP, or a section
 * title. The flag's ordinal is the row's view type.
 */
public class DeviceItem {

	public enum FalgEnum {
		FLAG_TV_DE, FLAG_DG_DE, FLAG_AP, FLAG_TV_TITLE, FLAG_HISTORY_TITLE, FLAG_AP_TITLE
	}

	/** The title rows. */
	public static class Title {
		public static final FalgEnum FLAG_TV_TITLE = FalgEnum.FLAG_TV_TITLE;
		public static final FalgEnum FLAG_HISTORY_TITLE = FalgEnum.FLAG_HISTORY_TITLE;
		public static final FalgEnum FLAG_AP_TITLE = FalgEnum.FLAG_AP_TITLE;
	}

	private final FalgEnum flag;
	private Device mDevice;
	private DongleData dongleData;

	public DeviceItem(FalgEnum title) {
		flag = title;
	}

	/** Dongles ("skycast") and dongle TVs ("skydgtv") get the dongle row. */
	public DeviceItem(Device device) {
		mDevice = device;
		String type = device.getType();
		flag = "skycast".equals(type) || "skydgtv".equals(type) ? FalgEnum.FLAG_DG_DE : FalgEnum.FLAG_TV_DE;
	}

	public DeviceItem(DongleData dongle) {
		dongleData = dongle;
		flag = FalgEnum.FLAG_AP;
	}

	public FalgEnum getFlag() {
		return flag;
	}

	public boolean isAp() {
		return flag == FalgEnum.FLAG_AP;
	}

	public Device getmDevice() {
		return mDevice;
	}

	public DongleData getDongleData() {
		return dongleData;
	}

	public String getName() {
		if (mDevice != null) {
			return mDevice.getName();
		}
		return dongleData != null ? dongleData.ssid : "";
	}

	public String getIp() {
		return mDevice != null ? mDevice.getIp() : "";
	}
}
