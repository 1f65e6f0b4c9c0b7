package com.dalvoto.manage.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a resident ID number: 18 characters, the first 17 digits, a real date of birth in
 * characters 7 to 14 that is not in the future, and the ISO 7064 MOD 11-2 check character
 * (a digit or X) at the end. A 15-digit number of the first generation (birth date as yyMMdd,
 * born in the 1900s, no check character) passes only when accept15 is true.
 */
public class IDCardValidate {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    /**
     * Returns "true" when the number is valid, else a message that says what is wrong.
     */
    public static String validate_effective(String idCard, boolean accept15) {
        String id = idCard == null ? "" : idCard.trim().toUpperCase(Locale.ROOT);
        if (id.length() == 15 && accept15) {
            if (!isNumeric(id)) {
                return "15位身份证号码应该都为数字";
            }
            if (!isBirthday("19" + id.substring(6, 12))) {
                return "身份证出生日期无效";
            }
            return "true";
        }
        if (id.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        String body = id.substring(0, 17);
        if (!isNumeric(body)) {
            return "身份证号码前17位应该都为数字";
        }
        if (!isBirthday(body.substring(6, 14))) {
            return "身份证出生日期无效";
        }
        if (id.charAt(17) != checkChar(body)) {
            return "身份证校验码无效";
        }
        return "true";
    }

    /**
     * True when the text is one or more digits 0-9.
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9]+");
    }

    private static char checkChar(String body) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CHARS.charAt(sum % 11);
    }

    private static boolean isBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
