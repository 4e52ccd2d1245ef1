/*
 * Sets fixed product code, product id and type code on a ProductBase, and overrides getLoginType
 * so it always returns PartnerLoginType.OPENID instead of the base value.
 */
package com.velreren.tvapi.product.mobile;

import com.velreren.tvapi.product.ProductBase;
import com.velreren.tvapi.type.PartnerLoginType;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.mobile | MobileOpenIdSpecialProduct.java
 * <p>
 * 作用：手机特殊版产品
 *
 */
public final class MobileOpenIdSpecialProduct extends ProductBase{

    public MobileOpenIdSpecialProduct() {
        productCode = "12025032221000000000";
        productId = "12025032221000000000";
        typeCode = "218";
    }

    @Override
    public final PartnerLoginType getLoginType() {
        return PartnerLoginType.OPENID;
    }
}
