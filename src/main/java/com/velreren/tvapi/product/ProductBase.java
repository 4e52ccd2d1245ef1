package com.velreren.tvapi.product;

import com.velreren.tvapi.TVApiHeader;
import com.velreren.tvapi.type.PartnerLoginType;

/**
 * A licence tier of the TV API: its codes go with each request (see TVApi.setProduct).
 */
public abstract class ProductBase {
    protected String productCode = "";
    protected String productId = "";
    protected String typeCode = "";
    protected String clientId = "";
    protected String secretKey = "";

    public String getTypeCode() {
        return typeCode;
    }

    public PartnerLoginType getLoginType() {
        return PartnerLoginType.DEFAULT;
    }

    /** The product's headers of a request. */
    public TVApiHeader header() {
        return new TVApiHeader().add("productCode", productCode).add("productId", productId)
                .add("typeCode", typeCode).add("loginType", getLoginType().name());
    }
}
