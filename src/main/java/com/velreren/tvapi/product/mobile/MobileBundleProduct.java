/*
 * Sets fixed product code, product id and type code on a ProductBase; product code and id hold the
 * same value.
 */
package com.velreren.tvapi.product.mobile;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.mobile | MobileBundleProduct.java
 * <p>
 * 作用：手机捆绑版产品
 *
 */
public final class MobileBundleProduct extends ProductBase{
    public MobileBundleProduct() {
        productCode = "12025032201000000000";
        productId = "12025032201000000000";
        typeCode = "192";
    }
}
