/*
 * Sets fixed product code, type code and product id on a ProductBase, and overrides getLoginType
 * so it always returns PartnerLoginType.OPENID instead of the base value.
 */
package com.velreren.tvapi.product.openidplus;

import com.velreren.tvapi.product.ProductBase;
import com.velreren.tvapi.type.PartnerLoginType;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.openidplus | OpenIdPlusProduct.java
 * <p>
 * 作用：OpenID Plus产品
 *
 */
public final class OpenIdPlusProduct extends ProductBase{

    public OpenIdPlusProduct() {
        productCode = "04022002121000000000";
        typeCode = "152";
        productId = "04022002121000000000";
    }

    @Override
    public final PartnerLoginType getLoginType() {
        return PartnerLoginType.OPENID;
    }
}
