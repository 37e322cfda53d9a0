/*
 * Null-safe string checks and phone-style masking, exposed as static methods so Java callers can
 * use them without the object instance.
 */
package com.ralsavex.hunter.login.session

import kotlin.jvm.JvmStatic
import java.util.regex.Pattern

object StringUtils2 {
	@JvmStatic
	fun isEmptyOrNull(s: CharSequence?): Boolean {
		return isEmptyOrNullOrLiteralNull(s, false)
	}

	/**
	 * 为空或为"null"（文本）串
	 */
	@JvmStatic
	fun isEmptyOrNullOrLiteralNull(s: CharSequence?, checkLiteralNull: Boolean): Boolean {
		// Because && binds tighter than ||, the text "null" only counts as empty when
		// checkLiteralNull is true.
		return s == null || s.length == 0 || checkLiteralNull && s == "null"
	}

	@JvmStatic
	fun isEqual(s1: CharSequence?, s2: CharSequence?): Boolean {
		// Null and "" count as equal here, and two empty values match even when one is null;
		// otherwise content is compared with equals.
		return s1 === s2 || isEmptyOrNull(s1) && isEmptyOrNull(s2) || s1 != null && s2 != null && s1 == s2
	}

	@JvmStatic
	fun isNotEmpty(s: CharSequence?): Boolean {
		return !isEmptyOrNull(s)
	}

	/**
	 * 为空或为"null"（文本）串
	 */
	@JvmStatic
	fun isEmptyOrNullLiteral(s: String?): Boolean {
		return s == null || s.length == 0 || s == "null"
	}

	/**
	 * 验证邮政编码
	 */
	@JvmStatic
	fun isPostalCode(s: String?): Boolean {
		// One digit followed by five more, so only strings of exactly six digits match.
		val regex = "(^[0-9][0-9]{5}$)"
		val pattern = Pattern.compile(regex)
		s ?: return false
		return pattern.matcher(s).matches()
	}

	/**
	 * 手机号中间屏蔽（****）
	 */
	@JvmStatic
	fun maskMiddle(ori: String?): String {
		return maskMiddleWith(ori, "*")
	}

	/**
	 * 屏蔽中间，保留前3位及第7位之后的内容
	 */
	@JvmStatic
	fun maskMiddleWith(ori: String?, mask: String?): String {
		if (ori == null) {
			return ""
		}
		// Shorter inputs come back unchanged. For "13812345678", indices 3 to 6 become four masks,
		// giving "138****5678"; for exactly 7 characters the suffix is empty, so "abcdefg" becomes
		// "abc****".
		return if (ori.length < 7) {
			ori
		} else {
			val prefix = ori.substring(0, 3)
			val suffix = ori.substring(7)
			"$prefix$mask$mask$mask$mask$suffix"
		}
	}
}
