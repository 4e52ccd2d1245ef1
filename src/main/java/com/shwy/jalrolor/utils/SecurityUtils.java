package com.shwy.jalrolor.utils;

/** Security helpers of the warranty-card SDK; only the key/value holder type is used. */
public class SecurityUtils {
    /** Key/value pairs that sign the SDK's requests. */
    public static class ParamHolder {
    }
}
