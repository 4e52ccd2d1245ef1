/*
 * Sets product code and product id to one value, leaving type code as ProductBase provides it.
 */
package com.velreren.tvapi.product.stream;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.stream | StreamDeviceProduct.java
 *
 */
public final class StreamDeviceProduct extends ProductBase {

    public StreamDeviceProduct() {
        productCode = "3_31_312_506291_0";
        productId = "3_31_312_506291_0";
    }
}
