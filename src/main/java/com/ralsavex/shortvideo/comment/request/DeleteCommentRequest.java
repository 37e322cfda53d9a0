/*
 * Builds the request that deletes one comment, sending its id as commentid in the body to
 * appVersion plus deletevideocomment.
 */
package com.ralsavex.shortvideo.comment.request;

import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.detail.vo.DeleteCommentRespVo;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class DeleteCommentRequest extends ITypeableRequestDefiner<DeleteCommentRespVo> {

    public DeleteCommentRequest setCommentId(final String commentId) {
        // With no entity the id is not set, but this is still returned.
        if (entity!=null) entity.addBody("commentid", commentId);
        return this;
    }

    @Override
    public String url() {
        return ShortVideoConfig.appVersion+"deletevideocomment";
    }
}
