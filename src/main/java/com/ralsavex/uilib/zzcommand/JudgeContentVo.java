package com.ralsavex.uilib.zzcommand;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Server verdict on a scanned command: its type (a "schoolBook" verdict opens jumpUrl instead), a
 * title, text and icon to show, the buttons offered, and the uid to report against.
 */
@Keep
public class JudgeContentVo {
    private String judgeType;
    private String jumpUrl;
    private String resultTitle;
    private String content;
    private String iconUrl;
    private String touid;
    private List<ZZCmdButtonVo> buttons;

    public String getJudgeType() {
        return judgeType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getResultTitle() {
        return resultTitle;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public List<ZZCmdButtonVo> getButtons() {
        return buttons;
    }
}
