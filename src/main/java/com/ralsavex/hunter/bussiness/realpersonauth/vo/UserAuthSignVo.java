package com.ralsavex.hunter.bussiness.realpersonauth.vo;

import androidx.annotation.Keep;

/**
 * Signed parameters from the server that start one face verification.
 */
@Keep
public class UserAuthSignVo {
    private String agreementNo;
    private String faceId;
    private String hunterKeyLicense;
    private String openApiAppId;
    private String openApiNonce;
    private String openApiSign;
    private String openApiUserId;

    public String getAgreementNo() {
        return agreementNo;
    }

    public String getFaceId() {
        return faceId;
    }

    public String getHunterKeyLicense() {
        return hunterKeyLicense;
    }

    public String getOpenApiAppId() {
        return openApiAppId;
    }

    public String getOpenApiNonce() {
        return openApiNonce;
    }

    public String getOpenApiSign() {
        return openApiSign;
    }

    public String getOpenApiUserId() {
        return openApiUserId;
    }
}
