package com.obbetia.irredkey.data;

import com.quaritra.iot.data.IRDB;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BrandListResp {
    public int version;
    public List<BrandItem> list;
    
    public class BrandItem {
        public String id;
        public String zh;
        public String en;
        public List<String> code_list;
        public List<AreaItem> area;
        public String ext;
    }
    
    public class AreaItem {
        public String zh;
        public String en;
    }
    
    /**
     * list must not be null. Each brand's code_list and area are stored as JSON text, e.g.
     * ["a","b"] becomes the string ["a","b"], and a null list becomes the text null. The rows
     * get typeId, the type whose list was asked for (the list itself does not name it).
     */
    public List<IRDB.RowDeviceTypeBrand> toRowDeviceTypeBrandList(int typeId) {
        List<IRDB.RowDeviceTypeBrand> brands = new ArrayList<IRDB.RowDeviceTypeBrand>(list.size());
        Gson gson = new Gson();
        for (BrandItem brandItem : list) {
            IRDB.RowDeviceTypeBrand brand = new IRDB.RowDeviceTypeBrand();
            brand.id = brandItem.id;
            brand.type_id = typeId;
            brand.brand_name_zh = brandItem.zh;
            brand.brand_name_en = brandItem.en;
            brand.code_list = gson.toJson(brandItem.code_list);
            brand.area = gson.toJson(brandItem.area);
            brand.ext = brandItem.ext;
            brands.add(brand);
        }
        return brands;
    }
}
