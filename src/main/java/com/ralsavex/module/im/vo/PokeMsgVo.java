package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * The poke message templates offered for a scene.
 */
@Keep
public class PokeMsgVo {
    private ArrayList<TemplateMessageVo> templateMessages;

    public ArrayList<TemplateMessageVo> getTemplateMessages() {
        return templateMessages;
    }
}
