package com.ralsavex.shortvideo.vo;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Background music list of the video editor, with the text colour for the music panel.
 */
@Keep
public class BGMInfoListVo {

    private List<MusicInfoVo> musicList;
    private String textColor;

    public List<MusicInfoVo> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<MusicInfoVo> musicList) {
        this.musicList = musicList;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
