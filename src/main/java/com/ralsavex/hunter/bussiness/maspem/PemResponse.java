/*
 * Holds a certificate's version and content as two public String fields.
 */
package com.ralsavex.hunter.bussiness.maspem;

import androidx.annotation.Keep;

@Keep
public class PemResponse {

    /**
     * 证书版本号
     */
    public String certVersion;
    /**
     * 证书内容
     */
    public String certContent;
}
