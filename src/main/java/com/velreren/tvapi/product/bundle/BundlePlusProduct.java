/*
 * Sets fixed product code, product id and type code on a ProductBase; its type code "20" matches
 * TrialPlusProduct's.
 */
package com.velreren.tvapi.product.bundle;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.bundle | BundlePlusProduct.java
 * <p>
 * 作用：Bundle plus产品
 *
 */
public final class BundlePlusProduct extends ProductBase {

    public BundlePlusProduct() {
        productCode = "02032001010010000000";
        productId = "02032001010010000000";
        typeCode = "20";
    }
}
