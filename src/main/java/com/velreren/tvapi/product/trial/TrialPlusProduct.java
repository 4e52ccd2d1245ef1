/*
 * Sets fixed product code, product id and type code on a ProductBase; its type code "20" is shared
 * with BundlePlusProduct.
 */
package com.velreren.tvapi.product.trial;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.trial | TrialPlusProduct.java
 * <p>
 * 作用：plus试用版
 *
 */
public final class TrialPlusProduct extends ProductBase{

    public TrialPlusProduct() {
        productCode = "02032001010000000000";
        productId = "02032001010000000000";
        typeCode = "20";
    }
}
