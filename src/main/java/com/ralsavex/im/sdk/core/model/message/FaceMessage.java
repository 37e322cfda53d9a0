/*
 * Face message that adds the two face identifiers to the shared record and sets type code 3.
 * Either identifier left unset is written as null.
 */
package com.ralsavex.im.sdk.core.model.message;

import com.ralsavex.im.sdk.db.bean.MessageVo;

public class FaceMessage extends BaseMessage {
    private String faceGid;
    private String faceSid;

    @Override
    public MessageVo createMessage() {
        MessageVo vo = super.createMessage();
        vo.setFaceGid(faceGid);
        vo.setFaceSid(faceSid);
        vo.setType(3);
        return vo;
    }

    public void setFaceGid(String faceGid) {
        this.faceGid = faceGid;
    }

    public void setFaceSid(String faceSid) {
        this.faceSid = faceSid;
    }
}
