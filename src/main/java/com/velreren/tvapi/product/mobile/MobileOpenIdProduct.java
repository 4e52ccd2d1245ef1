/*
 * Sets fixed product code, product id and type code on a ProductBase, and overrides getLoginType
 * so it always returns PartnerLoginType.OPENID.
 */
package com.velreren.tvapi.product.mobile;

import com.velreren.tvapi.product.ProductBase;
import com.velreren.tvapi.type.PartnerLoginType;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.mobile | MobileOpenIdProduct.java
 * <p>
 * 作用：手机联合平台
 *
 */
public final class MobileOpenIdProduct extends ProductBase{

    public MobileOpenIdProduct() {
        productCode = "04022002091000000000";
        productId = "04022002091000000000";
        typeCode = "168";
    }

    @Override
    public final PartnerLoginType getLoginType() {
        return PartnerLoginType.OPENID;
    }
}
