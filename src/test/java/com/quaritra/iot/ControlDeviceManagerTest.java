/*
 * Runs the control-device manager end to end on a phone with no IR emitter and no bindable UEI IR
 * service, so a headset plug that reports a microphone selects the simulated Kiwik dongle. The
 * first test sends codes and checks them on the frames the dongle hears, checks that clearSend
 * drops queued codes, then learns MUTE into a TV remote and reads it back from ir3.db. The second
 * test checks that a refused init leaves every call returning TRANSIT_DEVICE_NOT_FOUND.
 */
package com.quaritra.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import com.quaritra.iot.api.base.LearnIRListener;
import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.api.simple.IOTSDK;
import com.quaritra.iot.data.DeviceBrand;
import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.KeyDefine;
import com.quaritra.iot.data.LocalRemoterManager;
import com.quaritra.iot.transmitter.KiwikDongle;
import com.quaritra.iot.transmitter.ShadowPcmAudioTrack;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The remote screens send IR codes, clear the queue and learn a remote's keys into the IR
 * database through the manager. The phone here has no IR emitter and has the Kiwik dongle in the
 * headset jack, which can learn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowIrEmitter.class, ShadowPcmAudioTrack.class})
public class ControlDeviceManagerTest {
  // Pulse lengths in 16 us units: sent through an emitter they become {8992, 4496, 560, 1696} us.
  static final short[] CODE = {562, 281, 35, 106};

  @Test
  public void sendsClearsAndLearnsIntoIrdb() throws Exception {
    FreshSdk.clear();
    // This must come after FreshSdk.clear, which sets has back to true.
    ShadowIrEmitter.has = false;
    Application app = RuntimeEnvironment.getApplication();
    // With no emitter and no UEI service to bind, only the headset jack is left.
    shadowOf(app).declareComponentUnbindable(new ComponentName("com.uei.quicksetsdk.huawei", "com.uei.control.Service"));
    // Microsecond timings the dongle returns when asked to learn.
    KiwikDongle dongle = new KiwikDongle(new int[] {9000, 4500, 560, 1690, 560, 560});
    dongle.plugIn();
    try {
      IOTSDK.init(app);
      ControlDeviceManager cdm = IOTSDK.getCtrlDeviceManager();
      assertFalse(cdm.hasOriginIR());
      cdm.start();
      ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
      // The microphone extra lets the dongle answer the state query, which the Kiwik path needs.
      app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
      shadowOf(app.getMainLooper()).idle();
      // Polls for up to 300 x 10 ms = 3 s while the manager probes the jack on its own threads.
      for (int i = 0; i < 300 && IOTSDK.getIrKeyType() != Managers.IrKeyType.Kiwik; i++) Thread.sleep(10);
      assertEquals(Managers.IrKeyType.Kiwik, IOTSDK.getIrKeyType());

      // A null code is refused before anything is queued.
      assertEquals(OperateResult.ERROR, cdm.sendIR(null, 38000));
      assertEquals(OperateResult.OK, cdm.sendIR(CODE, 38000));
      for (int i = 0; i < 300 && codesHeard(dongle) == 0; i++) Thread.sleep(10);
      assertEquals(1, codesHeard(dongle));
      for (int i = 0; i < 5; i++) cdm.sendIR(CODE, 38000);
      cdm.clearSend();
      Thread.sleep(1000); // one code each 120 ms: without the clear all five would go out
      // A limit of two allows for codes that went out before the clear took effect.
      assertTrue(codesHeard(dongle) <= 2);

      DeviceRemoter tv = new DeviceRemoter(DeviceBrand.one("1002"));
      assertEquals(OperateResult.OK, cdm.startLearnDevice(tv, true));
      AtomicReference<Object> learnedKey = new AtomicReference<>();
      assertEquals(OperateResult.OK, cdm.requireLearn(KeyDefine.MUTE, new LearnIRListener() {
        @Override public boolean onLearnIRTimeOut(Object key) { return false; }
        @Override public void onLearnIRSuccess(Object key, Object code) { learnedKey.set(key); }
        @Override public boolean onLearnIRFail(Object key) { return false; }
      }));
      // Learning waits for the dongle's reply, for up to 5 s.
      for (int i = 0; i < 500 && learnedKey.get() == null; i++) Thread.sleep(10);
      assertEquals(KeyDefine.MUTE, learnedKey.get());
      DeviceRemoter learning = cdm.getLearningRemoter();
      assertEquals(OperateResult.OK, cdm.finishLearnDevice());
      assertFalse(cdm.isLearning());
      // Finishing makes the learning copy the current remote.
      assertSame(learning, LocalRemoterManager.getInstance().getCurRemoter());
      short[] mute = new DeviceRemoter(DeviceBrand.one("1002")).next(KeyDefine.MUTE); // read back from ir3.db
      // Integer division gives 562, 281, 35, 105, 35, 35, and each value must match within 10
      // units.
      short[] expected = {9000 / 16, 4500 / 16, 560 / 16, 1690 / 16, 560 / 16, 560 / 16};
      assertEquals(expected.length, mute.length);
      for (int i = 0; i < expected.length; i++) assertEquals(expected[i], mute[i], 10);
      cdm.stop();
    } finally {
      dongle.unplug();
      ShadowIrEmitter.has = true;
    }
  }

  @Test
  public void refusedMixedModeLeavesCallsAnswering() throws Exception {
    FreshSdk.clear();
    ControlDeviceManager cdm = ControlDeviceManager.getInstance();
    // BASE_PRIOR is refused here; start, sendIR and stop must still return a result rather than
    // throw.
    assertFalse(cdm.init(RuntimeEnvironment.getApplication(), ControlDeviceManager.SendMode.BASE_PRIOR));
    assertEquals(OperateResult.TRANSIT_DEVICE_NOT_FOUND, cdm.start());
    assertEquals(OperateResult.TRANSIT_DEVICE_NOT_FOUND, cdm.sendIR(CODE, 38000));
    assertEquals(OperateResult.TRANSIT_DEVICE_NOT_FOUND, cdm.stop());
  }

  // Counts only code frames, which are longer than 16 bytes with 'K' first and 'M' fifth, and not
  // one-byte state or learn requests. The loop locks the synchronized list because iterating it
  // needs the lock while the dongle adds from the audio thread.
  static int codesHeard(KiwikDongle dongle) {
    int n = 0;
    synchronized (dongle.heard) {
      for (byte[] f : dongle.heard) if (f.length > 16 && f[0] == 'K' && f[4] == 'M') n++;
    }
    return n;
  }
}
