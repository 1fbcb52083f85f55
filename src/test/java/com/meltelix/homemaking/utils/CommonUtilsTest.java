package com.meltelix.homemaking.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CommonUtilsTest {

    @Test
    public void maskPhoneNumberHidesTheMiddle() {
        assertEquals("138****5678", CommonUtils.maskPhoneNumber("13812345678"));
        // A seven-digit number comes back as it is, and null stays null.
        assertEquals("1234567", CommonUtils.maskPhoneNumber("1234567"));
        assertNull(CommonUtils.maskPhoneNumber(null));
    }

    /**
     * The rule TextCountLimitWatcher trims input by: Chinese counts 2 bytes, and a character that
     * would cross the limit is cut whole.
     */
    @Test
    public void gbkLengthAndByteLimit() {
        assertEquals(6, CommonUtils.getGbkByteLength("ab中文"));
        // Within 5 bytes a, b and 中 take 4 and 文 would need 6, so the cut falls whole at index 3.
        assertEquals(3, CommonUtils.charIndexForByteLimit("ab中文", 5));
        assertEquals(4, CommonUtils.charIndexForByteLimit("ab中文", 6));
    }
}
