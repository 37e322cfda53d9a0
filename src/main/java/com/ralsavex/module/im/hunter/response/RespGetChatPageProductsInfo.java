/*
 * Response model listing product entries with grade, title and infoId strings; @Keep stops
 * shrinking from stripping or renaming them.
 */
package com.ralsavex.module.im.hunter.response;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class RespGetChatPageProductsInfo{

    public List<Info> infos;

    @Keep
    public static class Info {

        public String grade;

        public String title;

        public String infoId;
    }
}
