package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

/**
 * Reply to a click on a poke trigger (clickcreatepokemessage): the poke message created, the toast
 * to show, and the text of the poke-setting dialog.
 */
@Keep
public class ClickPokeMessageResp {

    private String pokeId;
    private String pokeContent;
    private String toast;
    private String content;

    public String getPokeId() {
        return pokeId;
    }

    public String getPokeContent() {
        return pokeContent;
    }

    public String getToast() {
        return toast;
    }

    public String getContent() {
        return content;
    }
}
