package com.ralsavex.module.im.business.chat.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.foundation.base.util.log.Logger;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.module.im.business.chat.autoreply.ChatUserInfoLoader;
import com.ralsavex.module.im.business.chat.autoreply.ServicePromptHandler;
import com.ralsavex.module.im.hunter.chat.ChatHunterContext;
import com.ralsavex.module.im.hunter.chat.ChatHunterPresenter;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.message.CheatWarnVo;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.InvokeLine;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import app.res.color.ClientLogUtil;
import app.listener.ListenerRegistry;
import app.core.chat.im.base.data.source.ChatDataSource;
import app.common.util.ServiceLocator;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

@RouteParam
@ApiController(controller = "notification", module = "main")
public class ChatPresenter implements ChatView, ListenerRegistry.Listener {
    private final String tag;

    /**
     * The view of Chat.
     */
    com.ralsavex.module.im.business.chat.ChatView view;
    private ServicePromptHandler chatDataSource;
    private boolean isDestroyed;
    private ChatUserInfoLoader businessHelper;
    
    private UserBaseVo selfUser;

    private int chatType;

    private List<ChatMsgBase> messages;
    private UserBaseVo peerUser;
    private long lastActionTime;
    private boolean isPaused;

    private ChatHunterPresenter chatListener;

    private ChatDataSource dataSource;
    private boolean canShowGuide;
    private ChatHunterContext chatHunter;

    /**
     * Shows the follow-WeChat guide dialog for subscribing to one-time WeChat messages.
     */
    public class SubWechatMsgRoute extends InvokeLine {
        /**
         * Read by every PatchProxy check in this route's methods.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * These two strings identify the route. Callers that invoke it by name depend on them
         * staying the same.
         */
        private SubWechatMsgRoute() {
            super("core", "subWechatMsg");
        }

        @Override
        public void jump(@NonNull Context context, @NonNull RouteBus bus) {
            // If a hot patch is installed for this method, its result replaces the body and the
            // rest is skipped. Every PatchProxy check in this file follows this rule.
            if (PatchProxy.proxy(new Object[]{context, bus}, this, changeQuickRedirect, false, 22572, new Class[]{Context.class, RouteBus.class}, Void.TYPE).isSupported) {
                return;
            }

            // A missing config key gives the empty default, which hasContent rejects, so no dialog
            // is shown. The raw Func1 and Action1 classes pass plain Objects, so each call()
            // casts: String up to parseGuide, then CheatWarnVo.Guide after it. Reordering the
            // steps breaks these casts.
            Observable.y(ServiceLocator.getTrueInstance().getString("spamMsgSubWechat", ""))
                    .q(new Func1() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        public Boolean hasContent(String s) {
                            // preRunMethod and sufRunMethod must stay paired on every exit path,
                            // including the patched early return. Any new return in these
                            // callbacks needs its own sufRunMethod first.
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 22582, new Class[]{String.class}, Boolean.class);
                            if (result.isSupported) {
                                Boolean patched = (Boolean) result.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            // True only for a non-null, non-empty string, so parseGuide never sees
                            // an empty value.
                            Boolean hasContent = !TextUtils.isEmpty(s);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return hasContent;
                        }

                        @Override
                        public Object call(Object o) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 22583, new Class[]{Object.class}, Object.class);
                            if (result.isSupported) {
                                Object patched = result.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            Boolean hasContent = hasContent((String) o);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return hasContent;
                        }
                    })
                    .E(rx.l.a_2.d())
                    .C(new Func1() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        public CheatWarnVo.Guide parseGuide(String s) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 22580, new Class[]{String.class}, CheatWarnVo.Guide.class);
                            if (result.isSupported) {
                                CheatWarnVo.Guide patched = (CheatWarnVo.Guide) result.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            // May yield null; isGuideValid below rejects a null guide, so
                            // showDialog never gets one.
                            CheatWarnVo.Guide guide = ServiceLocator.getJsonUtil().fromJson(s, CheatWarnVo.Guide.class);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return guide;
                        }
                        
                        @Override
                        public Object call(Object o) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 22581, new Class[]{Object.class}, Object.class);
                            if (result.isSupported) {
                                Object patched = result.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            CheatWarnVo.Guide guide = parseGuide((String) o);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return guide;
                        }
                    })
                    .q(new Func1() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        public Boolean isGuideValid(CheatWarnVo.Guide guide) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{guide}, this, changeQuickRedirect, false, 22578, new Class[]{CheatWarnVo.Guide.class}, Boolean.class);
                            if (result.isSupported) {
                                Boolean patched = (Boolean) result.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            // A guide with no items counts as invalid, so a parsed guide alone is
                            // not enough to show the dialog.
                            Boolean valid = guide != null && !ServiceLocator.getCollectionUtil().isEmpty(guide.items);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return valid;
                        }

                        @Override
                        public Object call(Object o) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 22579, new Class[]{Object.class}, Object.class);
                            if (result.isSupported) {
                                Object patched = result.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            Boolean valid = isGuideValid((CheatWarnVo.Guide) o);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return valid;
                        }
                    })
                    .E(rx.h.c.a_2.b())
                    .S(new Action1() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void showDialog(CheatWarnVo.Guide guide) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{guide}, this, changeQuickRedirect, false, 22573, new Class[]{CheatWarnVo.Guide.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }

                            // Without a view there is no fragment manager to show the dialog on.
                            // The show event below is also skipped in that case.
                            if (view == null) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }

                            DialogBuilder.create()
                                    .setTag("followWechatGuide")
                                    .setConfig(new DialogParams<CheatWarnVo.Guide>()
                                                       .setData(guide))
                                    .setSettings(new DialogLayoutConfig()
                                                         .setCancelable(true)
                                                         .setGravity(0))
                                    .setCallbacks(new DialogCallbacks() {

                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onCreate(DialogEvent event) {

                                            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 22575, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                                return;
                                            }

                                            // Only an event with code 0 sends the subscribe
                                            // request and logs the click. A null event or any
                                            // other code does neither.
                                            if (event == null || event.code != 0) {
                                                return;
                                            }

                                            // The request takes its values from the guide: title
                                            // is sent as wxScene, content as wxTemplatedId, and
                                            // buttonText as wxReserved. Changing how the config
                                            // JSON fills these fields changes what is sent.
                                            ApiRouter.getInstance().newRequestBuilder()
                                                    .setModule("main")
                                                    .setController("ApiBradge")
                                                    .setAction("subWechatOnceMessage")
                                                    .addParam("wxScene", guide.title)
                                                    .addParam("wxTemplatedId", guide.content)
                                                    .addParam("wxReserved", guide.buttonText)
                                                    .build()
                                                    .send(new ApiCallback(String.class) {

                                                        public static ChangeQuickRedirect changeQuickRedirect;

                                                        @Override
                                                        public void onResult(int state, Object o) {
                                                            if (PatchProxy.proxy(new Object[]{state, o}, this, changeQuickRedirect, false, 22577, new Class[]{int.class, Object.class}, Void.TYPE).isSupported) {
                                                                return;
                                                            }

                                                            // The cast assumes the callback's result is a
                                                            // String, matching the String.class passed to
                                                            // ApiCallback.
                                                            handleResult(state, (String) o);
                                                        }

                                                        public void handleResult(int state, String errMsg) {

                                                            if (PatchProxy.proxy(new Object[]{state, errMsg}, this, changeQuickRedirect, false, 22576, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                                                                return;
                                                            }

                                                            // The result is only logged. state is not checked,
                                                            // and nothing else in the dialog flow depends on it.
                                                            Logger.v(errMsg);
                                                        }
                                                    });

                                            // Logged as soon as the request is sent, whatever
                                            // state the callback later reports.
                                            ClientLogUtil.logEvent("PAGECHAT", "subWechatMsgDialogClick");
                                        }
                                    })
                                    .show(view.getFragmentManager());

                            // Reached only after show() is called with a non-null view.
                            ClientLogUtil.logEvent("PAGECHAT", "subWechatMsgDialogShow");
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object o) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 22574, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }

                            showDialog((CheatWarnVo.Guide) o);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
        }
    }

}
