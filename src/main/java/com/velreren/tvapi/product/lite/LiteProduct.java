/*
 * Sets fixed product code, product id and type code on a ProductBase; its type code "176" matches
 * LiteTrialProduct's.
 */
package com.velreren.tvapi.product.lite;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.lite | LiteProduct.java
 */
public final class LiteProduct extends ProductBase {

    public LiteProduct() {
        productCode = "08023501010000000000";
        productId = "08023501010000000000";
        typeCode = "176";
    }
}
