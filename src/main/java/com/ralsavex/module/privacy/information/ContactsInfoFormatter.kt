/*
 * Renders a contact as masked name, comma, masked phone; a null field is masked as an empty
 * string.
 */
package com.ralsavex.module.privacy.information

internal object ContactsInfoFormatter : (ContactsInfo) -> CharSequence {
    override fun invoke(value: ContactsInfo): CharSequence{
        return StringBuilder()
                .append(SensitiveDataEncryptor.maskName(value.name ?: "")).append(',')
                .append(SensitiveDataEncryptor.maskMobile(value.phone ?: ""))
                .toString()
    }
}
