/*
 * Reads brands and code sets from the packaged ir3.db into remotes and checks how they are kept.
 * One test saves a remote into save2.db and rebuilds the same POWER code from the saved row.
 * Another checks that a learn copy keeps learned keys apart from the source remote. A third checks
 * that an old save database is migrated and then deleted.
 */
package com.quaritra.iot.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import com.quaritra.iot.ShadowIrEmitter;
import com.quaritra.iot.api.simple.IOTSDK;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Brands and code sets come from the packaged ir3.db; the user's remotes live in save2.db. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIrEmitter.class)
public class IrDataTest {
  @Test
  public void brandCodeSetBecomesASavedRemote() {
    Application app = RuntimeEnvironment.getApplication();
    IOTSDK.init(app);
    List<String> tvs = new ArrayList<>();
    for (DeviceBrand b : DeviceBrand.loadSimpleData(DeviceTypeDef.TV)) tvs.add(b.getBrandName());
    // The message lists every TV brand found, which shows what was loaded when the check fails.
    assertTrue(tvs.toString(), tvs.contains("Acme") && tvs.contains("Borealis"));

    DeviceRemoter remote = new DeviceRemoter(DeviceBrand.one("1001"));
    // The code-set id comes from brand "1001".
    assertEquals("T1001", remote.getCodeSetId());
    short[] power = remote.next(KeyDefine.POWER);
    // 9000 / 16 = 562, checked within 2 units.
    assertEquals(9000 / 16, power[0], 2); // NEC leader, in 16 us units
    assertEquals(4500 / 16, power[1], 2);

    // Selecting the remote writes its row into save2.db, which the loop below finds by remote id.
    LocalRemoterManager.getInstance().selectRemoter(remote);
    RemoterDB.RowRemoter saved = null;
    for (RemoterDB.RowRemoter r : RemoterDB.getInstance().getAllRowRemoters()) {
      if (r.id.equals(remote.getRemoterId())) saved = r;
    }
    assertEquals("T1001", saved.code_set_id);
    // A remote rebuilt from the saved row must give the same POWER pulses.
    assertArrayEquals(power, new DeviceRemoter(saved).next(KeyDefine.POWER));
  }

  /** A key learned into the learn copy leaves the original remote's code for that key alone. */
  @Test
  public void learnedKeyStaysInTheLearnCopy() {
    IOTSDK.init(RuntimeEnvironment.getApplication());
    DeviceRemoter remote = new DeviceRemoter(DeviceBrand.one("1001"));
    short[] power = remote.next(KeyDefine.POWER);
    DeviceRemoter learning = remote.getLearnInstance();
    // The learned timings are two values, so the learn copy's POWER code has length 2.
    learning.updateKey(KeyDefine.POWER, new int[] {2600, 2600});
    assertEquals(2, learning.next(KeyDefine.POWER).length);
    // The source remote still gives the packaged code.
    assertArrayEquals(power, remote.next(KeyDefine.POWER));
  }

  @Test
  public void oldSaveDatabaseMovesToSave2() {
    Application app = RuntimeEnvironment.getApplication();
    File old = app.getDatabasePath(SaveDbMigrateTo2.OLD_DATABASE_NAME);
    old.getParentFile().mkdirs();
    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null);
    // The old Remoter table columns, including the spelling protocal, are created as the migration
    // reads them.
    db.execSQL("create table Remoter (id TEXT PRIMARY KEY, show_name TEXT, type_id INTEGER, device_brand_id INTEGER,"
        + " code_set_id TEXT, protocal INTEGER, data BLOB, ext TEXT)");
    db.execSQL("insert into Remoter values ('r1', 'Bedroom TV', 1, 1002, 'T2001', 0, x'0102', null)");
    db.close();

    // Runs on a database created in this test, so the result depends only on the one row above.
    SaveDbMigrateTo2.migrate(app);

    RemoterDB save2 = new RemoterDB(app);
    List<RemoterDB.RowRemoter> rows = save2.getAllRowRemoters();
    assertEquals(1, rows.size());
    assertEquals("Bedroom TV", rows.get(0).show_name);
    assertArrayEquals(new byte[] {1, 2}, save2.getKeysData("r1"));
    // The old file is gone after its rows move to save2.db.
    assertFalse(old.exists());
  }
}
