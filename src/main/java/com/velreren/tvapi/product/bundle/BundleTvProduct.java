/*
 * Sets product code, client id, product id, secret key and type code on a ProductBase; unlike most
 * products here, product id differs from product code.
 */
package com.velreren.tvapi.product.bundle;

import com.velreren.tvapi.product.ProductBase;
import com.velreren.tvapi.vrs.core.VrsConstants;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.bundle | BundleTvProduct.java
 * <p>
 * 作用：捆绑版产品
 *
 */
public final class BundleTvProduct extends ProductBase {

    public BundleTvProduct() {
        productCode = "04022001010010000000";
        clientId = "YOUR_CLIENT_ID";
        productId = "YOUR_APP_KEY";
        secretKey = VrsConstants.SECRET_KEY;
        typeCode = "18";
    }
}
