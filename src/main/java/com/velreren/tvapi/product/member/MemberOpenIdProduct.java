/*
 * Sets fixed product code, product id and type code, and overrides getLoginType to always return
 * PartnerLoginType.OPENID; its type code "111" is shared with MemberOpenIdPlusProduct.
 */
package com.velreren.tvapi.product.member;

import com.velreren.tvapi.product.ProductBase;
import com.velreren.tvapi.type.PartnerLoginType;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.member | MemberOpenIdProduct.java
 * <p>
 * 作用：会员OpenID产品分组
 *
 */
public final class MemberOpenIdProduct extends ProductBase {

	public MemberOpenIdProduct() {
		productCode = "04025502012000000000";
		productId = "04025502012000000000";
		typeCode = "111";
	}

	@Override
	public final PartnerLoginType getLoginType() {
		return PartnerLoginType.OPENID;
	}
}
