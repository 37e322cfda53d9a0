/*
 * Fills in a chat partner's nickname and avatar when either is missing locally. It requests them
 * for that single user id, reads the matching entry from the response map and passes the name and
 * a resized avatar URL to the view's updateUserInfo.
 */
package com.ralsavex.module.im.business.chat.autoreply;

import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.module.im.business.chat.presenter.ChatPresenter;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.im.request.NickNameRequest;
import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatUserInfoLoader extends BasePresenter {
    public ChatUserInfoLoader(ChatPresenter chatPresenter) {
        super(chatPresenter);
    }

    public void loadUserInfo(ICancellable cancellable, UserBaseVo userBaseVo) {
        // A user id of 0 counts as no user, so nothing is requested.
        if (userBaseVo == null || userBaseVo.getUserId() == 0) {
            return;
        }

        //用户基本信息，包括名称、头像不为空，则不必请求
        if (ServiceLocator.getStringUtil().isNullOrEmpty(userBaseVo.getUserName(), false)
                || ServiceLocator.getStringUtil().isNullOrEmpty(userBaseVo.getUserIconUrl(), false)) {

            // The same list is sent in the request and later read back to pick the entry out of
            // the response map.
            final List<Long> userIds = new ArrayList<>();
            userIds.add(userBaseVo.getUserId());
            //请求聊天对象的名称和头像
            FormRequestEntity.get().addReqParamInfo(NickNameRequest.class)
                    .setUserIds(userIds)
                    .queryNickNames(cancellable, new IReqWithEntityCaller<Map>() {
                        @Override
                        public void onSuccess(Map map, IRequestEntity requestEntity) {
                            if (map == null || map.isEmpty()) {
                                return;
                            }

                            Long userId = ServiceLocator.getListUtil().getItem(userIds, 0);
                            if (userId == null) {
                                return;
                            }

                            // The response map is expected to be keyed by the Long user id, with a
                            // String array holding name then icon URL; anything shorter is
                            // ignored.
                            String[] nameAndIcon = (String[]) map.get(userId);
                            if (nameAndIcon == null || nameAndIcon.length < 2) {
                                return;
                            }

                            final String nickName = nameAndIcon[0];
                            final String iconUrl = nameAndIcon[1];

                            // The icon URL is passed through resizeAvatarUrl with 100 before it
                            // reaches the view.
                            getView().updateUserInfo(userId, nickName, FrescoImageUtils.resizeAvatarUrl(iconUrl, 100));
                        }

                        // Errors and failures are ignored, so the view keeps whatever name and
                        // icon it already had.
                        @Override
                        public void onError(ReqError reqError, IRequestEntity requestEntity) {

                        }

                        @Override
                        public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {

                        }
                    });
        }
    }
}
