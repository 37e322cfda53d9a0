package com.ralsavex.module.privacy.information

/**
 * One contact entry read for reporting; either field may be missing.
 */
internal class ContactsInfo(val name: String?, val phone: String?)
