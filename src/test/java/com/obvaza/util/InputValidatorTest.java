package com.obvaza.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputValidatorTest {

    @Test
    public void odometerTakesPlainNumbersInAnyDigitsAndRejectsTheRest() {
        assertTrue(InputValidator.isValidMoney("12345"));
        assertTrue(InputValidator.isValidMoney("12345,6"));
        assertTrue(InputValidator.isValidMoney("\u0661\u0662\u0663"));
        assertTrue(InputValidator.isValidMoney("0"));
        assertFalse(InputValidator.isValidMoney(""));
        assertFalse(InputValidator.isValidMoney("-5"));
        assertFalse(InputValidator.isValidMoney("1e5"));
        assertFalse(InputValidator.isValidMoney("NaN"));
        assertFalse(InputValidator.isValidMoney("12a"));
        assertFalse(InputValidator.isValidMoney("10000000"));
    }

    @Test
    public void costMayBeEmptyOnlyWhenNotRequired() {
        assertTrue(InputValidator.isValidLongValue("", false));
        assertFalse(InputValidator.isValidLongValue("", true));
        assertTrue(InputValidator.isValidLongValue("3,50", true));
        assertFalse(InputValidator.isValidLongValue("3.5.0", false));
        assertTrue(InputValidator.isValidLongValueCleaned("1 250", true));
    }

    @Test
    public void rangesHoldTheirBounds() {
        assertFalse(InputValidator.isPositiveUpTo9999("0"));
        assertTrue(InputValidator.isPositiveUpTo9999("9999"));
        assertFalse(InputValidator.isPositiveUpTo9999("10000"));
        assertTrue(InputValidator.isValidMileage("6500"));
        assertFalse(InputValidator.isValidMileage("0"));
        assertFalse(InputValidator.isValidMileage("6500.5"));
        assertTrue(InputValidator.isValidPercent("100"));
        assertFalse(InputValidator.isValidPercent("101"));
        assertTrue(InputValidator.isValidTemperature("-40.0"));
        assertFalse(InputValidator.isValidTemperature("1.0E7"));
        assertTrue(InputValidator.isValidYear("1999"));
        assertFalse(InputValidator.isValidYear("1899"));
        assertFalse(InputValidator.isValidYear("99"));
    }

    @Test
    public void textFieldsHoldTheirLengthsAndCharacters() {
        assertTrue(InputValidator.isValidName("My car"));
        assertFalse(InputValidator.isValidName("   "));
        assertFalse(InputValidator.isValidName("1234567890123456789012345678901"));
        assertTrue(InputValidator.isValidNote(""));
        assertTrue(InputValidator.isValidLongText("1HGCM82633A004352"));
        assertTrue(InputValidator.isValidLongText(""));
        assertFalse(InputValidator.isValidLongText("1HGCM82633A0043521"));
        assertFalse(InputValidator.isValidLongText("1HGCM-82633"));
    }
}
