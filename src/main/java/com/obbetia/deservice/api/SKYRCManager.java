/*
 * Each public method maps one user action to one command name from the input, command or sensor
 * enums, with any arguments packed into an SRTDEData string. Query replies are routed by command
 * name to a listener in the base class's map, and notifications are ignored. The methods return
 * nothing; any answer comes back only through a registered query listener.
 */
package com.obbetia.deservice.api;

import com.obbetia.deservice.SRTAPIManagerBase;
import com.obbetia.deservice.api.def.ObbetiaKeyMap;
import com.obbetia.deservice.api.def.SRTDEServicesCmdDef.SkyDEServiceCommandEnum;
import com.obbetia.deservice.api.def.SRTDEServicesCmdDef.SkyDEServiceInputEnum;
import com.obbetia.deservice.api.def.SRTDEServicesCmdDef.SkyDESensorEnum;
import com.obbetia.deservice.newdata.SRTDEData;

/**
 * Remote control of the connected device: keys, volume and mute, player control, display mode,
 * power, mouse/touch moves and sensor data. Each call queues one command on the executor, which
 * drops it while no device is connected.
 */
public class SKYRCManager extends SRTAPIManagerBase {

	public SKYRCManager() {
	}

	public SKYRCManager(boolean listenQueryInfo) {
		super(listenQueryInfo);
	}

	@Override
	public void onReceiveQueryInfo(String session, String cmd, String value) {
		// The map may be null, and a reply for a command with no registered listener is dropped.
		OnQueryListener listener = mQueryListenerMap == null ? null : mQueryListenerMap.get(cmd);
		if (listener != null) {
			listener.onReceive(cmd, value);
		}
	}

	/**
	 * Notifications are discarded here, unlike in SKYSystemManager, which forwards them to its
	 * query listeners.
	 */
	@Override
	public void onReceiveNotifyInfo(String session, String cmd, String value) {
	}

	public void inputSkyKeyCode(ObbetiaKeyMap.ObbetiaKey key) {
		// The key's toString() is what is sent as the value, so renaming a key constant changes
		// the payload.
		executeCommand(SkyDEServiceInputEnum.SKY_INPUT_KEY.toString(), key.toString());
	}

	public void setMouseClick(ObbetiaKeyMap.ObbetiaKey key) {
		executeCommand(SkyDEServiceInputEnum.SKY_INPUT_MOUSE_CLICK.toString(), key.toString());
	}

	public void setVolume(int volume) {
		// Volume and mute go as plain text; for example, 30 is sent as "30" and true as "true".
		executeCommand(SkyDEServiceCommandEnum.SKY_COMMAND_SET_VOLUME.toString(), String.valueOf(volume));
	}

	public void setVoiceMute(boolean mute) {
		executeCommand(SkyDEServiceCommandEnum.SKY_COMMAND_SET_MUTE.toString(), String.valueOf(mute));
	}

	public void seekTo(int position, boolean play) {
		SRTDEData data = new SRTDEData();
		// position is added as a number and play as the text "true" or "false", both in one data
		// payload.
		data.addValue("position", position);
		data.addValue("play", String.valueOf(play));
		executeCommand(SkyDEServiceCommandEnum.SKY_COMMAND_PLAYER_SEEK.toString(), data.toString());
	}

	public void setPlayOrPause() {
		// The player commands carry no argument, so the one-argument executeCommand sends only the
		// command name.
		executeCommand(SkyDEServiceCommandEnum.SKY_COMMAND_PLAYER_PLAYORPAUSE.toString());
	}

	public void setPause() {
		executeCommand(SkyDEServiceCommandEnum.SKY_COMMAND_PLAYER_PAUSE.toString());
	}

	public void setResume() {
		executeCommand(SkyDEServiceCommandEnum.SKY_COMMAND_PLAYER_RESUME.toString());
	}

	public void setStop() {
		executeCommand(SkyDEServiceCommandEnum.SKY_COMMAND_PLAYER_STOP.toString());
	}

	/** Closes the app the TV is playing music in (media type 5). */
	public void setA55AppStop() {
		executeCommand(SkyDEServiceCommandEnum.SKY_COMMAND_A55_APP_STOP.toString());
	}

	public void setDisplayMode(String mode) {
		executeCommand(SkyDEServiceCommandEnum.SKY_COMMAND_SET_DISPLAYMODE.toString(), mode);
	}

	public void powerOff() {
		executeCommand(SkyDEServiceCommandEnum.SKY_COMMAND_POWER_OFF.toString());
	}

	/** Standby: the device sleeps and skyWake brings it back. */
	public void skyShutDown() {
		executeCommand(SkyDEServiceCommandEnum.SKY_COMMAND_STANDBY.toString());
	}

	public void skyWake() {
		executeCommand(SkyDEServiceCommandEnum.SKY_COMMAND_WAKE.toString());
	}

	public void transmitMouseMove(float x, float y) {
		SRTDEData data = new SRTDEData();
		// Coordinates travel as decimal text; for example, an x of 12.5 becomes "12.5".
		data.addValue("x", String.valueOf(x));
		data.addValue("y", String.valueOf(y));
		executeCommand(SkyDEServiceInputEnum.SKY_INPUT_MOUSE_MOVE.toString(), data.toString());
	}

	public void transmitTouchsMove(float[] x, float[] y, int count) {
		StringBuilder xs = new StringBuilder(), ys = new StringBuilder();
		// Builds comma-joined lists of the first count points; for example, x {1.0, 2.5} with
		// count 2 gives "1.0,2.5". count must not exceed either array's length, and a count of 0
		// sends empty lists.
		for (int i = 0; i < count; i++) {
			xs.append(i > 0 ? "," : "").append(x[i]);
			ys.append(i > 0 ? "," : "").append(y[i]);
		}
		SRTDEData data = new SRTDEData();
		data.addValue("count", count);
		data.addValue("x", xs.toString());
		data.addValue("y", ys.toString());
		executeCommand(SkyDEServiceInputEnum.SKY_INPUT_TOUCH_MOVE.toString(), data.toString());
	}

	public void transmitSensorData(int sensorType, float x, float y, float z) {
		SRTDEData data = new SRTDEData();
		// sensorType goes as a number, alongside the three axis values as text.
		data.addValue("sensor", sensorType);
		data.addValue("x", String.valueOf(x));
		data.addValue("y", String.valueOf(y));
		data.addValue("z", String.valueOf(z));
		executeCommand(SkyDESensorEnum.SKY_SENSOR_DATA.toString(), data.toString());
	}
}
