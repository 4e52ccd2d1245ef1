/*
 * Sets only product code and product id to one value, leaving type code as ProductBase provides
 * it.
 */
package com.velreren.tvapi.product.lite;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.lite | LiteAltProduct.java
 */
public final class LiteAltProduct extends ProductBase {

    public LiteAltProduct() {
        productCode = "09023501010000000000";
        productId = "09023501010000000000";
    }
}
