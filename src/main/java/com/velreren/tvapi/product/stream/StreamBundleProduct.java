/*
 * Sets fixed product code, product id and type code on a ProductBase; product code and id hold the
 * same value.
 */
package com.velreren.tvapi.product.stream;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.stream | StreamBundleProduct.java
 * <p>
 * 作用：stream码流版key
 *
 */
public final class StreamBundleProduct extends ProductBase{

    public StreamBundleProduct() {
        productCode = "05025032161000000000";
        productId = "05025032161000000000";
        typeCode = "226";
    }
}
