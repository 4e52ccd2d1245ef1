package com.velreren.tvapi.type;

/** How a product's users sign in. */
public enum PartnerLoginType {
    DEFAULT,
    OPENID
}
