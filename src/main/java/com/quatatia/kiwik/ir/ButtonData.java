/*
 * Holds one remote's metadata and its list of buttons, and converts that state to and from JSON
 * text. LoadData parses a JSON object, optionally wrapped under "DATA", into the fields and a
 * fresh button list, and sorts each button's sub-codes by id. GenerateJsonString first reorders
 * the buttons by the per-type table and then writes META and DATA objects back out. Code bytes are
 * stored as comma-separated signed decimals through ByteArray2String and String2ByteArray. The
 * extended fields, written under version "2.0", are emitted only when isNewData holds, which needs
 * format_string, mC3rv and seqList to be set.
 */
package com.quatatia.kiwik.ir;

import android.content.Context;
import android.util.Log;

import com.quatatia.kiwik.ir.ButtonDataBase.SubButtonValue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ButtonData {
    private String author;
    private Context mContext;
    /**
     * Buttons in the order they are serialized; LoadData clears and refills it, and Sequence
     * reorders it by swapping the buttons' contents.
     */
    private ArrayList<ButtonDataBase> mBdbList;
    private int mType;
    private String mBrand;
    private String mBrandChn;
    private String mModel;
    private String mDesc;
    private int mSignalType;
    private int mFreq;
    private int mProtocal;
    /**
     * Filled by DecodeAir.setSequence from seqListDecoded during LoadData; within this class only
     * its being non-null is checked, in isNewData.
     */
    public String[] seqList;
    /**
     * Holds the raw "sequence" text as it was read, and is what GenerateJsonString writes back.
     */
    private String[] seqListDecoded;
    private byte[] format_string;
    private int m_key_squency;
    private byte[] mC3rv;
    private String matchs;
    /**
     * Last result of GenerateJsonString, reset to null at the start of each call.
     */
    private String[] jsonresult;
    /**
     * Button id orders, one row per type; Sequence picks the row with mType % 100, so types 5 and
     * 105 share row 5.
     */
    int[][] table;

    public ButtonData(Context context) {
        this.author = "anonymous";
        this.mType = 0;
        this.mBrand = " ";
        this.mBrandChn = " ";
        this.mModel = " ";
        this.mDesc = " ";
        this.mSignalType = 1;
        this.mFreq = 38000;
        this.mProtocal = 0;
        this.format_string = null;
        this.m_key_squency = 0;
        this.mC3rv = null;
        this.matchs = "null";
        this.seqList = null;
        this.jsonresult = null;
        // Sixteen rows, indexed 0 to 15.
        this.table = new int[][]{new int[]{2, 3}, new int[]{2, 10, 26, 11}, new int[]{2, 10, 26, 11}, new int[]{2, 10, 26, 11}, new int[]{57, 53, 54, 58}, new int[]{2, 15, 17, 18}, new int[]{2, 10, 26, 11}, new int[]{2, 34, 45, 12}, new int[]{2}, new int[]{2, 3, 51}, new int[]{2, 44, 45, 12}, new int[]{2}, new int[]{2, 10, 26, 11}, new int[]{2}, new int[]{2}, new int[]{2}};
        this.mContext = context;
        this.mBdbList = new ArrayList();
    }

    /**
     * Joins the signed byte values with commas, e.g. {1, -1, 5} gives "1,-1,5"; null or empty
     * input gives "".
     */
    public String ByteArray2String(byte[] byteArray) {
        String text = "";
        if (byteArray != null) {
            for (int i = 0; i < byteArray.length; i++) {
                text = new StringBuilder(String.valueOf(text)).append(String.valueOf(byteArray[i])).toString();
                // Breaking before the append keeps a trailing comma off the last value.
                if (i == byteArray.length - 1) {
                    break;
                }
                text = new StringBuilder(String.valueOf(text)).append(",").toString();
            }
        }
        return text;
    }

    /**
     * Inverse of ByteArray2String: each token is parsed as an int and narrowed to a byte, so "200"
     * becomes -56. Any token that does not parse makes the whole result null, and an empty string
     * also gives null because its single empty token fails to parse.
     */
    public byte[] String2ByteArray(String str) {
        String[] split = str.split(",");
        if (split != null) {
            byte[] bytes = new byte[split.length];
            int i = 0;
            while (i < bytes.length) {
                try {
                    bytes[i] = (byte) Integer.parseInt(split[i]);
                    i++;
                } catch (Exception e) {
                    // Logs the array length followed by the exception text.
                    Log.d("vz:buttondata", new StringBuilder(String.valueOf(bytes.length)).append(e.toString()).toString());
                    return null;
                }
            }
            return bytes;
        }
        return null;
    }

    /**
     * Returns a one-element array holding the JSON text, or null if any step throws; as a side
     * effect the button list is reordered in place.
     */
    public String[] GenerateJsonString() {
        this.jsonresult = null;
        JSONObject root = new JSONObject();
        try {
            root.put("META", new JSONObject());
            ((JSONObject) root.get("META")).put("header", "kiwik!");
            // Version "2.0" and the extra DATA fields below are written only when all extended
            // fields are present.
            if (isNewData()) {
                ((JSONObject) root.get("META")).put("ver", "2.0");
            } else {
                ((JSONObject) root.get("META")).put("ver", "1.0");
            }
            ((JSONObject) root.get("META")).put("checksum", "null");
            ((JSONObject) root.get("META")).put("author", this.author);
            root.put("DATA", new JSONObject());
            ((JSONObject) root.get("DATA")).put("type", this.mType);
            ((JSONObject) root.get("DATA")).put("brand", this.mBrand);
            ((JSONObject) root.get("DATA")).put("brand_chn", this.mBrandChn);
            ((JSONObject) root.get("DATA")).put("model", this.mModel);
            ((JSONObject) root.get("DATA")).put("desc", this.mDesc);
            ((JSONObject) root.get("DATA")).put("signal", this.mSignalType);
            ((JSONObject) root.get("DATA")).put("freq", this.mFreq);
            ((JSONObject) root.get("DATA")).put("protocal", this.mProtocal);
            if (isNewData()) {
                ((JSONObject) root.get("DATA")).put("format_string", IRTools.byte2hex(this.format_string));
                ((JSONObject) root.get("DATA")).put("m_key_squency", this.m_key_squency);
                ((JSONObject) root.get("DATA")).put("c3rv", IRTools.byte2hex(this.mC3rv));
                ((JSONObject) root.get("DATA")).put("matchs", this.matchs);
                ((JSONObject) root.get("DATA")).put("sequence", this.seqListDecoded[0]);
            }
            ((JSONObject) root.get("DATA")).put("buttons", new JSONArray());
            JSONArray buttonsArray = (JSONArray) ((JSONObject) root.get("DATA")).get("buttons");
            // Runs before the buttons are written, so both the output and mBdbList follow the
            // table order for mType.
            Sequence();
            int i = 0;
            while (i < this.mBdbList.size()) {
                ButtonDataBase buttonDataBase = this.mBdbList.get(i);
                JSONObject buttonObject = new JSONObject();
                buttonsArray.put(buttonObject);
                buttonObject.put("bt_id", buttonDataBase.getId());
                buttonObject.put("name", buttonDataBase.getName());
                buttonObject.put("codes", new JSONArray());
                JSONArray codesArray = (JSONArray) buttonObject.get("codes");
                for (int j = 0; j < buttonDataBase.getSubBvList().size(); j++) {
                    JSONObject codeObject = new JSONObject();
                    codesArray.put(codeObject);
                    codeObject.put("sub_bt_id", buttonDataBase.getSubBvList().get(j).id);
                    codeObject.put("name", buttonDataBase.getSubBvList().get(j).name);
                    // Each code byte array becomes comma-separated decimals, e.g. {16, -1} becomes
                    // "16,-1".
                    codeObject.put("code", ByteArray2String(buttonDataBase.getSubBvList().get(j).data));
                }
                i++;
            }
            this.jsonresult = new String[]{root.toString()};
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("vz", "bt get json error:" + e.toString());
        }
        return this.jsonresult;
    }

    /**
     * Decodes the bytes with the platform default charset before parsing; null input gives false.
     */
    public boolean LoadData(byte[] bytes) {
        if (bytes != null) {
            return LoadData(new String[]{new String(bytes)});
        }
        return false;
    }

    /**
     * Clears the current buttons before parsing, so a parse error leaves the list empty and
     * returns false. Only strings[0] is read.
     */
    public boolean LoadData(String[] strings) {
        if (this.mBdbList != null) {
            this.mBdbList.clear();
            try {
                return LoadData(new JSONObject(strings[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns true even when fields are missing: such errors are only logged, and the fields and
     * buttons read before the failure are kept.
     */
    public boolean LoadData(JSONObject json) {
        try {
            // If there is no "DATA" key, the exception is ignored and the object itself is read as
            // the DATA object.
            json = (JSONObject) json.get("DATA");
        } catch (Exception e) {
        }
        try {
            this.mType = json.getInt("type");
            this.mBrand = json.getString("brand");
            this.mBrandChn = json.getString("brand_chn");
            this.mModel = json.getString("model");
            this.mDesc = json.getString("desc");
            this.mSignalType = json.getInt("signal");
            this.mFreq = json.getInt("freq");
            this.mProtocal = json.getInt("protocal");
            // The extended fields are optional. A missing one is logged and the rest of this block
            // is skipped, so the fields assigned before it keep their new values and the buttons
            // are still read.
            try {
                this.format_string = IRTools.hex2byte(json.getString("format_string"));
                this.m_key_squency = json.getInt("m_key_squency");
                this.mC3rv = IRTools.hex2byte(json.getString("c3rv"));
                this.matchs = json.getString("matchs");
                this.seqListDecoded = new String[]{json.getString("sequence")};
                this.seqList = new String[1];
                // seqList gets its single element from DecodeAir.setSequence, derived from the raw
                // text in seqListDecoded.
                DecodeAir.setSequence(this.seqListDecoded, this.seqList);
            } catch (Exception e) {
                Log.d("vz", "ButtonData:" + e.toString());
            }
            // The array is taken as text and then parsed again into a JSONArray.
            String string = json.getString("buttons");
            JSONArray buttonsArray = new JSONArray(string);
            for (int i = 0; i < buttonsArray.length(); i++) {
                JSONObject buttonObject = (JSONObject) buttonsArray.opt(i);
                ButtonDataBase buttonDataBase = new ButtonDataBase(this.mContext);
                buttonDataBase.setId(buttonObject.getInt("bt_id"));
                buttonDataBase.setName(buttonObject.getString("name"));
                string = buttonObject.getString("codes");
                JSONArray codesArray = new JSONArray(string);
                for (int j = 0; j < codesArray.length(); j++) {
                    JSONObject codeObject = (JSONObject) codesArray.opt(j);
                    // SubButtonValue is an inner class, so each value is created through the
                    // button that will own it.
                    SubButtonValue subButtonValue = buttonDataBase.new SubButtonValue();
                    subButtonValue.id = codeObject.getInt("sub_bt_id");
                    subButtonValue.name = codeObject.getString("name");
                    // A code that fails to parse is stored as null data.
                    subButtonValue.data = String2ByteArray(codeObject.getString("code"));
                    buttonDataBase.addSubBvList(subButtonValue);
                }
                // sort the sub buttons by id
                SubButtonValue swapValue = buttonDataBase.new SubButtonValue();
                // Swaps field contents instead of list positions, so each SubButtonValue object
                // stays in its slot; e.g. ids [3, 1, 2] become [1, 3, 2] in the first pass and [1,
                // 2, 3] in the second.
                ArrayList sBvList = buttonDataBase.getSubBvList();
                for (int j = 0; j < sBvList.size() - 1; j++) {
                    for (int k = j + 1; k < sBvList.size(); k++) {
                        if (((SubButtonValue) sBvList.get(j)).id > ((SubButtonValue) sBvList.get(k)).id) {
                            // Data arrays are cloned on each move, so no two entries end up
                            // sharing one array.
                            swapValue.data = cloneData(((SubButtonValue) sBvList.get(j)).data);
                            swapValue.id = ((SubButtonValue) sBvList.get(j)).id;
                            swapValue.name = ((SubButtonValue) sBvList.get(j)).name;
                            ((SubButtonValue) sBvList.get(j)).data = cloneData(((SubButtonValue) sBvList.get(k)).data);
                            ((SubButtonValue) sBvList.get(j)).id = ((SubButtonValue) sBvList.get(k)).id;
                            ((SubButtonValue) sBvList.get(j)).name = ((SubButtonValue) sBvList.get(k)).name;
                            ((SubButtonValue) sBvList.get(k)).data = cloneData(swapValue.data);
                            ((SubButtonValue) sBvList.get(k)).id = swapValue.id;
                            ((SubButtonValue) sBvList.get(k)).name = swapValue.name;
                        }
                    }
                }
                this.mBdbList.add(buttonDataBase);
            }
        } catch (Exception e) {
            Log.d("vz", "buttondata:" + e.toString());
        }
        return true;
    }

    public int getmProtocal() {
        return this.mProtocal;
    }

    public void setmProtocal(int protocal) {
        this.mProtocal = protocal;
    }

    public int getmType() {
        return this.mType;
    }

    public void setmType(int type) {
        this.mType = type;
    }

    public String getmBrand() {
        return this.mBrand;
    }

    public void setmBrand(String brand) {
        this.mBrand = brand;
    }

    public String getmBrandChn() {
        return this.mBrandChn;
    }

    public void setmBrandChn(String brandChn) {
        this.mBrandChn = brandChn;
    }

    public String getmModel() {
        return this.mModel;
    }

    public void setmModel(String model) {
        this.mModel = model;
    }

    public String getmDesc() {
        return this.mDesc;
    }

    public void setmDesc(String desc) {
        this.mDesc = desc;
    }

    public int getmSignalType() {
        return this.mSignalType;
    }

    public void setmSignalType(int signalType) {
        this.mSignalType = signalType;
    }

    public int getmFreq() {
        return this.mFreq;
    }

    public void setmFreq(int freq) {
        this.mFreq = freq;
    }

    /**
     * Returns the live list, so callers who change it also change what GenerateJsonString writes.
     */
    public ArrayList<ButtonDataBase> getmBdbList() {
        return this.mBdbList;
    }

    public void setmBdbList(ArrayList<ButtonDataBase> bdbList) {
        this.mBdbList = bdbList;
    }

    // copies a code array, keeping null as null
    private static byte[] cloneData(byte[] data) {
        return data == null ? null : data.clone();
    }

    // moves the buttons listed in the table for this type to the front, in table order
    private void Sequence() {
        // Only the last two digits of the type select the row.
        int i = this.mType % 100;
        int[] order = this.table[i];
        if (this.mBdbList != null) {
            i = 0;
            // Fills positions from the front: for each index i, the first later button whose id
            // equals order[i] is swapped into position i. Example: order {2, 3} with ids [5, 3, 2]
            // swaps 2 to the front, giving [2, 3, 5]; 3 is then already at index 1, so nothing
            // moves. An id that is not found leaves position i as it was, and the next order entry
            // targets position i + 1.
            while (i < this.mBdbList.size() - 1 && i < order.length) {
                for (int j = i + 1; j < this.mBdbList.size(); j++) {
                    if (this.mBdbList.get(j).getId() == order[i]) {
                        // Exchange swaps the two objects' contents, not their list slots.
                        this.mBdbList.get(j).Exchange(this.mBdbList.get(i));
                        break;
                    }
                }
                i++;
            }
        }
    }

    /**
     * Ids of 2 or more match on id alone; lower ids must also match the name, and buttons without
     * a name are skipped. Returns the first match, or null.
     */
    public ButtonDataBase getButtonData(int id, String name) {
        if (this.mBdbList == null) {
            return null;
        }
        for (int j = 0; j < this.mBdbList.size(); j++) {
            if (id >= 2) {
                if (this.mBdbList.get(j).getId() == id) {
                    return this.mBdbList.get(j);
                }
            } else if (this.mBdbList.get(j).getId() == id) {
                if (this.mBdbList.get(j).getName() == null) {
                    continue;
                } else if (this.mBdbList.get(j).getName().equals(name)) {
                    return this.mBdbList.get(j);
                }
            }
        }
        return null;
    }

    public byte[] getFormat_string() {
        return this.format_string;
    }

    public void setFormat_string(byte[] formatString) {
        this.format_string = formatString;
    }

    public int getM_key_squency() {
        return this.m_key_squency;
    }

    public void setM_key_squency(int i) {
        this.m_key_squency = i;
    }

    public byte[] getmC3rv() {
        return this.mC3rv;
    }

    public void setmC3rv(byte[] bytes) {
        this.mC3rv = bytes;
    }

    /**
     * True only when format_string, mC3rv and seqList are all set and m_key_squency is 14, 3000 or
     * 15000; it selects version "2.0" output.
     */
    public boolean isNewData() {
        if (this.format_string == null || this.mC3rv == null || this.seqList == null) {
            return false;
        }
        if (this.m_key_squency == 14 || this.m_key_squency == 3000) {
            return true;
        }
        return this.m_key_squency == 15000;
    }
}
