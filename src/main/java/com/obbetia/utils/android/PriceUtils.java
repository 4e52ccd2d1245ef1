/*
 * Formats prices given as integer hundredths into decimal strings with trailing zeros dropped.
 * Builds a split form and a share caption from that string.
 */
package com.obbetia.utils.android;

public class PriceUtils
{
    /**
     * Whole amounts lose the fraction, so 500 gives "5". Otherwise a dot goes two digits from the
     * end and one trailing zero is removed, so 1234 gives "12.34" and 1250 gives "12.5".
     */
    public static String getPrice(int price)
    {
        String strPrice;
        if(price % 100 == 0)
        {
            strPrice = (price/100) + "";
        }
        else {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(price);
            // Below 100 the digits need a "0." prefix, so 50 gives "0.5". Single digits get a
            // padding zero, so 5 gives "0.05".
            if(price < 100) {
                stringBuffer.insert(0, "0.");
                if(price % 10 == 0) {
                    return stringBuffer.substring(0, stringBuffer.length()-1);
                }
                else if(price < 10) {
                    stringBuffer.insert(2, "0");
                }
            } else {
                stringBuffer.insert(stringBuffer.length() - 2, ".");
                if(price % 10 == 0) {
                    return stringBuffer.substring(0, stringBuffer.length()-1);
                }
            }
            strPrice = stringBuffer.toString();
        }
        return strPrice;
    }

    public static String[] getPriceFluctuate(int price)
    {
        String[] result = new String[2];
        String strPrice = getPrice(price);
        // The fraction keeps its dot: 1250 splits into "12" and ".5", and 500 into "5" and an
        // empty string.
        int pos = strPrice.indexOf(".");
        if(pos == -1)
        {
            result[0] = strPrice;
            result[1] = "";
        }
        else {
            result[0] = strPrice.substring(0, pos);
            result[1] = strPrice.substring(pos);
        }
        return result;
    }

    public static String getSharePrice(int originalPrice, int vipPrice)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(", 现价：").append(PriceUtils.getPrice(vipPrice));
        // The original price is added only when it exceeds the current one, e.g. 1000 and 800 give
        // ", 现价：8 - 原价：10".
        if(originalPrice > vipPrice)
        {
            sb.append(" - ").append("原价：").append(PriceUtils.getPrice(originalPrice));
        }
        return sb.toString();
    }
}
