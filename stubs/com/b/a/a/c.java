package com.b.a.a;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Stand-in for the obfuscated pinyin converter CleanersFragment uses; hands on to pinyin4j.
 * Gives the pinyin of a Chinese character in upper case without tones (ü as V); any other
 * character comes back as itself.
 */
public class c {
    private static HanyuPinyinOutputFormat format = a();

    /** The output format: upper case, no tone marks, ü written as V. */
    public static HanyuPinyinOutputFormat a() {
        HanyuPinyinOutputFormat config = new HanyuPinyinOutputFormat();
        config.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        config.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        config.setVCharType(HanyuPinyinVCharType.WITH_V);
        return config;
    }

    /** One-time set-up with the format later conversions use. */
    public static void a(HanyuPinyinOutputFormat config) {
        format = config;
    }

    /**
     * For a character with several readings, the first one pinyin4j lists.
     */
    public static String a(char ch) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            if (readings != null && readings.length > 0) {
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // Only a tone-mark format with V is rejected, and a() never builds one.
        }
        return String.valueOf(ch);
    }
}
