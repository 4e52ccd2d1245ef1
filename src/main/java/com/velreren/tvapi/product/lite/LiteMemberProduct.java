/*
 * Sets fixed product code, product id and type code on a ProductBase; product code and id hold the
 * same value.
 */
package com.velreren.tvapi.product.lite;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.lite | LiteMemberProduct.java
 *
 */
public final class LiteMemberProduct extends ProductBase{

    public LiteMemberProduct() {
        productCode = "08022001010000000000";
        productId = "08022001010000000000";
        typeCode = "140";
    }
}
