package com.quaritra.iot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.api.simple.IOTSDK;
import com.quaritra.iot.data.DeviceBrand;
import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.IRDB;
import com.quaritra.iot.data.KeyDefine;
import com.quaritra.iot.data.LocalRemoterManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 2: the remote screens send IR codes, clear the queue and learn remotes through the manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowIrEmitter.class)
public class ControlDeviceManagerTest {
  @Test
  public void sendsClearsAndLearnsIntoIrdb() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    IOTSDK.init(app);
    ControlDeviceManager cdm = IOTSDK.getCtrlDeviceManager();
    assertTrue(cdm.hasOriginIR());
    cdm.start();
    ShadowIrEmitter.SENT.clear();
    assertEquals(OperateResult.ERROR, cdm.sendIR(null, 38000));
    assertEquals(OperateResult.OK, cdm.sendIR(new short[] {562, 281, 35, 35}, 38000));
    assertArrayEquals(new int[] {8992, 4496, 560, 560}, ShadowIrEmitter.awaitSent(1));

    for (int i = 0; i < 5; i++) cdm.sendIR(new short[] {35, 106}, 38000);
    cdm.clearSend();
    Thread.sleep(800); // the emitter sends one code each 120 ms: without the clear all five would go
    assertTrue(ShadowIrEmitter.SENT.size() <= 2);

    DeviceRemoter brandRemote = new DeviceRemoter(DeviceBrand.one("1002"));
    assertEquals(OperateResult.OK, cdm.startLearnDevice(brandRemote, true));
    assertTrue(cdm.isLearning());
    DeviceRemoter learning = cdm.getLearningRemoter();
    assertEquals(OperateResult.OPERATE_NOT_SUPPORT, cdm.requireLearn(KeyDefine.POWER, null)); // the phone emitter cannot learn
    assertEquals(OperateResult.OK, cdm.finishLearnDevice());
    assertSame(learning, LocalRemoterManager.getInstance().getCurRemoter());
    assertTrue(IRDB.getInstance().isKeyValueExist(learning.getCodeSetId()));
    assertArrayEquals(brandRemote.next(KeyDefine.VOL_UP), new DeviceRemoter(DeviceBrand.one("1002")).next(KeyDefine.VOL_UP));
    cdm.stop();
  }
}
