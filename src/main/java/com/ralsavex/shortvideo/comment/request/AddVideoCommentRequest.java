/*
 * Builds the add-comment request. addCommentFields puts the non-blank ids and text into the
 * request body under lower-case keys, and url() appends the addvideocomment path to
 * ShortVideoConfig.appVersion.
 */
package com.ralsavex.shortvideo.comment.request;

import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.detail.vo.AddCommentRespVo;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

import app.common.util.ServiceLocator;

/**
 * Adds a comment or a reply to a video. The response is parsed as AddCommentRespVo, as its callers read it.
 */
public class AddVideoCommentRequest extends ITypeableRequestDefiner<AddCommentRespVo> {

    // Only values that are not blank are sent
    public AddVideoCommentRequest addCommentFields(final String videoId, final String toUid, final String content, final String toCommentId, final String uid, final String rootCommentId) {
        // If entity is null, no field is added and the same request is still returned.
        if (entity!=null) {
            // Each value is checked on its own with isEmpty(value, true), so any subset can be
            // sent; for example, a call with no toCommentId or rootCommentId simply leaves those
            // keys out.
            if (!ServiceLocator.getStringUtil().isEmpty(videoId, true)) {
                entity.addBody("videoid", videoId);
            }
            if (!ServiceLocator.getStringUtil().isEmpty(toUid, true)) {
                entity.addBody("touid", toUid);
            }
            if (!ServiceLocator.getStringUtil().isEmpty(content, true)) {
                entity.addBody("content", content);
            }
            if (!ServiceLocator.getStringUtil().isEmpty(toCommentId, true)) {
                entity.addBody("tocommentid", toCommentId);
            }
            if (!ServiceLocator.getStringUtil().isEmpty(uid, true)) {
                entity.addBody("uid", uid);
            }
            if (!ServiceLocator.getStringUtil().isEmpty(rootCommentId, true)) {
                entity.addBody("rootcommentid", rootCommentId);
            }
        }
        // Returning this lets the call be chained with the rest of the request setup.
        return this;
    }

    @Override
    public String url() {
        // No separator is inserted, so appVersion has to end with whatever must come before
        // addvideocomment.
        return ShortVideoConfig.appVersion + "addvideocomment";
    }
}
