/*
 * Sets fixed product code, product id and type code on a ProductBase, and overrides getLoginType
 * so it always returns PartnerLoginType.OPENID instead of the base value.
 */
package com.velreren.tvapi.product.openidpremium;

import com.velreren.tvapi.product.ProductBase;
import com.velreren.tvapi.type.PartnerLoginType;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.openidpremium | OpenIdPremiumProduct.java
 * <p>
 * 作用：高级版联合平台
 *
 */
public final class OpenIdPremiumProduct extends ProductBase{
    public OpenIdPremiumProduct() {
        productCode = "04025032251000000000";
        productId = "04025032251000000000";
        typeCode = "230";
    }

    @Override
    public final PartnerLoginType getLoginType() {
        return PartnerLoginType.OPENID;
    }
}
