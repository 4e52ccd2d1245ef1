/*
 * Wraps one infrared remote profile, built either from a brand's list of code-set IDs or from a
 * saved database row, and loads its key-code data lazily through initCodeSet. Brand-built remoters
 * read encoded JSON from IRDB by the current code-set ID. DB-built remoters read their edited keys
 * from RemoterDB by remoter ID. The JSON becomes a NormalKeyCodeSet or an AC code set, depending
 * on the protocol. Switching code sets clears the loaded data so the next accessor reloads it, and
 * newRowRemoter writes the current state back as a storable row.
 */
package com.quaritra.iot.data;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.quaritra.iot.util.Logger;
import com.quaritra.iot.util.Util;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class DeviceRemoter implements Cloneable {
    /**
     * Receives the outcome of asynInitCodeSet on the main thread; onInitResult gets 0 when
     * initCodeSet returned true and 1 when it returned false.
     */
    public static interface IAsynInitCodeSetListener {
        /*
         * 0 for succ; 1 for fail.
         */
        void onInitResult(int result);
    }

    /**
     * Runs initCodeSet on a pool thread and hands the boolean result to the listener, which is
     * held only until cancel clears it.
     */
    static class InitCodeSetTask extends AsyncTask<Void, Void, Boolean> {
        private DeviceRemoter mRmt;
        private IAsynInitCodeSetListener mListener;

        public InitCodeSetTask(DeviceRemoter rmt, IAsynInitCodeSetListener listener) {
            this.mRmt = rmt;
            this.mListener = listener;
        }

        /**
         * Nulling the listener as well as cancelling means onPostExecute, if it still runs, skips
         * the callback.
         */
        void cancel() {
            mListener = null;
            cancel(true);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // initCodeSet is synchronized, so this background load serialises with switchPrev,
            // switchNext and other loads on the same remoter.
            return this.mRmt.initCodeSet();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (mListener != null) {
                if (result)
                    mListener.onInitResult(0);
                else
                    mListener.onInitResult(1);
            }
        }
    }

    // from
    private static final int FROM_BRAND = 0;
    /**
     * Chooses the branch initCodeSet takes: IRDB by code-set ID for FROM_BRAND, RemoterDB by
     * remoter ID for FROM_DB.
     */
    private static final int FROM_DB = 1;

    /**
     * Static counter bumped by each constructor, used only to give each instance its own log tag.
     */
    private static int ID = 0;

    // public members
    /**
     * 普通协议无协议。名称与采样数值无关
     */
    public static final int PROTOCAL_NORMAL = 0;
    /**
     * 空调协议。名称与采样数值有关
     */
    public static final int PROTOCAL_AC1 = 1;
    /**
     * 空调协议。名称与采样数值有关
     */
    public static final int PROTOCAL_AC2 = 2;

    // private members
    private int mProtocal = -1;
    /**
     * Starts as FROM_DB for rows loaded from storage; switchPrev and switchNext set FROM_BRAND, so
     * data then comes from IRDB.
     */
    private int mFrom;

    private String mShowName; // 显示名称
    private int mTypeId; // remoter类型ID

    private String TAG = "";

    private int mObjId;

    // 码库编号
    private List<String> mCodeList; // 码库ID列表
    /**
     * Index into mCodeList; -1 means not yet resolved from mOriginCodeSetId, which initCodeSetList
     * does on first use.
     */
    private int mCodeSetIdx; // 当前码库ID索引
    /**
     * ID of the selected code set; it is saved as code_set_id and matched case-insensitively to
     * recover mCodeSetIdx.
     */
    private String mOriginCodeSetId;
    private IACKeyCodeSet mACCodeSet;

    // 软引用保存的副本
    private SoftReference<DeviceRemoter> mAdapterRemoter;
    /**
     * Soft references let these clones be reclaimed under memory pressure; reloadData drops both
     * so later copies carry the reloaded data.
     */
    private SoftReference<DeviceRemoter> mLearnRemoter;

    private String mRemoterId;

    /**
     * 通用协议的码库数据
     */
    private NormalKeyCodeSet mNormalCodeSet;
    /**
     * Pending async load, kept so a new request or cancelAsynInitCodeSet can cancel it.
     */
    InitCodeSetTask mInitTask;

    // from db.
    public DeviceRemoter(RemoterDB.RowRemoter rr) {
        ID++;
        TAG = "DeviceRemoter." + ID;
        Log.d(TAG, "DeviceRemoter");
        this.mFrom = FROM_DB;

        // copy data
        this.mRemoterId = rr.id;
        // mCodeList stays null and the index is -1 here; both are resolved from the brand on the
        // first initCodeSetList call.
        this.mDeviceBrandId = rr.device_brand_id;
        this.mOriginCodeSetId = rr.code_set_id;
        this.mCodeSetIdx = -1;
        this.mTypeId = rr.type_id;
        this.mProtocal = rr.protocal;
        this.mShowName = rr.show_name;
    }

    public DeviceRemoter(DeviceBrand brand) {
        ID++;
        TAG = "DeviceRemoter." + ID;
        Log.d(TAG, "DeviceRemoter");
        this.mFrom = FROM_BRAND;
        // generate a random id.
        this.mRemoterId = System.currentTimeMillis() + "." + new Random().nextInt();
        this.mDeviceBrandId = brand.getId();
        this.mCodeList = brand.getCodeList();
        this.mCodeSetIdx = 0;
        // Requires a non-empty brand code list; get(0) throws on an empty one.
        this.mOriginCodeSetId = this.mCodeList.get(this.mCodeSetIdx);
        this.mTypeId = brand.getTypeId();
        // Brand name and localized type name are joined with no separator; an unknown type
        // contributes "", leaving only the brand name.
        this.mShowName = brand.getBrandName() + DeviceTypes.getInstance().getDeviceTypeName(mTypeId);

        Logger.i("DeviceRemoter.mRemoterId: " + mRemoterId + "/" + this.mDeviceBrandId);
        Logger.i("DeviceRemoter.mShowName: " + mShowName);
    }

    public RemoterDB.RowRemoter newRowRemoter() {
        Log.d(TAG, "newRowRemoter");
        // Loads data first so mProtocal reflects the row actually read before it is copied.
        initCodeSet(); // init for protocal.
        RemoterDB.RowRemoter r = new RemoterDB.RowRemoter();
        r.id = mRemoterId;
        r.show_name = mShowName;
        r.type_id = mTypeId;
        r.protocal = this.mProtocal;
        r.code_set_id = this.mOriginCodeSetId;
        r.device_brand_id = mDeviceBrandId;
        r.ext = null;
        String json = null;
        // When nothing could be loaded, an empty object is stored with the normal protocol, so
        // reading the row back yields an empty NormalKeyCodeSet.
        if (this.mNormalCodeSet != null) {
            json = mNormalCodeSet.toJson();
        } else if (this.mACCodeSet != null) {
            json = this.mACCodeSet.toJson();
        } else { // empty data
            json = "{}";
            r.protocal = PROTOCAL_NORMAL;
        }
        // Uses the same key string that reloadData and initCodeSet pass to decode2; the three must
        // stay in step for saved rows to read back.
        r.data = Util.encode2(json.getBytes(), "123CDEF2312CDEFABC817381DEAB7CE1");

        return r;
    }

    public int getFreq() {
        initCodeSet(); // init for freq.
        if (this.mNormalCodeSet != null) {
            return this.mNormalCodeSet.getFreq();
        } else if (this.mACCodeSet != null) {
            return this.mACCodeSet.getFreq();
        }

        // Fixed default returned only when neither code set could be loaded.
        return 38000;
    }

    public String getRemoterId() {
        return mRemoterId;
    }

    public String getShowName() {
        return mShowName;
    }

    public void setShowName(String newName) {
        this.mShowName = newName;
    }

    public int getTypeId() {
        return this.mTypeId;
    }

    public int getCodeSetCount() {
        initCodeSetList();
        return this.mCodeList.size();
    }

    public int getCodeSetIndex() {
        initCodeSetList();
        return this.mCodeSetIdx;
    }

    public String getCodeSetId() {
        initCodeSetList();
        // Returns "" for an empty list or an unresolved index, for example a DB remoter whose
        // saved code_set_id no longer appears in the brand's list.
        if (this.mCodeList != null && this.mCodeList.size() != 0
                && this.mCodeSetIdx != -1)
            return this.mCodeList.get(this.mCodeSetIdx);

        return "";
    }

    /**
     * 原始码库: 切换上一个码库，保持允许切换顺序操作。
     */
    public synchronized boolean switchPrev() {
        // Clearing both code sets makes the next accessor reload, and FROM_BRAND makes that reload
        // read IRDB with the new ID even for DB-built remoters.
        boolean rslt = false;

        initCodeSetList();
        if (this.mCodeSetIdx - 1 >= 0) { // support prev
            this.mFrom = FROM_BRAND;
            this.mCodeSetIdx--;
            this.mNormalCodeSet = null;
            this.mACCodeSet = null;
            this.mOriginCodeSetId = this.mCodeList.get(this.mCodeSetIdx);
            rslt = true;
        }

        return rslt;
    }

    public boolean isFirst() {
        initCodeSetList();
        return this.mCodeSetIdx == 0;
    }

    public boolean isLast() {
        initCodeSetList();
        // With an empty list and index -1, the comparison -1 == -1 gives true.
        return this.mCodeSetIdx == (this.mCodeList.size() - 1);
    }

    /**
     * 原始码库: 切换下一个码库，保持允许切换顺序操作。
     *
     * @return 切换是否成功
     */
    public synchronized boolean switchNext() {
        boolean rslt = false;

        // Moves only when IRDB holds the next code set; the bounds test below repeats the one
        // inside isNextExist.
        if (isNextExist() == false) // nothing.
            return rslt;

        // support next
        initCodeSetList();
        if (this.mCodeSetIdx + 1 < this.mCodeList.size()) {
            this.mFrom = FROM_BRAND;
            this.mCodeSetIdx++;
            this.mNormalCodeSet = null;
            this.mACCodeSet = null;
            this.mOriginCodeSetId = this.mCodeList.get(this.mCodeSetIdx);
            rslt = true;
        }

        return rslt;
    }

    /**
     * 从码库重新载入当前码库的数据。
     */
    public boolean reloadData() {
        boolean rslt = false;
        Log.d(TAG, "reloadData");

        // Ignores mFrom and always reads IRDB by the current code-set ID, replacing in-memory data
        // even for DB-built remoters.
        String codeId = getCodeSetId();
        byte[] data = null;

        IRDB.RowKeyValue row = IRDB.getInstance().getRowKeyValueBy(codeId);
        if (row != null) {
            this.mProtocal = row.protocal;
            data = row.data;
            if (data != null) {
                String json = new String(Util.decode2(data, "123CDEF2312CDEFABC817381DEAB7CE1"));
                if (this.mProtocal == DeviceRemoter.PROTOCAL_NORMAL)
                    mNormalCodeSet = new NormalKeyCodeSet(json);
                else if (this.mProtocal == DeviceRemoter.PROTOCAL_AC1)
                    mACCodeSet = new ACKeyCodeSet(json);
                else if (this.mProtocal == DeviceRemoter.PROTOCAL_AC2)
                    mACCodeSet = new ACKeyCodeSet2(json);

                // Drops the cached clones so getLearnInstance and getAdptInstance clone the fresh
                // data.
                this.mAdapterRemoter = null;
                this.mLearnRemoter = null;

                rslt = true;
            }
        }

        return rslt;
    }

    /**
     * 通过数据库检查服务器是否有数据，判断是否可以切换至下一码库
     *
     * @return true or false
     */
    public boolean isNextExist() {
        boolean rslt = false;

        initCodeSetList();
        // Also true for an empty list, since -1 + 1 = 0 >= 0, so the answer is false.
        if (this.mCodeSetIdx + 1 >= this.mCodeList.size()) {
            return rslt;
        }

        String nextCodeId = this.mCodeList.get(this.mCodeSetIdx + 1);
        rslt = IRDB.getInstance().isKeyValueExist(nextCodeId);
        return rslt;
    }

    /**
     * 如果来自Db(已编辑Remoter)，总是返回true。否则判断当前索引的码库是否存在，不存在返回false。
     */
    public boolean isCodeSetExist() {
        boolean rslt = true;

        initCodeSetList();
        // Only brand remoters are checked; an unresolved index passes "" to IRDB.
        if (this.mFrom != FROM_DB) {
            String nextCodeId = getCodeSetId();
            rslt = IRDB.getInstance().isKeyValueExist(nextCodeId);
        }

        return rslt;
    }

    public String getNextCodeSetId() {
        initCodeSetList();
        if (this.mCodeSetIdx + 1 >= this.mCodeList.size())
            return null;

        return this.mCodeList.get(this.mCodeSetIdx + 1);
    }

    public IACKeyCodeSet getACKeyCodeSet() {
        Log.d(TAG, "getACKeyCodeSet");
        initCodeSet();
        return mACCodeSet;
    }

    public NormalKeyCodeSet getNormalKeyCodeSet() {
        Log.d(TAG, "getNormalKeyCodeSet");
        initCodeSet();
        return mNormalCodeSet;
    }

    public short[] next(int key) {
        initCodeSet(); // init for next.
        // Dereferences the normal code set directly, so callers must use this only on
        // normal-protocol remoters; otherwise a NullPointerException is thrown.
        return this.mNormalCodeSet.next(key);
    }

    public Set<Integer> getSurportKeys() {
        initCodeSet(); // init surport keys.
        if (this.mNormalCodeSet != null) {
            return this.mNormalCodeSet.getSurportKeys();
        } else if (this.mACCodeSet != null) {
            return this.mACCodeSet.getSurportKeys();
        }

        return new HashSet<Integer>();
    }

    public void updateKey(int key, int[] vs) {
        initCodeSet(); // init for update key.
        this.mNormalCodeSet.updateKey(key, vs);
    }

    public boolean isKeySurport(int key) {
        initCodeSet(); // init for surport.
        if (this.mNormalCodeSet != null) {
            return this.mNormalCodeSet.isKeySurport(key);
        } else if (this.mACCodeSet != null) {
            return this.mACCodeSet.isKeySurport(key);
        }

        return false;
    }

    public void cancelAsynInitCodeSet() {
        if (this.mInitTask != null) {
            this.mInitTask.cancel();
            this.mInitTask = null;
        }
    }

    // 异步加载数据。
    public boolean asynInitCodeSet(IAsynInitCodeSetListener listener) {
        boolean ready = false;
        // Already-loaded data returns true at once without calling the listener; otherwise it
        // returns false and the listener fires when the task ends. Any earlier task is cancelled
        // first, so only the latest listener hears a result.
        if (mACCodeSet != null || mNormalCodeSet != null) {
            ready = true;
        } else {
            this.cancelAsynInitCodeSet();
            this.mInitTask = new InitCodeSetTask(this, listener);
            this.mInitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }

        return ready;
    }

    /**
     * 根据其来源确定是直接加载数据还是载入编辑后的数据。
     */
    private synchronized boolean initCodeSet() {
        boolean rslt = false;
        // Loaded data short-circuits; to force a reload, both fields must be set to null, as the
        // switch methods do.
        if (mACCodeSet != null || mNormalCodeSet != null) {
            rslt = true;
        } else {

            String json = null;
            byte[] data = null;
            String codeId = null;
            IRDB.RowKeyValue row = null;
            boolean fail = false;

            // Brand branch; a code-set ID missing from IRDB produces an empty normal set through
            // the fail flag, and the method still returns true.
            if (this.mFrom == FROM_BRAND && this.mCodeSetIdx != -1) {
                codeId = getCodeSetId();
                row = IRDB.getInstance().getRowKeyValueBy(codeId);
                if (row != null) {
                    this.mProtocal = row.protocal;
                    data = row.data;
                } else {
                    // 码库中没有此码库ID，使用空数据
                    this.mProtocal = PROTOCAL_NORMAL;
                    data = null;
                    fail = true;
                }
            } else if (FROM_DB == this.mFrom && !TextUtils.isEmpty(this.mRemoterId)) {
                // A DB row must carry a known protocol; -1 throws rather than guessing a parser.
                if (this.mProtocal == -1)
                    throw new RuntimeException("\u4ece\u7f13\u5b58\u4e2d\u8bfb\u53d6\u51fa\u6765\u7684\u7801\u503c\uff0c\u534f\u8bae\u4e0d\u53ef\u80fd\u4e3a\u672a\u77e5\u3002");
                data = RemoterDB.getInstance().getKeysData(mRemoterId);
            } else {
                // Reached for a brand remoter with index -1 or a DB remoter with an empty ID;
                // either throws.
                throw new RuntimeException("\u6ca1\u6709\u8db3\u591f\u7684\u4fe1\u606f\u53bb\u67e5\u627e\u7801\u503c\u3002");
            }

            // A DB remoter with no stored data returns false and leaves both sets null, so the
            // next call tries again.
            if (fail)
                json = "{}";
            else if (data != null)
                json = new String(Util.decode2(data, "123CDEF2312CDEFABC817381DEAB7CE1"));
            else return false;

            // Any protocol other than the three constants returns false without building a set.
            if (this.mProtocal == DeviceRemoter.PROTOCAL_NORMAL) // 普通
                mNormalCodeSet = new NormalKeyCodeSet(json);
            else if (this.mProtocal == DeviceRemoter.PROTOCAL_AC1) // 第一代空调
                mACCodeSet = new ACKeyCodeSet(json);
            else if (this.mProtocal == DeviceRemoter.PROTOCAL_AC2) // 第二代空调
                mACCodeSet = new ACKeyCodeSet2(json);
            else
                return false;

            rslt = true;
        }

        return rslt;
    }

    // 可在当前初始化失败，下次调用继续初始化
    private void initCodeSetList() {
        // Once any list is assigned, including the empty one for an unknown brand, the lookup is
        // not repeated.
        if (this.mCodeList != null)
            return;

        DeviceBrand brand = DeviceBrand.one(this.mDeviceBrandId);
        if (brand == null) {
            // An unknown brand leaves the index at -1, so getCodeSetId returns "" and isNextExist
            // returns false.
            this.mCodeList = new ArrayList<String>();
            return;
        }

        this.mCodeList = brand.getCodeList();
        // 只会在DB中初始化的过程中才会修改此值。
        if (this.mCodeSetIdx == -1) {
            for (int i = 0; i < this.mCodeList.size(); i++) {
                if (this.mCodeList.get(i).equalsIgnoreCase(this.mOriginCodeSetId)) {
                    this.mCodeSetIdx = i;
                    break;
                }
            }
        }
    }

    public DeviceRemoter getLearnInstance() {
        // A cleared soft reference is replaced with a fresh clone taken from the current state.
        if (this.mLearnRemoter == null || this.mLearnRemoter.get() == null) {
            this.mLearnRemoter = new SoftReference<DeviceRemoter>(
                    this.clone());
        }

        return this.mLearnRemoter.get();
    }

    public DeviceRemoter getAdptInstance() {
        if (this.mAdapterRemoter == null || this.mAdapterRemoter.get() == null) {
            this.mAdapterRemoter = new SoftReference<DeviceRemoter>(this.clone());
        }

        return this.mAdapterRemoter.get();
    }

    public boolean isAdptInstanceReady() {
        return this.mAdapterRemoter != null && this.mAdapterRemoter.get() != null;
    }

    @Override
    public DeviceRemoter clone() {
        try {
            // super.clone copies fields shallowly, so mCodeList, the soft references and mInitTask
            // are shared; only the loaded code set is cloned separately.
            DeviceRemoter newRmt = (DeviceRemoter) super.clone();

            if (this.mNormalCodeSet != null) {
                newRmt.mNormalCodeSet = this.mNormalCodeSet.clone();
            } else if (this.mACCodeSet != null) {
                newRmt.mACCodeSet = this.mACCodeSet.clone();
            }

            return newRmt;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return null;
    }

    private String mDeviceBrandId;

    /**
     * Each entry of codes holds [freq, onLen, offLen, then onLen pairs, then offLen pairs].
     * inflate turns each entry into one short array, scaling every value by (1e6 / freq) / 16.
     */
    static class JsonKeyCode implements Serializable {
        private static final long serialVersionUID = 1L;
        public int freq;
        public int repeat;
        public List<List<Integer>> codes;

        public List<short[]> inflate() {
            List<short[]> rslt = new ArrayList<short[]>();
            int repeat = this.repeat;
            for (int i = 0; i < codes.size(); i++) {
                List<Integer> code = codes.get(i);
                // The freq field is overwritten per entry, so after inflate it holds the frequency
                // of the last entry.
                freq = code.get(0);
                double unit = 1000 * 1000f / freq;
                int low = 1;
                int on_len = code.get(low++);
                int off_len = code.get(low++);
                int low_num = off_len * 2; // 低电平长度

                // Size is head pairs plus (repeat or 1) copies of the tail. For example,
                // [38000,1,1,a,b,c,d] with repeat 3 gives 2 + 2 + 2*2 = 8 slots: a,b,c,d,c,d,c,d.
                int mem_len = low_num + on_len * 2;
                if (repeat <= 1)
                    mem_len += 0;
                else
                    mem_len += (repeat - 1) * low_num;

                short[] code16 = new short[mem_len];

                int high_index = low;
                int high_len = high_index + on_len * 2;

                int poti_index = 0;
                int poti_len = 0;
                // Entries too short for their head are skipped without adding anything.
                if (high_len <= code.size()) {
                    int ix = low;
                    int ubound = high_len - 1;
                    for (; ix < ubound; ix += 2) {
                        code16[poti_index++] = (short) ((code.get(ix)) * unit / 16);
                        code16[poti_index++] = (short) ((code.get(ix + 1)) * unit / 16);
                    }
                    // 低电平部分在code16中的起始位置
                    int low_start = poti_index;
                    poti_len = high_len + low_num;
                    // Entries too short for their tail are also skipped, leaving the partly filled
                    // array unused.
                    if (poti_len > code.size())
                        continue;

                    for (ix = high_len, ubound = poti_len - 1; ix < ubound; ix += 2) {
                        code16[poti_index++] = (short) ((code.get(ix)) * unit / 16);
                        code16[poti_index++] = (short) ((code.get(ix + 1)) * unit / 16);
                    }

                    int times;
                    if (repeat <= 1)
                        times = 0;
                    else
                        times = repeat - 1;

                    // 重复低电平部分
                    for (int loc = 0; loc < times; loc++) {
                        // Copies the tail block starting at low_start to the end once per extra
                        // repeat.
                        System.arraycopy(code16, low_start, code16, poti_index,
                                low_num);
                        poti_index += low_num;
                    }

                    rslt.add(code16);
                }
            }

            return rslt;
        }
    }
}
