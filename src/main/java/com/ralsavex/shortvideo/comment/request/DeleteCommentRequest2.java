/*
 * Builds the deleteComments request from a single comment id, and declares DelCommentResult to
 * carry the call's integer retVal.
 */
package com.ralsavex.shortvideo.comment.request;

import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class DeleteCommentRequest2 extends IRequestDefinerImpl {

    /**
     * 设置要删除的commentid
     * @param commentid String
     * @return DeleteCommentRequest2
     */
    public DeleteCommentRequest2 setCommentId(String commentid) {
        // The id is passed through unchecked, so a null or empty commentid still goes into the
        // body; with no entity, nothing is set.
        if(entity != null){
            entity.addBody("commentId", commentid);
        }
        return this;
    }

    @Override
    public String url() {
        return ShortVideoConfig.BASE_URL + "deleteComments";
    }

    /**
     * 删除评论返回结果
     */
    public static class DelCommentResult{
        public int retVal;

        @Override
        public String toString() {
            return "DelCommentResult{" +
                    "retVal=" + retVal +
                    '}';
        }
    }
}
