/*
 * Sets fixed product code, product id and type code on a ProductBase; product code and id hold the
 * same value.
 */
package com.velreren.tvapi.product.annual;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.annual | AnnualProduct.java
 * <p>
 * 作用：包年版
 *
 */
public final class AnnualProduct extends ProductBase{

    public AnnualProduct() {
        productCode = "04022002051000000000";
        productId = "04022002051000000000";
        typeCode = "132";
    }
}
