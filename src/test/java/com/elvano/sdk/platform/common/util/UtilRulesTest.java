/*
 * Pins KeyboardUtil's input rules by example. A phone number is exactly 11 digits starting with 1,
 * and null is rejected. Numeric means one or more digits, so the empty string fails. An account
 * starts with a lowercase letter and holds only lowercase letters and digits.
 */
package com.elvano.sdk.platform.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    @Test
    public void inputRules() {
        assertTrue(KeyboardUtil.isPhoneNumber("13800138000"));
        assertFalse(KeyboardUtil.isPhoneNumber("23800138000"));
        assertFalse(KeyboardUtil.isPhoneNumber("1380013800"));
        assertFalse(KeyboardUtil.isPhoneNumber("138001380001"));
        assertFalse(KeyboardUtil.isPhoneNumber(null));
        assertTrue(KeyboardUtil.isNumeric("12345"));
        assertFalse(KeyboardUtil.isNumeric("1234a"));
        assertFalse(KeyboardUtil.isNumeric(""));
        assertTrue(KeyboardUtil.isValidAccount("abc123"));
        assertFalse(KeyboardUtil.isValidAccount("1abc23"));
        assertFalse(KeyboardUtil.isValidAccount("Abc123"));
        assertFalse(KeyboardUtil.isValidAccount("abc_123"));
    }
}
