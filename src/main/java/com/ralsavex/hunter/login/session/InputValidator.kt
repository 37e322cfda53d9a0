/*
 * Checks login form input, returning false rather than throwing. The phone-number and username
 * checks go through matchesPattern, while the mobile check only looks at a leading 1 and the
 * length; a separate helper shows an alert toast for a bad verification code.
 */
package com.ralsavex.hunter.login.session

import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import app.util2.UtilsRegistry
import java.util.regex.Matcher
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

class InputValidator {

    companion object {

        // Eleven digits, or a landline number with optional area code and extension.
        @JvmStatic
        fun isPhoneNumber(cs: CharSequence?): Boolean {
            // matchesPattern calls matches(), so the whole input must fit one branch; for example,
            // 010-12345678-123 passes through the branch for a three-digit area code, an
            // eight-digit number and a three-digit extension.
            return matchesPattern(cs, "((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))\$)")
        }

        @JvmStatic
        fun isMobileNumber(s: CharSequence?): Boolean {
            if (UtilsRegistry.stringUtils.isEmpty(s, true)) {
                return false
            }
            if (s == null) {
                return false
            }
            if (!s.toString().startsWith("1")) {
                return false
            }
            // Any eleven-character text that starts with 1 returns true, because the other
            // characters are not inspected.
            return if (s.length == 11) true else false
        }

        /**
         * Compiles the pattern again on every call and requires the entire sequence to match.
         * Empty or null input, a null pattern or a PatternSyntaxException all give false.
         */
        @JvmStatic
        fun matchesPattern(sequence: CharSequence?, pattern: String?): Boolean {
            if (TextUtils.isEmpty(sequence)) {
                return false
            }
            var p: Pattern? = null
            var matcher: Matcher? = null
            if (pattern == null) {
                return false
            }
            if (sequence == null) {
                return false
            }
            try {
                p = Pattern.compile(pattern)
                matcher = p!!.matcher(sequence)
            } catch (ex: PatternSyntaxException) {
                return false
            }

            return matcher!!.matches()
        }

        @JvmStatic
        fun isValidUsername(username: CharSequence?): Boolean {
            // Accepts one or more ASCII letters, digits, underscores or CJK ideographs in the
            // U+4E00 to U+9FA5 range.
            return matchesPattern(username, "^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$")
        }

        @JvmStatic
        fun showInvalidCodeError(parent: FragmentManager?) {
            ToastBuilder.create("请输入正确的验证码", CroutonStyle.ALERT).show()
        }

    }

}
