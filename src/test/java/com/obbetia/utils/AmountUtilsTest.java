package com.obbetia.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Prices come from the server in fen (cents) and are shown in yuan. */
public class AmountUtilsTest {
    @Test
    public void fenToYuan() {
        assertEquals("12.34", AmountUtils.changeF2Y("1234"));
        assertEquals("12", AmountUtils.changeF2Y("1200"));
        assertEquals("12.5", AmountUtils.changeF2Y("1250"));
        assertEquals("0.05", AmountUtils.changeF2Y("5"));
        assertEquals("0", AmountUtils.changeF2Y("0"));
        assertEquals("-1.5", AmountUtils.changeF2Y(-150));
        assertEquals("abc", AmountUtils.changeF2Y("abc"));
    }
}
