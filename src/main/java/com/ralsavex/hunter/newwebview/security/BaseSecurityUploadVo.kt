/*
 * Holds a general upload value and an ID-card upload value together; either may be null.
 */
package com.ralsavex.hunter.newwebview.security

import com.ralsavex.zzofflineresource.security.SecurityUploadVo

data class BaseSecurityUploadVo(
    val securityUploadVo: SecurityUploadVo?,
    val securityUploadIdCardVo: SecurityUploadIdCardVo?,
)
