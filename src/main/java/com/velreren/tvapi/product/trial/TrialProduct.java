/*
 * Sets fixed product code, product id and type code on a ProductBase; its type code "21" is shared
 * with BundleProduct.
 */
package com.velreren.tvapi.product.trial;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.trial | TrialProduct.java
 * <p>
 * 作用：试用版
 *
 */
public final class TrialProduct extends ProductBase{

    public TrialProduct() {
        productCode = "02022001010000000000";
        productId = "02022001010000000000";
        typeCode = "21";
    }
}
