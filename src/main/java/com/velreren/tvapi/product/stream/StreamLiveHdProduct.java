/*
 * Sets product code and product id to one value, leaving type code as ProductBase provides it
 * here.
 */
package com.velreren.tvapi.product.stream;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.stream | StreamLiveHdProduct.java
 * <p>
 *
 * 作用：直播 高码流产品
 *
 */
public final class StreamLiveHdProduct extends ProductBase{

    public StreamLiveHdProduct() {
        productCode = "3_31_312_508181_0";
        productId = "3_31_312_508181_0";
    }
}
