/*
 * Routes infrared sending and learning through one working transmitter picked by mode: BASE_ONLY
 * uses a TransmitBase, WIFI_ONLY uses a TransmitWifi, and switchMode refuses any other mode. init
 * stores the context and calls switchMode. start and stop set mStarted and start or stop the
 * working transmitter. For learning, startLearnDevice keeps a learn instance of a remoter, and
 * requireLearn asks the transmitter's learn interface for one key. The internal listener writes
 * each learned code into that instance, and finishLearnDevice selects it, can store its codes in
 * IRDB, and clears the state.
 */
package com.quaritra.iot;

import android.content.Context;
import android.util.Log;

import com.quaritra.iot.api.base.LearnIRInf;
import com.quaritra.iot.api.base.LearnIRListener;
import com.quaritra.iot.api.base.LearnIRStatus;
import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.IRDB;
import com.quaritra.iot.data.LocalRemoterManager;
import com.quaritra.iot.transmitter.TransmitBase;
import com.quaritra.iot.transmitter.TransmitInf;
import com.quaritra.iot.transmitter.TransmitWifi;
import com.quaritra.iot.util.Logger;

public class ControlDeviceManager {

	private static ControlDeviceManager sInstance;
	private Context mCtx;
	/**
	 * Set by start and cleared by stop even when no transmitter exists, so switchMode knows
	 * whether to start a transmitter it picks later.
	 */
	private boolean mStarted = false;
	/**
	 * 当前模式
	 */
	private int mMode = -1;
	/**
	 * Each transmitter is created once and kept across mode switches, so switching back to a mode
	 * reuses the same instance.
	 */
	private TransmitBase mTransmitBase;
	private TransmitWifi mTransmitWifi;
	private TransmitInf mWorkingTransmiter; //工作状态下的当前发终端

	private boolean mUpdateIRDB = false;

	static public class SendMode {
		/**
		 * 仅起运的红外
		 */
		public static final int BASE_ONLY = 1;
		/**
		 * 仅起运的wifi
		 */
		public static final int WIFI_ONLY = 2;
		/**
		 * 基座优先
		 */
		public static final int BASE_PRIOR = 3;
		/**
		 * WIFI优先
		 */
		public static final int WIFI_PRIOR = 4;
	}

	protected String TAG = "ControlDeviceManager";

	public static ControlDeviceManager getInstance() {
		if (sInstance == null) {
			sInstance = new ControlDeviceManager();
		}
		return sInstance;
	}

	/**
	 * 启动接口设备服务
	 *
	 * @return 模式切换的结果
	 */
	public boolean init(Context ctx, int mode) {
		mCtx = ctx;
		// On the first init mMode is still -1, so this creates nothing and switchMode creates the
		// transmitter for the requested mode.
		createTranstmiter();

		return switchMode(mode);
	}

	public boolean switchMode(int nMode) {
		Log.d(TAG, "switchMode to " + nMode);
		if (nMode != mMode) {
			if (mWorkingTransmiter != null) {
				mWorkingTransmiter.stop();
				mWorkingTransmiter = null;
			}

			// mMode is set before the mode is checked. A refused mode therefore still becomes the
			// current mode with no working transmitter, and asking for it again returns true
			// through the check above.
			mMode = nMode;

			if (mMode == ControlDeviceManager.SendMode.BASE_ONLY) {
				if (mTransmitBase == null) {
					mTransmitBase = TransmitBase.getTransmit(mCtx);
				}
				mWorkingTransmiter = mTransmitBase;
			} else if (mMode == SendMode.WIFI_ONLY) {
				if (mTransmitWifi == null) {
					mTransmitWifi = new TransmitWifi(mCtx);
				}
				mWorkingTransmiter = mTransmitWifi;
			} else {
				//目前先不做混合模式吧
				return false;
			}

			if (mStarted) {
				mWorkingTransmiter.start();
			}
		}

		return true;
	}

	public int getMode() {
		return mMode;
	}

	private void createTranstmiter() {
		if (mMode == SendMode.BASE_ONLY && mTransmitBase == null) {
			mTransmitBase = TransmitBase.getTransmit(mCtx);
		} else if (mMode == SendMode.WIFI_ONLY && mTransmitWifi == null) {
			mTransmitWifi = new TransmitWifi(mCtx);
		}
	}

	/**
	 * 获取本地红外发射端(<b>可能为null</b>)
	 */
	public TransmitBase getTransmitBase() {
		return mTransmitBase;
	}

	/**
	 * 获取网络红外发射端(<b>可能为null</b>)
	 */

	public TransmitWifi getTransmitWifi() {
		return mTransmitWifi;
	}

	/**
	 * 开始
	 */
	public OperateResult start() {
		Logger.i("start");
		mStarted = true;
		// switchMode refused the mode, so no transmitter is found; the one a later switch sets up starts.
		if (mWorkingTransmiter == null) {
			return OperateResult.TRANSIT_DEVICE_NOT_FOUND;
		}
		mWorkingTransmiter.start();
		return OperateResult.OK;
	}

	/**
	 * 停止
	 */
	public OperateResult stop() {
		Logger.i("stop");
		mStarted = false;
		if (mWorkingTransmiter == null) {
			return OperateResult.TRANSIT_DEVICE_NOT_FOUND;
		}
		mWorkingTransmiter.stop();

		// The pending key request is cancelled after the transmitter stops, while mLearningRmt and
		// the codes learned into it are kept.
		cancelLearn();

		return OperateResult.OK;
	}

	/**
	 * 发送红外数据包
	 */
	public OperateResult sendIR(Object data, int freg) {
		OperateResult ret;
		if (data == null) {
			ret = OperateResult.ERROR;
		} else if (mWorkingTransmiter == null) {
			ret = OperateResult.TRANSIT_DEVICE_NOT_FOUND;
		} else {
			ret = mWorkingTransmiter.sendIR(data, freg);
		}
		return ret;
	}

	/**
	 * 清空当前发送队列
	 */
	public OperateResult clearSend() {
		if (mWorkingTransmiter == null) {
			return OperateResult.TRANSIT_DEVICE_NOT_FOUND;
		}
		mWorkingTransmiter.clearQueue();
		return OperateResult.OK;
	}

	/**
	 * 获取当前学习状态（已载入的设备是否支持学习）
	 */
	public LearnIRStatus getLearnIRStatus() {
		LearnIRInf inf = mWorkingTransmiter == null ? null : mWorkingTransmiter.getLearnIR();
		LearnIRStatus ret;
		if (inf == null) {
			Logger.w("getLearnIRStatus." + "null");
			ret = LearnIRStatus.NOT_SUPPORT;
		} else {
			ret = inf.getLearnIRStatus();
		}
		return ret;
	}

	@Deprecated
	public OperateResult startLearnDevice(int typeId, String brand) {
		return OperateResult.OK;
	}


	/**
	 * Learn instance that learned codes are written into. It is non-null from startLearnDevice
	 * until a cancelLearnDevice that succeeds, and isLearning reports exactly that.
	 */
	DeviceRemoter mLearningRmt;
	private DeviceRemoter mLearningOriginRmt;

	public OperateResult startLearnDevice(DeviceRemoter remoter, boolean updateIRDB) {

		// remoter must be non-null, as its show name is read first. The transmitter is not touched
		// here; keys are learned only through requireLearn.
		Logger.i("startLearnDevice. " + remoter.getShowName());

		mLearningOriginRmt = remoter;
		mLearningRmt = mLearningOriginRmt.getLearnInstance();

		mUpdateIRDB = updateIRDB;
		return OperateResult.OK;
	}


	/**
	 * 取消学习
	 */
	public OperateResult cancelLearnDevice() {
		LearnIRInf inf = mWorkingTransmiter == null ? null : mWorkingTransmiter.getLearnIR();
		OperateResult ret;
		if (inf == null) {
			// Without a learn interface both learning remoters are kept and ERROR is returned, so
			// isLearning stays true.
			ret = OperateResult.ERROR;
		} else {
			inf.cancelLearn();

			mLearningOriginRmt = null;
			mLearningRmt = null;

			ret = OperateResult.OK;
		}
		return ret;
	}

	/**
	 * 完成学习（一些收尾操作）
	 */
	public OperateResult finishLearnDevice() {
		// mLearningRmt is dereferenced here when mUpdateIRDB is set, so startLearnDevice must run
		// first.
		LocalRemoterManager.getInstance().selectRemoter(mLearningRmt);
		if (mUpdateIRDB) {
			IRDB.RowKeyValue row = new IRDB.RowKeyValue();
			// The row uses protocol 0, the learn instance's code set id as its id, and its normal
			// key code set as JSON bytes.
			row.protocal = 0;
			row.id = mLearningRmt.getCodeSetId();
			row.data = mLearningRmt.getNormalKeyCodeSet().toJsonBin();
			row.ext = null;
			IRDB.getInstance().insertRowKeyValue(row);
		}

		// Clears the learning state; its result is ignored and OK is returned in every case.
		cancelLearnDevice();

		return OperateResult.OK;
	}

	/**
	 * 判断原装遥控器学习能力状态
	 */

	public boolean hasOriginIR() {
		// False until BASE_ONLY has been selected, as only that mode creates mTransmitBase.
		return mTransmitBase != null && mTransmitBase.HasOrginalTransmit();
	}

	LearnIRListener mLearnIRListener;
	/**
	 * 内部监听， 就做一个转发
	 */
	private LearnIRListener onLearnIRListener = new LearnIRListener() {
		@Override
		public boolean onLearnIRTimeOut(Object arg1) {
			if (mLearnIRListener == null) {
				return false;
			}
			return mLearnIRListener.onLearnIRTimeOut(arg1);
		}

		@Override
		public void onLearnIRSuccess(Object arg1, Object arg2) {
			// arg1 is taken as the Integer key id and arg2 as its int[] code. With no learning
			// remoter, the success is passed to the caller as a failure.
			if (mLearningRmt != null) {
				mLearningRmt.updateKey((Integer) arg1, (int[]) arg2);
				if (mLearnIRListener != null) {
					mLearnIRListener.onLearnIRSuccess(arg1, arg2);
				}
			} else {
				if (mLearnIRListener != null) {
					mLearnIRListener.onLearnIRFail(arg1);
				}
			}
		}

		@Override
		public boolean onLearnIRFail(Object arg1) {
			boolean ret = false;
			if (mLearnIRListener != null) {
				ret = mLearnIRListener.onLearnIRFail(arg1);
			}
			return ret;
		}
	};

	/**
	 * 请求学习 一个指令
	 *
	 * @param arg1 字符串。代表 ---“读取IRKEY本地存储ID” 或者 --- 预定义的特殊ID （如  初始化）
	 */
	public OperateResult requireLearn(Object arg1, LearnIRListener listener) {
		LearnIRInf inf = mWorkingTransmiter == null ? null : mWorkingTransmiter.getLearnIR();
		OperateResult ret;
		if (inf == null) {
			ret = OperateResult.OPERATE_NOT_SUPPORT;
		} else {
			// The caller listener is replaced only when a learn interface exists, and every
			// transmitter callback passes through onLearnIRListener first.
			mLearnIRListener = listener;
			ret = inf.requireLearn(arg1, onLearnIRListener);
		}
		return ret;
	}

	/**
	 * 取消学习指令（也可以当前没有学习状态）
	 */
	public OperateResult cancelLearn() {
		// Unlike cancelLearnDevice, this cancels only the pending key request and keeps
		// mLearningRmt together with the keys already learned into it.
		LearnIRInf inf = mWorkingTransmiter == null ? null : mWorkingTransmiter.getLearnIR();
		OperateResult ret;
		if (inf == null) {
			ret = OperateResult.OPERATE_NOT_SUPPORT;
		} else {
			ret = inf.cancelLearn();
		}
		return ret;
	}

	public boolean isLearning() {
		return mLearningRmt != null;
	}

	public DeviceRemoter getLearningRemoter() {
		return mLearningRmt;
	}

}
