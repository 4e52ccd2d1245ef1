/*
 * Sets product code and product id to one value, leaving type code as ProductBase provides it.
 */
package com.velreren.tvapi.product.stream;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.stream | StreamLiveProduct.java
 * <p>
 * 作用：直播产品
 *
 */
public final class StreamLiveProduct extends ProductBase {

    public StreamLiveProduct() {
        productCode = "3_31_312_512251_0";
        productId = "3_31_312_512251_0";
    }
}
