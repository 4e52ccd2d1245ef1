/*
 * Turns a downloaded code set into an IRDB key-value row, copying id, ext and protocal and storing
 * data re-serialized to JSON.
 */
package com.obbetia.irredkey.data;

import com.quaritra.iot.data.IRDB;
import com.quaritra.iot.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class CodeSetResp {
    public String id;
    public int protocal;
    public String ext;
    public JsonObject data;
    
    public IRDB.RowKeyValue toRowKeyValue() {
        IRDB.RowKeyValue rowKeyValue = new IRDB.RowKeyValue();
        rowKeyValue.id = id;
        rowKeyValue.ext = ext;
        rowKeyValue.protocal = protocal;
        Gson gson = new Gson();
        // The JSON bytes use the platform default charset and pass through Util.encode2 with a
        // fixed key string before storage.
        rowKeyValue.data = Util.encode2(gson.toJson(data).getBytes(), "123CDEF2312CDEFABC817381DEAB7CE1");
        return rowKeyValue;
    }
}
