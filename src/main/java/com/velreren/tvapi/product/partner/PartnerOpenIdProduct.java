/*
 * Sets fixed product id, product code and type code on a ProductBase, and overrides getLoginType
 * so it always returns PartnerLoginType.OPENID instead of the base value.
 */
package com.velreren.tvapi.product.partner;

import com.velreren.tvapi.product.ProductBase;
import com.velreren.tvapi.type.PartnerLoginType;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.partner | PartnerOpenIdProduct.java
 * <p>
 * 作用：合作版联合平台
 *
 */
public final class PartnerOpenIdProduct extends ProductBase {

    public PartnerOpenIdProduct() {
        productId = "05025032191000000000";
        productCode = "05025032191000000000";
        typeCode = "191";
    }

    @Override
    public final PartnerLoginType getLoginType() {
        return PartnerLoginType.OPENID;
    }
}
