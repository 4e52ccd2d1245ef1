/*
 * Sets fixed product id, product code and type code on a ProductBase; product id and code hold the
 * same value.
 */
package com.velreren.tvapi.product.partner;

import com.velreren.tvapi.product.ProductBase;

/**
 *
 * qiyi.tv.api | com.velreren.tvapi.product.partner | PartnerProduct.java
 *
 */
public final class PartnerProduct extends ProductBase{

    public PartnerProduct() {
        productId = "04022002061000000000";
        productCode = "04022002061000000000";
        typeCode = "130";
    }
}
