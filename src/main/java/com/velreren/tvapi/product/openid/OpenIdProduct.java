/*
 * Sets fixed type code, product code and product id on a ProductBase, and overrides getLoginType
 * so it always returns PartnerLoginType.OPENID.
 */
package com.velreren.tvapi.product.openid;

import com.velreren.tvapi.product.ProductBase;
import com.velreren.tvapi.type.PartnerLoginType;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.openid | OpenIdProduct.java
 * <p>
 * 作用：OpenId产品
 *
 */
public final class OpenIdProduct extends ProductBase{

    public OpenIdProduct() {
        typeCode = "151";
        productCode = "04022002111000000000";
        productId = "04022002111000000000";
    }

    @Override
    public final PartnerLoginType getLoginType() {
        return PartnerLoginType.OPENID;
    }
}
