package com.ralsavex.hunter.login.util;

import androidx.fragment.app.FragmentManager;

import com.ralsavex.hunter.login.session.InputValidator;

/**
 * Checks of the bind-phone page ({@link InputValidator}).
 */
public final class LoginUtils {

    private LoginUtils() {
    }

    public static boolean isMobileValid(String mobile) {
        return InputValidator.isMobileNumber(mobile);
    }

    public static void showCaptchaFailDialog(FragmentManager fragmentManager) {
        InputValidator.showInvalidCodeError(fragmentManager);
    }
}
