/*
 * Voice message that adds the sender and receiver status texts, the status type and a voice extend
 * string to the shared record with type code 9. The voice extend is written with setVoiceExtend,
 * not with the general setExtend used by the image and video messages.
 */
package com.ralsavex.im.sdk.core.model.message;

import com.ralsavex.im.sdk.db.bean.MessageVo;

public class VoiceMessage extends BaseMessage {
    private String voiceExtend;
    private String voiceFromStatusText;
    private String voiceStatusType;
    private String voiceToStatusText;

    @Override
    public MessageVo createMessage() {
        MessageVo vo = super.createMessage();
        vo.setVoiceFromStatusText(voiceFromStatusText);
        vo.setVoiceToStatusText(voiceToStatusText);
        vo.setVoiceStatusType(voiceStatusType);
        vo.setVoiceExtend(voiceExtend);
        vo.setType(9); // Voice
        return vo;
    }

    public void setVoiceFromStatusText(String value) {
        this.voiceFromStatusText = value;
    }

    public void setVoiceStatusType(String type) {
        voiceStatusType = type;

    }

    public void setVoiceToStatusText(String value) {
        this.voiceToStatusText = value;
    }

    public void setVoiceExtend(String extend) {
        this.voiceExtend = extend;
    }

}
