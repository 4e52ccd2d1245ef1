/*
 * Moves a user's saved addresses between JSON text and objects. load parses text into an instance
 * and toJson writes one back. The constructor ties an empty address list to a token and user id so
 * entries can be added before sending. Each AddressDetail is Serializable, so clone can copy it by
 * writing its own bytes to memory and reading them back.
 */
package com.obbetia.irredkey.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class AddressReqResp extends BaseResp {
    public static class AddressDetail implements Serializable{
        private static final long serialVersionUID = -7500392136562524320L;
        public String phonenum;
        public String name;
        public String province;
        public String city;
        public String county;
        public String town;
        public String addr;
        public String remote_id;
        public String region_id;
        public int index;
        public String action;
        
        /**
         * Joins the parts with no separators, so a null part shows up as the text null, e.g. a
         * null province gives a result starting with null.
         */
        public String getFullAddress() {
            return  province + city + county + town + addr;
        }
        
        // deep copy through Java serialization
        public AddressDetail clone() {
            AddressDetail detail = null;
            // The object is written to an in-memory buffer and then read back as a new object; if
            // writing throws, null is returned at once.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                new ObjectOutputStream(baos).writeObject(this);
            } catch(IOException e) {
                e.printStackTrace();
                return detail;
            }
            
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            // A failed read of any kind leaves detail null, so callers must handle a null copy.
            try {
                detail = (AddressDetail) new ObjectInputStream(bais).readObject();
            } catch(ClassNotFoundException e) {
                e.printStackTrace();
                detail = null;
            } catch(StreamCorruptedException e) {
                e.printStackTrace();
                detail = null;
            } catch(IOException e) {
            }

            return detail;
        }
    }
    

    public String user_id;
    public String access_token;
    public List<AddressDetail> data;

    /**
     * Returns null for null or empty text and for text that Gson rejects as malformed, instead of
     * throwing.
     */
    public static AddressReqResp load(String json) {
        Gson gson = new Gson();
        AddressReqResp item = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                item = gson.fromJson(json, AddressReqResp.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return item;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
    
    public AddressReqResp(String access_token, String user_id) {
        this.access_token = access_token;
        this.user_id = user_id;
        // Starts non-null and empty so details can be added straight away.
        data = new ArrayList<AddressDetail>();
    }
}
