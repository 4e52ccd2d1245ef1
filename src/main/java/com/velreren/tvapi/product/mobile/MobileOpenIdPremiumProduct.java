/*
 * Sets fixed product id, product code and type code on a ProductBase, and overrides getLoginType
 * so it always returns PartnerLoginType.OPENID instead of the base value.
 */
package com.velreren.tvapi.product.mobile;

import com.velreren.tvapi.product.ProductBase;
import com.velreren.tvapi.type.PartnerLoginType;

/**
 * 手机高级版联合版
 *
 * qiyi.tv.api | com.velreren.tvapi.product.mobile | MobileOpenIdPremiumProduct.java
 * <p>
 */
public final class MobileOpenIdPremiumProduct extends ProductBase {

    public MobileOpenIdPremiumProduct() {
        productId = "04025032141000000000";
        productCode = "04025032141000000000";
        typeCode = "189";
    }

    @Override
    public final PartnerLoginType getLoginType() {
        return PartnerLoginType.OPENID;
    }
}
