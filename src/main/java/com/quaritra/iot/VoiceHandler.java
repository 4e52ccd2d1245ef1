/*
 * Turns a parsed voice command into a remoter action. Operate "add" creates and selects a remoter,
 * "delete" removes one, and any other operate sends a key. For a key, onVoiceData picks a remoter
 * from LocalRemoterManager and turns the numeric feature into a new key id through KeyIdBridge. It
 * then sends the resulting code through ControlDeviceManager.sendIR, going through sendACKey with
 * an extra value for type 3.
 */
package com.quaritra.iot;

import android.text.TextUtils;

import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.api.simple.IOTSDK;
import com.quaritra.iot.api.voice.VoiceData;
import com.quaritra.iot.data.DeviceBrand;
import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.quaritra.iot.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class VoiceHandler {
	/**
	 * Type names not in this map give -1 from getTypeIdByName; 3 is the type onVoiceData hands to
	 * sendACKey.
	 */
	public static Map<String, Integer> TYPE_NAME_2_ID;

	private static VoiceHandler sInstance;

	static {
		TYPE_NAME_2_ID = new HashMap<>();
		TYPE_NAME_2_ID.put("空调", 3);
		TYPE_NAME_2_ID.put("电视", 1);
		TYPE_NAME_2_ID.put("机顶盒", 2);
		TYPE_NAME_2_ID.put("风扇", 5);
		TYPE_NAME_2_ID.put("投影仪", 9);

	}

	public static VoiceHandler getInstance() {
		if (sInstance == null) {
			sInstance = new VoiceHandler();

		}
		return sInstance;
	}

	public OperateResult onVoiceData(VoiceData data) {
		OperateResult ret = null;
		Logger.i("OnVoiceData.brand: " + data.brand);
		Logger.i("OnVoiceData.feature: " + data.feature);
		Logger.i("OnVoiceData.operate: " + data.operate);
		Logger.i("OnVoiceData.type: " + data.type);
		Logger.i("OnVoiceData.value: " + data.value);
		Logger.i("OnVoiceData.times: " + data.times);

		if ("add".equals(data.operate)) {
			ret = addRemoterByVoice(data);
		} else if ("delete".equals(data.operate)) {
			ret = delRemoterByVoice(data);
		} else {
			// A null or empty feature gives ERROR for every operate other than add and delete.
			if (TextUtils.isEmpty(data.feature)) {
				ret = OperateResult.ERROR;
			} else {
				DeviceRemoter curRmt = null;

				LocalRemoterManager lrm = LocalRemoterManager.getInstance();
				int typeId = getTypeIdByName(data.type);
				if (typeId == -1) {
					//没听清设备名，那可能是语音唤醒  直接取本地当前设备就好
					curRmt = lrm.getCurRemoter();
				} else {
					DeviceRemoter cur = lrm.getCurRemoter();
					boolean match = false;
					// The brand is matched as a substring of the show name, and an empty or null
					// brand matches any remoter of the type.
					if (cur != null && typeId == cur.getTypeId()) {
						if (TextUtils.isEmpty(data.brand)
								|| cur.getShowName().contains(data.brand)) {
							match = true;
						}
					}
					if (match) {
						//语音没提供品牌或者当前设备和播报设备品牌一致， 那就取当前
						curRmt = cur;
					} else {
						// Otherwise the first stored remoter of the type whose show name contains
						// the brand is taken, in getAllRemoter order; if none matches, the result
						// is DEVICE_NOT_FOUND.
						for (DeviceRemoter remoter : lrm.getAllRemoter()) {
							if (typeId == remoter.getTypeId()) {
								if (TextUtils.isEmpty(data.brand)
										|| remoter.getShowName().contains(data.brand)) {
									curRmt = remoter;
									break;
								}
							}
						}
					}
				}

				if (curRmt == null) {
					ret = OperateResult.DEVICE_NOT_FOUND;
				} else {
					// A non-numeric feature gives FEATURE_NOT_FOUND.
					int keyId;
					try {
						keyId = Integer.valueOf(data.feature);
					} catch (NumberFormatException e) {
						return OperateResult.FEATURE_NOT_FOUND;
					}
					// For example, feature "41" gives 3002, and "12" gives -1 and so
					// FEATURE_NOT_FOUND, while "46" gives 0 and goes on to be sent.
					int realKeyId = KeyIdBridge.getNewKeyId(keyId);
					Logger.i(keyId + " -> " + realKeyId);

					if (realKeyId == -1) {
						ret = OperateResult.FEATURE_NOT_FOUND;
					} else {
						if (curRmt.getTypeId() == 3) {
							ret = sendACKey(curRmt, realKeyId, data.value);
						} else {

							// For remoters of types other than 3, 3001 is sent as key 1, so
							// feature "10" calls next(1); other ids go through unchanged.
							short[] send = curRmt.next(realKeyId == 3001 ? 1 : realKeyId);
							if (send == null) {
								ret = OperateResult.FEATURE_SET_ERROR;
							} else {
								// The send result is not checked, so OK is returned once a code
								// was built.
								IOTSDK.getCtrlDeviceManager().sendIR(send, curRmt.getFreq());
								ret = OperateResult.OK;
							}
						}
					}
				}
			}
		}

		return ret;
	}

	private OperateResult sendACKey(DeviceRemoter curRmt, int keyId, String value) {
		// Stays 0 unless a branch below sets it; for 3001, 3004 and any other id, value does not
		// change what is sent.
		int extValue = 0;
		if (keyId == 3002) {
			//热风、制冷、送风、除湿,自动
			if ("cool".equals(value)) {
				extValue = 0;
			} else if ("heat".equals(value)) {
				extValue = 3;
			} else if ("dehumidify".equals(value)) {
				extValue = 1;
			} else if ("air".equals(value)) {
				extValue = 2;
			} else if ("auto".equals(value)) {
				extValue = 4;
			} else {
				return OperateResult.PARM_ERROR;
			}
		} else if (keyId == 3001) {
			if ("off".equalsIgnoreCase(value)) {
			}
		} else if (keyId == 3004) {

		} else if (keyId == 3005) {
			// "auto" keeps extValue 0, while low, middle and high give 1, 2 and 3. Anything else,
			// including null, gives PARM_ERROR.
			if (!"auto".equalsIgnoreCase(value)) {
				if ("low".equalsIgnoreCase(value)) extValue = 1;
				else if ("middle".equalsIgnoreCase(value)) extValue = 2;
				else if ("high".equalsIgnoreCase(value)) extValue = 3;
				else return OperateResult.PARM_ERROR;
			}
		} else if (keyId == 3003) {
			try {
				// The value is used as a number unchanged, so "26" gives 26; a null or non-numeric
				// value gives PARM_ERROR.
				extValue = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				return OperateResult.PARM_ERROR;
			}
		}

		short[] send = curRmt.getACKeyCodeSet().nextB(keyId, extValue);
		if (send == null) {
			return OperateResult.FEATURE_SET_ERROR;
		} else {
			IOTSDK.getCtrlDeviceManager().sendIR(send, curRmt.getFreq());
			return OperateResult.OK;
		}
	}

	private OperateResult delRemoterByVoice(VoiceData data) {
		if (data.brand == null || data.type == null) {
			return OperateResult.PARM_ERROR;
		}
		//遍历
		for (DeviceRemoter remoter : LocalRemoterManager.getInstance().getAllRemoter()) {
			// type is matched as raw text in the show name, not through TYPE_NAME_2_ID. Only the
			// first match is deleted, and the method returns at once.
			String showName = remoter.getShowName();
			if (showName.contains(data.brand) && showName.contains(data.type)) {
				LocalRemoterManager.getInstance().delRemoter(remoter);
				return OperateResult.OK;
			}
		}

		return OperateResult.DEVICE_NOT_FOUND;
	}

	private OperateResult addRemoterByVoice(VoiceData data) {
		OperateResult ret;
		if (TextUtils.isEmpty(data.type) || TextUtils.isEmpty(data.brand)) {
			ret = OperateResult.PARM_ERROR;
		} else {
			int typeId = getTypeIdByName(data.type);
			if (typeId == -1) {
				ret = OperateResult.PARM_ERROR;
			} else {
				// The brand is looked up by type id and its Chinese name, and a brand that is
				// found becomes a new remoter that selectRemoter receives.
				DeviceBrand brand = DeviceBrand.getOneByTypeIdAndNameZh(typeId, data.brand);
				if (brand == null) {
					ret = OperateResult.DEVICE_NOT_FOUND;
				} else {
					DeviceRemoter remoter = new DeviceRemoter(brand);
					LocalRemoterManager.getInstance().selectRemoter(remoter);
					ret = OperateResult.OK;
				}
			}
		}

		return ret;
	}

	public static int getTypeIdByName(String typeName) {
		// A null typeName gives -1, as HashMap allows a null key and none is stored here.
		Integer integer = TYPE_NAME_2_ID.get(typeName);
		if (integer == null) {
			return -1;
		} else {
			return integer.intValue();
		}
	}
}
