/*
 * Sets fixed product code, product id and type code on a ProductBase; product code and id hold the
 * same value.
 */
package com.velreren.tvapi.product.plus;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.plus | PlusProduct.java
 * <p>
 * 作用：plus版
 *
 */
public final class PlusProduct extends ProductBase{

    public PlusProduct() {
        productCode = "04022002071000000000";
        productId = "04022002071000000000";
        typeCode = "93";
    }
}
