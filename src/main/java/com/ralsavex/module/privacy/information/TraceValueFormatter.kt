/*
 * Renders a named value as three comma-joined fields: masked name segments, masked value, and the
 * timestamp formatted by AppList then passed to encryptBirthday.
 */
package com.ralsavex.module.privacy.information

internal object TraceValueFormatter : (NamedValue) -> CharSequence {
    override fun invoke(obj: NamedValue): CharSequence{
        return StringBuilder()
                .append(SensitiveDataEncryptor.maskSegments(obj.name)).append(',')
                .append(SensitiveDataEncryptor.maskName(obj.value)).append(',')
                .append(SensitiveDataEncryptor.encryptBirthday(AppList.formatTimeMillis(obj.timestamp)))
                .toString()
    }
}
