/*
 * Sets product code and product id to one value, leaving type code as ProductBase provides it.
 */
package com.velreren.tvapi.product.stream;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.stream | StreamHdProduct.java
 * <p>
 * 作用：高码流产品
 *
 */
public final class StreamHdProduct extends ProductBase{

    public StreamHdProduct() {
        productCode = "3_31_312_508182_0";
        productId = "3_31_312_508182_0";
    }
}
