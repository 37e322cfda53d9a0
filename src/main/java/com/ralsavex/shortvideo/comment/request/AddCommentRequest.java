/*
 * Builds the request that posts a comment to the addInfoCommentsToGoods endpoint, and declares the
 * shape of its result. Callers chain setCommentParams on a new instance. It writes form fields
 * into the inherited entity, and sets nothing when entity is null.
 */
package com.ralsavex.shortvideo.comment.request;

import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.shortvideo.image.ShortVideoConfig;
import com.ralsavex.uilib.vo.UserPunishVo;

public class AddCommentRequest extends IRequestDefinerImpl {

    /**
     * Each user id is sent under two keys: infoUid also as toUid, and fromUid also as uid. A null
     * infoId, content or metric is left out, but an empty string is still sent.
     */
    public AddCommentRequest setCommentParams(String infoId,String infoUid,String fromUid,String commentId,String commentContent,String metric) {
        if(entity != null){
            if(infoId != null){
                entity.addBody("infoId", infoId);
            }

            entity.addBody("infoUid", infoUid);
            entity.addBody("toUid", infoUid);

            entity.addBody("fromUid", fromUid);
            entity.addBody("uid", fromUid);

            //commentId为空时tocommentid默认为0
            if("".equals(commentId)) {
                commentId = "0";
            }else {
                entity.addBody("commentId", commentId);
            }

            entity.addBody("tocommentid", commentId);

            if(commentContent != null){
                entity.addBody("content", commentContent);
            }

            if(metric != null){
                entity.addBody("metric", metric);
            }
        }
        return this;
    }

    @Override
    public String url() {
        return ShortVideoConfig.BASE_URL + "addInfoCommentsToGoods";
    }

    /**
     * AddCommentRequest请求返回结果
     */
    public static class AddCommentResult {
        //评论id
        public long commentId;
        //提示信息窗弹窗内容
        public UserPunishVo alertWinInfo;

        @Override
        public String toString() {
            return "AddCommentResult{" +
                    "commentId=" + commentId +
                    ", alertWinInfo=" + alertWinInfo +
                    '}';
        }
    }
}
