package com.ralsavex.hunter.login.util;

import androidx.fragment.app.FragmentManager;

import com.ralsavex.hunter.login.session.InputValidator;

/**
 * Mobile number check of the login pages ({@link InputValidator}), and the message shown when the
 * code is not accepted.
 */
public final class PhoneValidator {

    private PhoneValidator() {
    }

    public static boolean isMobile(String mobile) {
        return InputValidator.isMobileNumber(mobile);
    }

    public static void showCaptchaHelpDialog(FragmentManager fragmentManager) {
        InputValidator.showInvalidCodeError(fragmentManager);
    }
}
