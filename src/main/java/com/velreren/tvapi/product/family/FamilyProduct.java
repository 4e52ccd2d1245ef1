/*
 * Sets fixed product code, type code and product id on a ProductBase; product code and id hold the
 * same value.
 */
package com.velreren.tvapi.product.family;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.family | FamilyProduct.java
 * <p>
 * 作用：家庭版
 *
 */
public final class FamilyProduct extends ProductBase{

    public FamilyProduct() {
        productCode = "04022002041000000000";
        typeCode = "119";
        productId = "04022002041000000000";
    }
}
