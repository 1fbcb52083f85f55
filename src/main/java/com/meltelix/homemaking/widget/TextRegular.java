/*
 * Static checks for password and phone text; null or empty input fails every check.
 */
package com.meltelix.homemaking.widget;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextRegular {

    /*密码长度6到20位*/
    public static boolean isValidPwd(String strPwd) {
        if (TextUtils.isEmpty(strPwd)) {
            return false;
        } else {
            // Bounds are inclusive: 6 and 20 characters pass, 5 and 21 fail.
            return strPwd.length() >= 6 && strPwd.length() <= 20;
        }
    }

    /*手机号：11位且以1开头*/
    public static boolean isPhoneNO(String strPhone) {
        if (TextUtils.isEmpty(strPhone)) {
            return false;
        } else {
            // Length is counted after trimming, but the leading 1 is checked on the string as
            // given.
            if (strPhone.trim().length() != 11) {
                return false;
            } else {
                return strPhone.startsWith("1") ? true : false;
            }
        }
    }

    /**
     * 密码须同时包含字母和数字，长度8到20位
     */
    public static boolean isValidPwdNew(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        } else {
            // Each pattern needs one match anywhere: "abc12345" passes, while "abcdefgh" has no
            // digit and fails. Only ASCII letters count.
            Pattern patternLetter = Pattern.compile("[a-zA-Z]+");
            Pattern patternDecimal = Pattern.compile("[0-9]+");

            Matcher matcherLetter = patternLetter.matcher(password);
            Matcher matcherDecimal = patternDecimal.matcher(password);
            if (!matcherLetter.find() || !matcherDecimal.find() || password.length() < 8
                    || password.length() > 20) {
                return false;
            } else {
                return true;
            }
        }
    }
}
