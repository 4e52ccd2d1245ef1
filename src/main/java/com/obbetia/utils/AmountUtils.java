package com.obbetia.utils;

import java.math.BigDecimal;

/** Money: the server counts in fen (cents), the screens show yuan. */
public class AmountUtils {
    /** Fen to yuan text: 1234 -> "12.34", 1200 -> "12", 1250 -> "12.5"; unreadable text stays as it is. */
    public static String changeF2Y(String fen) {
        if (fen == null || fen.trim().isEmpty()) {
            return "0";
        }
        try {
            BigDecimal yuan = new BigDecimal(fen.trim()).movePointLeft(2).stripTrailingZeros();
            return yuan.signum() == 0 ? "0" : yuan.toPlainString();
        } catch (NumberFormatException e) {
            return fen;
        }
    }

    public static String changeF2Y(long fen) {
        return changeF2Y(String.valueOf(fen));
    }
}
