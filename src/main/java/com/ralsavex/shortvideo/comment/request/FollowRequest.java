/*
 * Builds the follow request for one user id, typed so the response maps to FollowStatusVo;
 * UnfollowRequest sends the same followUid body to the unfollow endpoint.
 */
package com.ralsavex.shortvideo.comment.request;

import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.detail.vo.FollowStatusVo;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class FollowRequest extends ITypeableRequestDefiner<FollowStatusVo> {

    public FollowRequest setFollowUid(String followUid) {
        if(entity != null){
            entity.addBody("followUid", followUid);
        }
        return this;
    }

    @Override
    public String url() {
        return ShortVideoConfig.BASE_URL + "follow";
    }
}
