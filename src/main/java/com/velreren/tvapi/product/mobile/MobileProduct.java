/*
 * Sets fixed product code, product id and type code on a ProductBase; product code and id hold the
 * same value.
 */
package com.velreren.tvapi.product.mobile;

import com.velreren.tvapi.product.ProductBase;

/**
 * 手机基础版产品
 *
 * qiyi.tv.api | com.velreren.tvapi.product.mobile | MobileProduct.java
 * <p>
 */
public final class MobileProduct extends ProductBase {

    public MobileProduct() {
        productCode = "04022002131000000000";
        productId = "04022002131000000000";
        typeCode = "169";
    }
}
