package com.ralsavex.hunter.login.bridge;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.bussiness.setting.fragment.SoundSwitchHelper;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.im.login.ImLoginManager;
import com.ralsavex.hunter.login.listener.EmptyLoginListener;
import com.ralsavex.hunter.login.nav.route.LoginRouter;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.login.session.UserCache;
import com.ralsavex.hunter.support.callback2.ShareCallback;
import com.ralsavex.hunter.support.qrcode.WeChatApiHolder;
import com.ralsavex.hunter.support.share.platform.SharePlatform;
import com.ralsavex.hunter.support.share.vo.ShareRequest;
import com.ralsavex.hunter.url.UrlConfig;
import com.ralsavex.im.sdk.core.proxy.LoginProxy;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.router.api.anotation.ApiMethod;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.api.router.ApiRouter;
import app.api.router.model.ApiRequest;
import app.lib.util.AppHolder;

/**
 * Answers the short video and IM modules' "ApiBradge" requests in module "main" with the app's
 * login, share, IM login, settings and WeChat classes. The chat's order actions
 * (jumpToOrderConfirmWithMetric, payResultConfirmFromIM, chatOrderModifyAddress) and
 * jumpToSelfMask have no page or request in the app, so they stay unanswered like any action
 * without a handler.
 */
@ApiController(controller = "ApiBradge", module = "main")
public class ApiBradgeController {

    private static ApiBradgeController instance;

    /**
     * The listeners waiting for the IM login are held here until they are answered.
     */
    private EmptyLoginListener imLoginListener;

    private final Set<EmptyLoginListener> pendingImLoginListeners =
            Collections.synchronizedSet(new HashSet<EmptyLoginListener>());

    /** Registers both controllers once per process; later calls change nothing. */
    public static synchronized void init() {
        if (instance == null) {
            instance = new ApiBradgeController();
            ApiRouter.getInstance().register(instance);
            ApiRouter.getInstance().register(new PublishModule());
        }
    }

    /** The activity on top, else the application context. */
    static Context topContext() {
        FragmentActivity activity = BaseActivity.getTopActivity();
        return activity != null ? activity : AppHolder.getContext();
    }

    @ApiMethod(action = "getLoginUid", workThread = false)
    public void getLoginUid(ApiRequest request) {
        request.sendResult(LoginInfoManager.getInstance().getUid());
    }

    @ApiMethod(action = "getLoginNickName", workThread = false)
    public void getLoginNickName(ApiRequest request) {
        request.sendResult(LoginInfoManager.getInstance().getDisplayNickName());
    }

    @ApiMethod(action = "getLoginUserPortrait", workThread = false)
    public void getLoginUserPortrait(ApiRequest request) {
        request.sendResult(UserCache.getInstance().getUser().getPortrait());
    }

    @ApiMethod(action = "isUserChanged", workThread = false)
    public void isUserChanged(ApiRequest request) {
        request.sendResult(LoginInfoManager.getInstance().isUidChanged());
    }

    @ApiMethod(action = "jumpToLoginByKickout", workThread = false)
    public void jumpToLoginByKickout(ApiRequest request) {
        LoginRouter.openLogin(topContext());
    }

    /** Logs in to IM; the answer is whether the IM login succeeded. */
    @ApiMethod(action = "apiBradgeLoginIM", workThread = false)
    public void apiBradgeLoginIM(final ApiRequest request) {
        Bundle params = request.getParams();
        imLoginListener = new EmptyLoginListener() {
            @Override
            public void onLoginSuccess() {
                pendingImLoginListeners.remove(this);
                request.sendResult(true);
            }

            @Override
            public void onLoginFailed(LoginProxy.LoginException e) {
                pendingImLoginListeners.remove(this);
                request.sendResult(false);
            }
        };
        pendingImLoginListeners.add(imLoginListener);
        ImLoginManager.login(params == null ? null : params.getString("apiBradgeLoginIMParamsType"), imLoginListener);
    }

    /** A page that needs IM logs in to it while the user is logged in to the app. */
    @ApiMethod(action = "apiBradgeCheckIMLogin", workThread = false)
    public void apiBradgeCheckIMLogin(ApiRequest request) {
        if (LoginInfoManager.getInstance().isLogged()) {
            Bundle params = request.getParams();
            ImLoginManager.login(params == null ? null : params.getString("apiBradgeLoginIMParamsTag"), null);
        }
    }

    @ApiMethod(action = "getSettingSoundSwitch", workThread = false)
    public void getSettingSoundSwitch(ApiRequest request) {
        request.sendResult(SoundSwitchHelper.isSoundSwitchOn());
    }

    /** The real-person verification page for a user who is not verified yet. */
    @ApiMethod(action = "getRealPersonVerifyJumpUrlForChat", workThread = false)
    public void getRealPersonVerifyJumpUrlForChat(ApiRequest request) {
        request.sendResult(UrlConfig.realPersonAuthUrl(0));
    }

    /** Shows the app's share dialog; the answer is 0 once shared, 1 when it failed or was cancelled. */
    @ApiMethod(action = "apiBradgeCommonShare", workThread = false)
    public void apiBradgeCommonShare(final ApiRequest request) {
        Bundle params = request.getParams() == null ? new Bundle() : request.getParams();
        FragmentActivity activity = BaseActivity.getTopActivity();
        ShareRequest share = new ShareRequest();
        share.setActivity(activity);
        share.setTitle2(params.getString("apiBradgeCommonShareTitle"), false);
        share.setText(params.getString("apiBradgeCommonShareContent"));
        share.setUrl(params.getString("apiBradgeCommonShareUrl"));
        share.setImageUrl(params.getString("apiBradgeCommonShareImageUrl"));
        WebCookieUtils.showShareDialog(activity, share, new ShareCallback() {
            private boolean answered;

            private void answer(int code) {
                if (!answered) {
                    answered = true;
                    request.sendResult(code);
                }
            }

            @Override
            public void onStart(ShareRequest shareModel) {
            }

            @Override
            public void onSuccess(ShareRequest shareModel) {
                answer(0);
            }

            @Override
            public void onFailure(ShareRequest shareModel, String reason) {
                answer(1);
            }

            @Override
            public void onCancel(ShareRequest shareModel) {
                answer(1);
            }

            @Override
            public void onFinish(ShareRequest shareModel) {
            }
        }, new SharePlatform[]{SharePlatform.WEIXIN, SharePlatform.WEIXIN_ZONE}, null);
    }

    /**
     * Asks WeChat for a one-time subscription; the answer is null once WeChat took the request,
     * else why it did not.
     */
    @ApiMethod(action = "subWechatOnceMessage", workThread = false)
    public void subWechatOnceMessage(ApiRequest request) {
        Bundle params = request.getParams() == null ? new Bundle() : request.getParams();
        SubscribeMessage.Req req = new SubscribeMessage.Req();
        try {
            req.scene = Integer.parseInt(params.getString("wxScene", ""));
        } catch (NumberFormatException e) {
            request.sendResult("scene is not a number");
            return;
        }
        req.templateID = params.getString("wxTemplatedId");
        req.reserved = params.getString("wxReserved");
        IWXAPI api = WeChatApiHolder.getApi();
        request.sendResult(api != null && api.sendReq(req) ? null : "WeChat did not take the request");
    }

    /** Controller "publishModule": short video sends a logged-out user's tap here. */
    @ApiController(controller = "publishModule", module = "main")
    public static class PublishModule {

        @ApiMethod(action = "publishJumpToLogin", workThread = false)
        public void publishJumpToLogin(ApiRequest request) {
            LoginRouter.openLogin(topContext());
        }
    }
}
