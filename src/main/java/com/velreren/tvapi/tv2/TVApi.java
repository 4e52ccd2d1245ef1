package com.velreren.tvapi.tv2;

import com.velreren.tvapi.product.ProductBase;
import com.velreren.tvapi.tv2.result.ApiResultAlbumList;
import com.velreren.tvapi.tv2.result.ApiResultCode;
import com.velreren.tvapi.tv2.result.ApiResultDeviceCheck;

/** The TV API's requests and settings. */
public final class TVApi {
    static final String HOST = "http://tvapi.example";
    private static final TVApiProperty property = new TVApiProperty();

    /** Top albums of a tag: tag id, period, count. */
    public static final TVApiProcessor<ApiResultAlbumList> topList = new TVApiProcessor<>("topList", 1,
            HOST + "/api/topList?tagId=%s&period=%s&size=%s", ApiResultAlbumList.class, false, false);
    /** Whether an album may be played: album id, video id. */
    public static final TVApiProcessor<ApiResultCode> checkContent = new TVApiProcessor<>("checkContent", 2,
            HOST + "/api/checkContent?qpId=%s&tvId=%s", ApiResultCode.class, false, true);
    /** Registers the device: mac, device id. */
    public static final TVApiProcessor<ApiResultDeviceCheck> deviceCheck = new TVApiProcessor<>("deviceCheck", 3,
            HOST + "/api/deviceCheck?mac=%s&deviceId=%s", ApiResultDeviceCheck.class, true, true);

    private TVApi() {
    }

    public static TVApiProperty getTVApiProperty() {
        return property;
    }

    /** Sets the licence tier whose codes go with the requests. */
    public static void setProduct(ProductBase product) {
        property.setProduct(product);
    }
}
