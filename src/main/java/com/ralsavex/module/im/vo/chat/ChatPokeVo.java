package com.ralsavex.module.im.vo.chat;

/**
 * Poke settings of the chat goods info.
 */
public class ChatPokeVo {

    private String pokeTitle;
    private String pokeSceneType;
    private int canPoke;

    public String getPokeTitle() {
        return pokeTitle;
    }

    public void setPokeTitle(String pokeTitle) {
        this.pokeTitle = pokeTitle;
    }

    public String getPokeSceneType() {
        return pokeSceneType;
    }

    public void setPokeSceneType(String pokeSceneType) {
        this.pokeSceneType = pokeSceneType;
    }

    public int getCanPoke() {
        return canPoke;
    }

    public void setCanPoke(int canPoke) {
        this.canPoke = canPoke;
    }
}
