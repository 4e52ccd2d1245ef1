/*
 * Sets only the product code, leaving product id and type code as ProductBase provides them.
 */
package com.velreren.tvapi.product.stream;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.stream | StreamDefaultProduct.java
 *
 */
public final class StreamDefaultProduct extends ProductBase {

    public StreamDefaultProduct() {
        productCode = "3_31_312_qyby_0";
    }
}
