/*
 * Masks personal strings with '*', each public method applying its own keep-and-hide rule. Most
 * rules build their stars with repeatMask, either directly or through maskByLength and
 * maskIdentityNumber; maskQq and maskWechat simply reuse maskIdentityNumber. maskSegments,
 * maskAddress and maskAll use fixed masks instead. Unlike the information providers, nothing here
 * checks consent or keeps state, though every method can still be replaced through the PatchProxy
 * hook.
 */
package com.ralsavex.module.privacy.information

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 敏感数据加密器，统一管理敏感数据的加密逻辑。
 */
object SensitiveDataEncryptor {
    @JvmField var changeQuickRedirect : ChangeQuickRedirect? = null

    /**
     * Returns count stars, e.g. 3 gives "***". A zero or negative count gives an empty string,
     * which also keeps String.repeat from throwing IllegalArgumentException on a negative count.
     */
    private fun repeatMask(count: Int): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(count), this, changeQuickRedirect, false, 28932
        , arrayOf<Class<*>>(Integer.TYPE), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return if (count <= 0) {
            ""
        } else {
            "*".repeat(count)
        }
    }

    /**
     * 根据原字符串的长度生成同等长度的“*”字符串。
     *
     * @param str 需要处理的原字符串
     * @return 根据原字符串长度返回“*”组成的字符串
     */
    fun maskByLength(str: String): String {
        // An empty input has length 0, which reaches repeatMask's empty branch and yields an empty
        // mask.
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(str), this, changeQuickRedirect, false, 28933
        , arrayOf<Class<*>>(String::class.java), String::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else repeatMask(str.length)
    }

    /**
     * 拆分生日字符串，保留第一段，其后各段再拆分并按长度用'*'遮盖后以':'拼合，最后以'-'拼合所有段。
     *
     * @param birthday 需要处理的原字符串
     * @return 获取生成字符串
     */
    fun encryptBirthday(birthday: String): String {
        // Counts visited segments so that only the first one, at index 0, is left unmasked.
        var index = 0
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(birthday), this, changeQuickRedirect, false, 28936
        , arrayOf<Class<*>>(String::class.java), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        val split = birthday.split(*charArrayOf())
        val conv: MutableCollection<String> = ArrayList(split.size)
        for (item: String in split) {
            // i can only be negative after index wraps past Int.MAX_VALUE, so this throw guards
            // against overflow, not against ordinary input.
            val i = index++
            if (i < 0) {
                throw ArithmeticException("Index overflow has happened.")
            }
            var segment = item
            if (i > 0) {
                // Each sub-piece becomes as many stars as it has characters, so piece lengths
                // survive while their contents are hidden.
                segment = item.split(*charArrayOf()).joinToString(separator = ":") { shift ->maskByLength(shift)}
            }
            conv.add(segment)
        }
        // conv is an ArrayList, so the segments rejoin in their original order.
        return conv.joinToString(separator = "-")
    }

    /**
     * 保留第一段，其后各段替换为单个'*'；含'.'时以'.'拼合，否则以':'拼合。
     *
     * @param value 需要处理的原字符串
     * @return 获取生成字符串
     */
    fun maskSegments(value: String): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 28937
        , arrayOf<Class<*>>(String::class.java), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // A '.' only chooses the join separator. Both branches keep segment 0 and replace every
        // later segment with a single star, so segments A, B, C become "A.*.*" or "A:*:*".
        if (value.contains('.')) {
            var index : Int= 0
            val split = value.split(*charArrayOf())
            var conv: MutableCollection<String?> = ArrayList(split.size)
            for (item: String in split) {
                val i = index++
                if (i < 0) {
                    throw ArithmeticException("Index overflow has happened.")
                }
                //转化第二个以后的片段
                var segment = item
                if (i > 0) {
                    //不能保留长度，固定填充单个*
                    segment = "*"
                }
                conv.add(segment)
            }
            //转化完成之后，使用'.'拼合
            return conv.joinToString(separator = ".")
        } else {
            var index : Int= 0
            val split = value.split(*charArrayOf())
            var conv: MutableCollection<String> = ArrayList(split.size)
            for (item: String in split) {
                val i = index++
                if (i < 0) {
                    throw ArithmeticException("Index overflow has happened.")
                }
                //转化第二个以后的片段
                var segment = item
                if (i > 0) {
                    segment = "*"
                }
                conv.add(segment)
            }
            //转化完成之后，使用':'拼合
            return conv.joinToString(separator = ":")
        }

    }

    /**
     * 使用'*'填充[identityNumber]，保留首位和末尾。总原字符串长度大于2才会作处理，否则直接返回。
     */
    fun maskIdentityNumber(identityNumber: String): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(identityNumber), this, changeQuickRedirect, false, 28938
        , arrayOf<Class<*>>(String::class.java), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // Two or fewer characters stay visible, because keeping first and last would already show
        // the whole string. For example, "123456" becomes "1****6", with 6 - 2 = 4 stars.
        return if (identityNumber.length <= 2) {
            identityNumber
        } else identityNumber.first().toString() + repeatMask(identityNumber.length - 2) + identityNumber.last().toString()
    }

    /**
     * Keeps the first three and last two characters and stars the rest. For example, "12345678901"
     * becomes "123******01" with 11 - 5 = 6 stars. Inputs of five or fewer characters come back
     * unchanged, which also keeps the prefix and suffix from overlapping.
     */
    fun maskMobile(mobile: String): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(mobile), this, changeQuickRedirect, false, 28935
        , arrayOf<Class<*>>(String::class.java), String::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else if (mobile.length <= 5) {
            mobile
        } else {
            var prefix: String = mobile.substring(0, 3)
            var mask : String = repeatMask(mobile.length - 5)
            var suffix : String = mobile.substring(mobile.length - 2, mobile.length)
            prefix + mask + suffix
        }
    }

    /**
     * Hides all but the last character, e.g. "abc" becomes "**c". Empty or one-character names
     * come back unchanged.
     */
    fun maskName(name: String): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(name), this, changeQuickRedirect, false, 28934
        , arrayOf<Class<*>>(String::class.java), String::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else if (name.length <= 1) {
            name
        } else {
            repeatMask(name.length - 1) + name.last().toString()
        }
    }

    /**
     * Applies the identity-number rule: the first and last characters are kept and everything
     * between is starred.
     */
    fun maskQq(qq: String): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(qq), this, changeQuickRedirect, false, 28940
        , arrayOf<Class<*>>(String::class.java), String::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else maskIdentityNumber(qq)
    }

    /**
     * Keeps the first six characters and appends a fixed four stars, so the masked length does not
     * follow the original. Any address longer than six characters yields ten characters, while six
     * or fewer come back as is.
     */
    fun maskAddress(address: String): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(address), this, changeQuickRedirect, false, 28941
        , arrayOf<Class<*>>(String::class.java), String::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else if (address.length <= 6) {
            address
        }
        else {
            var addressHead = address.substring(0, 6)
            "$addressHead****"
        }
    }

    /**
     * Same first-and-last rule as maskQq, via maskIdentityNumber.
     */
    fun maskWechat(wechat: String): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(wechat), this, changeQuickRedirect, false, 28939
        , arrayOf<Class<*>>(String::class.java), String::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else maskIdentityNumber(wechat)
    }

    /**
     * 脱敏处理字符串，硬编码加密内容为 "****"。
     */
    fun maskAll(value: String): String {
        // Returns the same four stars for every input, an empty one included, unless a patch
        // overrides it.
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 28942
        , arrayOf<Class<*>>(String::class.java), String::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else "****"
    }
}
