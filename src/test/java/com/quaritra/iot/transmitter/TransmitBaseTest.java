package com.quaritra.iot.transmitter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Parcel;
import com.quaritra.iot.FreshSdk;
import com.quaritra.iot.Managers;
import com.quaritra.iot.ShadowIrEmitter;
import com.quaritra.iot.api.base.LearnIRListener;
import com.quaritra.iot.api.base.OperateResult;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The transmitter is picked from what the phone has. With an emitter it is
 * ConsumerIrManager (KitKat); without one, the headset-plug broadcast picks the audio-jack
 * transmitter, whose wave is checked on the samples written to the audio track.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowIrEmitter.class, ShadowPcmAudioTrack.class})
public class TransmitBaseTest {
  static final short[] CODE = {562, 281, 35, 106};
  final List<Short> played = new ArrayList<>();
  final ShadowPcmAudioTrack.Sink tap = samples -> {
    synchronized (played) { for (short v : samples) played.add(v); }
  };
  TransmitBase base;

  @After
  public void tearDown() {
    ShadowPcmAudioTrack.SINKS.remove(tap);
    if (base != null) base.stop();
    TransmitBase phone = TransmitBase.getTransmit(RuntimeEnvironment.getApplication());
    phone.stop(); // its send loop would hold one of the shared pool's threads for good
    phone.setSender(phone.originalTransmit); // the process's transmitter sends through its emitter again
    ShadowIrEmitter.has = true;
  }

  @Test
  public void picksEmitterElseAudioJackByHeadsetPlug() throws Exception {
    FreshSdk.clear();
    Application app = RuntimeEnvironment.getApplication();
    ShadowIrEmitter.SENT.clear();
    TransmitBase phone = TransmitBase.getTransmit(app);
    phone.start();
    assertEquals(Managers.IrKeyType.Origin, phone.getIrKeyType());
    assertEquals(OperateResult.OK, phone.sendIR(CODE, 38000));
    assertArrayEquals(new int[] {8992, 4496, 560, 1696}, ShadowIrEmitter.awaitSent(1));
    phone.setSender(null); // a phone without an emitter starts with no sender

    // No emitter, but the Huawei/UEI IR service: it is bound and sends.
    ShadowIrEmitter.has = false;
    ComponentName uei = new ComponentName("com.uei.quicksetsdk.huawei", "com.uei.control.Service");
    List<int[]> ueiSent = Collections.synchronizedList(new ArrayList<>());
    shadowOf(app).setComponentNameAndServiceForBindService(uei, new Binder() {
      @Override
      protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("com.uei.control.IControl");
        data.readInt();
        ueiSent.add(data.createIntArray());
        reply.writeNoException();
        reply.writeInt(0);
        return true;
      }
    });
    base = new TransmitBase(app);
    base.start();
    for (int i = 0; i < 300 && base.getIrKeyType() != Managers.IrKeyType.Honor; i++) {
      shadowOf(app.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertEquals(Managers.IrKeyType.Honor, base.getIrKeyType());
    assertEquals(OperateResult.OK, base.sendIR(CODE, 38000));
    for (int i = 0; i < 200 && ueiSent.isEmpty(); i++) Thread.sleep(10);
    assertArrayEquals(new int[] {8992, 4496, 560, 1696}, ueiSent.get(0));
    base.stop();
    base.setSender(null);

    // Neither: the headset plug picks the audio-jack transmitter.
    shadowOf(app).declareComponentUnbindable(uei);
    base = new TransmitBase(app);
    assertTrue(!base.HasOrginalTransmit());
    base.start();
    ShadowPcmAudioTrack.SINKS.add(tap);
    app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 0));
    shadowOf(app.getMainLooper()).idle();
    assertEquals(Managers.IrKeyType.WaveEngine, base.getIrKeyType());
    assertEquals(OperateResult.OK, base.sendIR(CODE, 38000));
    short[] wave = awaitSamples(2 * (396 + 200 + 24 + 76));
    boolean carrier = false;
    for (int i = 0; i < 396; i++) {
      assertEquals(wave[2 * i], (short) -wave[2 * i + 1]);
      carrier |= wave[2 * i] != 0;
    }
    assertTrue(carrier);
    for (int i = 396 * 2; i < 596 * 2; i++) assertEquals(0, wave[i]);

    // A headset with a microphone: the Kiwik dongle answers the state query on the microphone,
    // hears the IR code as an audio modem frame and learns a key from a remote.
    app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
    shadowOf(app.getMainLooper()).idle();
    int[] remote = {9000, 4500, 560, 1690, 560, 560};
    KiwikDongle dongle = new KiwikDongle(remote);
    dongle.plugIn();
    try {
      AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
      am.setWiredHeadsetOn(true);
      app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
      shadowOf(app.getMainLooper()).idle();
      for (int i = 0; i < 300 && base.getIrKeyType() != Managers.IrKeyType.Kiwik; i++) Thread.sleep(10);
      assertEquals(Managers.IrKeyType.Kiwik, base.getIrKeyType());
      dongle.heard.clear();
      assertEquals(OperateResult.OK, base.sendIR(CODE, 38000));
      byte[] frame = null;
      for (int i = 0; i < 300 && frame == null; i++) {
        Thread.sleep(10);
        synchronized (dongle.heard) { for (byte[] f : dongle.heard) if (f.length > 16) frame = f; }
      }
      assertEquals("KIWIM", new String(frame, 0, 5, "US-ASCII"));

      AtomicReference<int[]> learned = new AtomicReference<>();
      assertEquals(OperateResult.OK, base.requireLearn(7, new LearnIRListener() {
        @Override public boolean onLearnIRTimeOut(Object key) { return false; }
        @Override public void onLearnIRSuccess(Object key, Object code) { learned.set((int[]) code); }
        @Override public boolean onLearnIRFail(Object key) { return false; }
      }));
      for (int i = 0; i < 500 && learned.get() == null; i++) Thread.sleep(10);
      assertEquals(remote.length, learned.get().length);
      for (int i = 0; i < remote.length; i++) assertEquals(remote[i], learned.get()[i], 16);
    } finally {
      dongle.unplug();
    }
  }

  @Test
  public void kiwikByteCodeKeepsLongPulses() throws Exception {
    FreshSdk.clear();
    ShadowIrEmitter.SENT.clear();
    TransmitBase phone = TransmitBase.getTransmit(RuntimeEnvironment.getApplication());
    phone.start();
    // 0xFF, then low and high byte: 0x0190 = 400 units, whose low byte is above 127; then 32.
    assertEquals(OperateResult.OK, phone.sendIR(new byte[] {-1, (byte) 0x90, 0x01, 32}, 38000));
    assertArrayEquals(new int[] {377 * 16, 30 * 16}, ShadowIrEmitter.awaitSent(1));
  }

  @Test
  public void skyDongleThatDoesNotAnswerIsFoundByTheVolumeSearch() throws Exception {
    FreshSdk.clear();
    Application app = RuntimeEnvironment.getApplication();
    TransmitBase.getTransmit(app); // the process's transmitter, with its emitter, as tearDown takes it
    ShadowIrEmitter.has = false;
    shadowOf(app).declareComponentUnbindable(new ComponentName("com.uei.quicksetsdk.huawei", "com.uei.control.Service"));
    base = new TransmitBase(app);
    base.start();
    ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
    app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
    shadowOf(app.getMainLooper()).idle();
    // Kiwik gets no reply and gives way; the Sky transmitter steps the volume down and then counts
    // as connected, as a dongle that cannot answer.
    for (int i = 0; i < 1000 && base.getIrKeyType() != Managers.IrKeyType.SkyNoLean; i++) Thread.sleep(10);
    assertEquals(Managers.IrKeyType.SkyNoLean, base.getIrKeyType());
  }

  short[] awaitSamples(int n) throws InterruptedException {
    for (int i = 0; i < 300; i++) {
      synchronized (played) {
        if (played.size() >= n) {
          short[] s = new short[played.size()];
          for (int k = 0; k < s.length; k++) s[k] = played.get(k);
          return s;
        }
      }
      Thread.sleep(10);
    }
    throw new AssertionError("the audio track got " + played.size() + " samples, not " + n);
  }
}
