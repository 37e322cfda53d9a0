package com.ralsavex.module.im.business.chatSm.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortefen.common.log.Logger;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.module.im.business.chat.presenter.ChatBaseView;
import com.ralsavex.module.im.business.chatSm.ChatSmConversationInfo;
import com.ralsavex.module.im.business.chatSm.ChatSmLogger;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSender;
import com.ralsavex.module.im.business.chatSm.autoreply.ContactsInfoPresenter;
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

import app.api.router.ApiRouter;
import app.api.router.ApiCallback;
import app.common.util.ServiceLocator;
import app.listener.ListenerRegistry;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import java.util.List;

@ApiController(module = "main", controller = "notification")
@RouteParam
public class ChatPresenter implements ChatBaseView, IChatSmPresenter, ListenerRegistry.Listener {
    private ChatSmConversationInfo conversationInfo;
    private int chatType;
    private List<ChatMsgBase> chatMessages;
    private ContactsInfoPresenter contactsInfoPresenter;
    private ChatSender chatSender;
    private boolean hasPendingNotice;
    private final String tag;
    private UserBaseVo selfUser;
    private UserBaseVo buyerUser;
    private long lastMsgId;
    com.ralsavex.module.im.business.chatSm.ChatSmView view;

    // Shows the WeChat message subscription guide stored in preferences.
    public class SubWechatMsgRoute extends InvokeLine {
        @Override
        public void jump(@NonNull Context context, @NonNull RouteBus action) {
            // A missing preference reads as an empty string, which the next check rejects, so
            // nothing is parsed and no dialog is shown.
            Observable.just(ServiceLocator.preferences().getString("spamMsgSubWechat", ""))
                    .q(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String s) {
                            return !TextUtils.isEmpty(s);
                        }
                    })
                    .E(Schedulers.d())
                    .C(new Func1<String, CheatWarnVo.Guide>() {
                        @Override
                        public CheatWarnVo.Guide call(String originStr) {
                            return ServiceLocator.json().fromJson(originStr, CheatWarnVo.Guide.class);
                        }
                    })
                    .q(new Func1<CheatWarnVo.Guide, Boolean>() {
                        @Override
                        public Boolean call(CheatWarnVo.Guide guide) {
                            // A guide that fails to parse to null or has no items is dropped, so
                            // the dialog never opens with an empty list.
                            return guide != null && !ServiceLocator.collections().isEmpty(guide.items);
                        }
                    })
                    .E(AndroidSchedulers.mainThread())
                    .S(new Action1<CheatWarnVo.Guide>() {
                        @Override
                        public void call(CheatWarnVo.Guide guide) {
                            // The view can be gone by the time this runs on the main thread; the
                            // dialog needs its fragment manager, so it is skipped.
                            if (view == null) {
                                return;
                            }
                            DialogBuilder
                                    .create()
                                    .setTag("followWechatGuide")
                                    .setConfig(new DialogParams<CheatWarnVo.Guide>().setData(guide))
                                    .setSettings(new DialogLayoutConfig()
                                            .setCancelable(true)
                                            .setGravity(0)
                                    )
                                    .setCallbacks(new DialogCallbacks() {
                                        @Override
                                        public void onCreate(DialogEvent event) {
                                            // Only event code 0 sends the subscription request; a
                                            // null event or any other code does nothing.
                                            if (event == null || event.code != 0) {
                                                return;
                                            }
                                            // The guide's title, content and buttonText are sent
                                            // as the wxScene, wxTemplatedId and wxReserved params.
                                            ApiRouter.getInstance().newRequestBuilder()
                                                    .setModule("main")
                                                    .setController("ApiBradge")
                                                    .setAction("subWechatOnceMessage")
                                                    .setParam("wxScene", guide.title)
                                                    .setParam("wxTemplatedId", guide.content)
                                                    .setParam("wxReserved", guide.buttonText)
                                                    .build()
                                                    .send(new ApiCallback<String>(String.class) {

                                                        @Override
                                                        public void onResult(int code, String data) {
                                                            // The result is only logged; a failed request is
                                                            // neither retried nor shown to the user.
                                                            Logger.v(data);
                                                        }
                                                    });
                                            // This click is logged as soon as the request is sent,
                                            // before its result arrives.
                                            ChatSmLogger.log("PAGECHAT", "subWechatMsgDialogClick");
                                        }
                                    })
                                    .show(view.getFragmentManager());
                            // This show event is logged every time the dialog is shown, whether or
                            // not it is clicked.
                            ChatSmLogger.log("PAGECHAT", "subWechatMsgDialogShow");
                        }
                    });
        }

        /**
         * Private, so only this class creates it; it registers under "core" / "subWechatMsg".
         */
        private SubWechatMsgRoute() {
            super("core", "subWechatMsg");
        }
    }

}
