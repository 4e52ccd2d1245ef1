package com.obbetia.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class StringUtils {
    /** A mainland mobile number: 11 digits starting with 13-19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** A password: 6 to 16 letters and digits. */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** Whether the field holds a valid password; with showTip the reason is shown when it does not. */
    public static boolean validatePsw(Context context, EditText field, boolean showTip) {
        String psw = field.getText().toString();
        String tip = null;
        if (TextUtils.isEmpty(psw)) {
            tip = "密码不能为空";
        } else if (psw.length() < 6 || psw.length() > 16) {
            tip = "密码长度应为6-16位";
        } else if (!PASSWORD.matcher(psw).matches()) {
            tip = "密码只能由字母和数字组成";
        }
        if (tip != null && showTip) {
            UIHelper.showMessage(context, tip);
        }
        return tip == null;
    }

    /** Whether the second field repeats the password; with showTip the reason is shown when it does not. */
    public static boolean validateVerifyPsw(Context context, String psw, EditText verifyField, boolean showTip) {
        String verify = verifyField.getText().toString();
        String tip = null;
        if (TextUtils.isEmpty(verify)) {
            tip = "请再次输入密码";
        } else if (!verify.equals(psw)) {
            tip = "两次密码输入不一致";
        }
        if (tip != null && showTip) {
            UIHelper.showMessage(context, tip);
        }
        return tip == null;
    }

    public static String buildString(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** The value rounded half up to the given number of decimals. */
    public static double retainDecimal(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** The number with its middle four digits hidden: 138****5678. */
    public static String replaceMobile(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** The length counting a Chinese (non-ASCII) character as two. */
    public static int getStrLength(String s) {
        if (s == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            len += s.charAt(i) < 128 ? 1 : 2;
        }
        return len;
    }

    /** The city of an address: the text up to and including "市", else the address itself. */
    public static String subCity(String address) {
        if (address == null) {
            return "";
        }
        int province = address.indexOf("省");
        int city = address.indexOf("市");
        if (city < 0) {
            return address;
        }
        return address.substring(province >= 0 && province < city ? province + 1 : 0, city + 1);
    }

    /** A distance in metres as text: "850m" below a kilometre, else "1.2km". */
    public static String mConvertedKm(Context context, int metres) {
        if (metres < 1000) {
            return metres + "m";
        }
        return retainDecimal(metres / 1000.0, 1) + "km";
    }

    public static double String2Double(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
