/*
 * Builds the unfollow request for one user id. It mirrors FollowRequest, sending the same
 * followUid body and mapping the response to FollowStatusVo; only the endpoint differs.
 */
package com.ralsavex.shortvideo.comment.request;

import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.detail.vo.FollowStatusVo;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class UnfollowRequest extends ITypeableRequestDefiner<FollowStatusVo> {

    public UnfollowRequest setFollowUid(String followUid) {
        if(entity != null){
            entity.addBody("followUid", followUid);
        }
        return this;
    }

    @Override
    public String url() {
        return ShortVideoConfig.BASE_URL + "unfollow";
    }
}
