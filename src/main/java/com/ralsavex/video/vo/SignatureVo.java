package com.ralsavex.video.vo;

/** Server answer to the video upload signature request. */
public class SignatureVo {

    /** The upload signature. */
    private String randomStr;

    public String getRandomStr() {
        return randomStr;
    }
}
