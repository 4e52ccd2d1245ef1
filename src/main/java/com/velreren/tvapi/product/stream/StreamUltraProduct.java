/*
 * Sets product code and product id to one value, leaving type code as ProductBase provides it
 * here.
 */
package com.velreren.tvapi.product.stream;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.stream | StreamUltraProduct.java
 * <p>
 * 作用：超高码流产品
 *
 */
public final class StreamUltraProduct extends ProductBase{

    public StreamUltraProduct() {
        productCode = "3_31_312_508183_0";
        productId = "3_31_312_508183_0";
    }
}
