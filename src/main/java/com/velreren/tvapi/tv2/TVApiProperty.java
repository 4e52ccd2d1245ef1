package com.velreren.tvapi.tv2;

import com.velreren.tvapi.product.ProductBase;

import java.util.ArrayList;
import java.util.List;

/** Settings of the TV API: the product in use, whether live content shows, the default headers. */
public class TVApiProperty {
    private boolean showLive = false;
    private ProductBase product;

    public boolean isShowLive() {
        return showLive;
    }

    public ProductBase getProduct() {
        return product;
    }

    public void setProduct(ProductBase product) {
        this.product = product;
    }

    /** The headers every request sends. */
    public List<String> header() {
        List<String> headers = new ArrayList<>();
        headers.add("Accept: application/json");
        return headers;
    }
}
