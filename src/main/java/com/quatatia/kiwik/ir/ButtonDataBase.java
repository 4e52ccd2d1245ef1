/*
 * Represents one button: an id, a name and a list of sub-button codes held as raw bytes. Each
 * SubButtonValue can expand its bytes into ints on demand and caches the result until
 * RefreshIntData runs again. Exchange swaps the full state of two buttons, so a list can be
 * reordered without moving its elements.
 */
package com.quatatia.kiwik.ir;

import android.content.Context;

import java.util.ArrayList;

public class ButtonDataBase {
    private ArrayList<SubButtonValue> sBvList;
    private int subI;
    private Context mContext;
    private int Id;
    private String Name;

    public class SubButtonValue {
        public int id;
        public String name;
        public byte[] data;
        private int[] idata;

        public SubButtonValue() {
            this.id = 0;
            this.name = " ";
            this.data = null;
            this.idata = null;
        }

        /**
         * Computes the ints only once; after data changes, RefreshIntData must be called or the
         * old values are returned.
         */
        public int[] getIdata() {
            if (this.idata == null) {
                RefreshIntData();
            }
            return this.idata;
        }

        // 0xFF marks a 16-bit little-endian value in the next two bytes
        public void RefreshIntData() {
            int i = 0;
            byte[] bytes = this.data;
            if (this.data != null) {
                ArrayList arrayList = new ArrayList();
                int pos = 0;
                // Example: bytes 0x10, 0xFF, 0x34, 0x12 give [16, 4660], since 0x34 + 0x12 * 256 =
                // 4660; any other single byte gives a value from 0 to 254.
                while (pos < bytes.length) {
                    if ((bytes[pos] & 255) == 255) {
                        // A 0xFF without two following bytes ends the scan, and the marker is
                        // dropped.
                        if (pos + 2 >= bytes.length) {
                            break;
                        }
                        arrayList.add(Integer.valueOf(((bytes[pos + 1] & 255) + ((bytes[pos + 2] & 255) * 256)) & 65535));
                        // Skips the two value bytes; the pos++ below then skips the marker.
                        pos += 2;
                    } else {
                        arrayList.add(Integer.valueOf(bytes[pos] & 255));
                    }
                    pos++;
                }
                this.idata = new int[arrayList.size()];
                while (i < this.idata.length) {
                    this.idata[i] = ((Integer) arrayList.get(i)).intValue();
                    i++;
                }
                return;
            }
            // Null data leaves idata null.
            this.idata = null;
        }
    }

    public ButtonDataBase(Context ctx) {
        this.subI = 0;
        this.sBvList = new ArrayList();
        this.mContext = ctx;
    }

    /**
     * Swaps every field, context and subI included, so each object keeps its identity while
     * trading content with the other.
     */
    public void Exchange(ButtonDataBase bdb) {
        int tb = this.Id;
        String tName = this.Name;
        ArrayList<SubButtonValue> tsBv = this.sBvList;
        int tsubi = this.subI;
        Context tctx = this.mContext;
        this.Id = bdb.Id;
        this.Name = bdb.Name;
        this.sBvList = bdb.sBvList;
        this.subI = bdb.subI;
        this.mContext = bdb.mContext;
        bdb.Id = tb;
        bdb.Name = tName;
        bdb.sBvList = tsBv;
        bdb.subI = tsubi;
        bdb.mContext = tctx;
    }

    public int getId() {
        return this.Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void addSubBvList(SubButtonValue btv) {
        this.sBvList.add(btv);
    }

    public void clearSubBvList() {
        this.sBvList.clear();
    }

    /**
     * Returns the live list; ButtonData sorts its entries in place.
     */
    public ArrayList<SubButtonValue> getSubBvList() {
        return this.sBvList;
    }
}
