/*
 * Sets fixed product id, product code and type code on a ProductBase; product id and code hold the
 * same value.
 */
package com.velreren.tvapi.product.basic;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.basic | BasicProduct.java
 * <p>
 * 作用：基础版
 *
 */
public final class BasicProduct extends ProductBase{

    public BasicProduct() {
        productId = "04022002031000000000";
        productCode = "04022002031000000000";
        typeCode = "131";
    }
}
