/*
 * Sets fixed product code, product id and type code on a ProductBase; its type code "176" is
 * shared with LiteProduct.
 */
package com.velreren.tvapi.product.lite;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.lite | LiteTrialProduct.java
 * <p>
 * 作用：lite精简版试用
 *
 */
public final class LiteTrialProduct extends ProductBase{

    public LiteTrialProduct() {
        productCode = "02023501010000000000";
        productId = "02023501010000000000";
        typeCode = "176";
    }
}
