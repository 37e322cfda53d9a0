package com.ralsavex.shortvideo.vo;

import java.util.List;

/**
 * Goods card attached to a short video, shown from the detail page: card and button titles,
 * the button's jump URL and the attached goods.
 */
public class SVDetailAttachInfoVo {

    public String cardTitle;
    public String buttonTitle;
    public String buttonJumpUrl;
    public List<GoodInfo> infos;

    /** One attached item; price_f is in fen. */
    public static class GoodInfo {
        public String infoId;
        public String picUrl;
        public String title;
        public String location;
        public String price_f;
        public String activeStatusMsg;
    }
}
