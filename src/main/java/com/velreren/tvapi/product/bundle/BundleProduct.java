/*
 * Sets fixed product code, product id and type code on a ProductBase; its type code "21" matches
 * TrialProduct's.
 */
package com.velreren.tvapi.product.bundle;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.bundle | BundleProduct.java
 * <p>
 * 作用：捆绑版
 *
 */
public final class BundleProduct extends ProductBase{

    public BundleProduct() {
        productCode = "02022001010010000000";
        productId = "02022001010010000000";
        typeCode = "21";
    }
}
