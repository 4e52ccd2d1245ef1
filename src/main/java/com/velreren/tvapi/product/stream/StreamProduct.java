/*
 * Sets fixed product code, product id and type code on a ProductBase; product code and id hold the
 * same value.
 */
package com.velreren.tvapi.product.stream;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.stream | StreamProduct.java
 * <p>
 * 作用：普通码流版
 *
 */
public final class StreamProduct extends ProductBase{

    public StreamProduct() {
        productCode = "04022002101000000000";
        productId = "04022002101000000000";
        typeCode = "135";
    }
}
