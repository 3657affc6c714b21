package com.obvaza.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserNameValidatorTest {

    @Test
    public void userNameIsFourToThirtyOfTheAllowedCharacters() {
        assertTrue(UserNameValidator.isValidUserName("joe.doe_1"));
        assertFalse(UserNameValidator.isValidUserName("joe"));
        assertFalse(UserNameValidator.isValidUserName("joe doe"));
        assertFalse(UserNameValidator.isValidUserName("joe@doe"));
        assertFalse(UserNameValidator.isValidUserName("abcdefghijklmnopqrstuvwxyz12345"));
    }

    @Test
    public void emailNeedsNameAtDomain() {
        assertTrue(UserNameValidator.isValidEmail("joe@example.com"));
        assertFalse(UserNameValidator.isValidEmail("joe@"));
        assertFalse(UserNameValidator.isValidEmail("joe.example.com"));
        assertFalse(UserNameValidator.isValidEmail(""));
    }
}
