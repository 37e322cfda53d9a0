/*
 * Builds and runs the chat screen's head bar. attachView looks up its views, wires the back and
 * title clicks, and sets the title; bindGoods then fills in the labels, the more button, a
 * one-time hint bubble and a credit badge from a ChatGoodsVo. The more button opens a
 * ChatMorePopupWindow, and that popup's item clicks come back through onViewClick to pin the chat,
 * block or unblock, report, or open help. userId, isBlocked and a cached ContactsVo are shared
 * across these paths; setUserId loads the contact on a background thread. Most methods first ask
 * PatchProxy whether another implementation handles the call, and they run their own body only
 * when it does not.
 */
package com.ralsavex.module.im.business.chatSm.headbar;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.module.im.business.chat.callback.ResultCallback;
import com.ralsavex.module.im.business.chat.view.ChatMorePopupWindow;
import com.ralsavex.module.im.business.chatSm.ChatSmFragment;
import com.ralsavex.module.im.view.AutofitTextView;
import com.ralsavex.module.im.vo.chat.BlockUserResp;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.uilib.bubble.BubbleContent;
import com.ralsavex.uilib.bubble.BubblePopupWindow;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.labinfo.LabelBuilderFactory;
import com.ralsavex.uilib.labinfo.ZZLabelsNormalLayout;

import app.chat.api.ChatApi;
import app.res.color.ClientLogUtil;
import app.res.color.StringIds;
import com.ralsavex.hunter.R;
import app.im.request.BlockUserRequest;
import app.im.request.CancelBlockRequest;
import app.router.core.RouteHelper;
import app.common.util.ServiceLocator;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Delegate for the head bar of a ChatSmFragment, and the item-click listener of its more menu. The
 * caller must supply the request handle and the result callback before a block action can succeed,
 * because both are used without a null check.
 */
public class ChatSmHeadBar extends ChatSmFragmentDelegate implements com.ralsavex.module.im.business.chat.view.ChatMorePopupWindow.ItemClickListener {

    /**
     * Passed to every PatchProxy.proxy call in this class's own methods. Each anonymous class
     * below declares its own field of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View headBarLayout;
    private View titleLayout;
    private View contactButton;
    private AutofitTextView titleView;

    // 认证图片
    private ZZSimpleDraweeView creditImageView;
    private ZZImageView leftButton;
    private ZZImageView rightButton;
    /**
     * At most one hint bubble is tracked. It is cleared to null after dismissBubble or a
     * key-matched dismissBubbleForKey, but the bubble's own click handler only dismisses it and
     * leaves the reference set.
     */
    private BubblePopupWindow bubblePopup;
    /**
     * Created lazily on the first more-button click and reused on later clicks, so its item
     * listener and priority carry over between openings.
     */
    private com.ralsavex.module.im.business.chat.view.ChatMorePopupWindow moreMenuPopup;
    private ZZLabelsNormalLayout labelsLayout;
    /**
     * Handed to the send call of every block and cancel-block request.
     */
    private ICancellable requestCancellable;
    /**
     * Gets Boolean.TRUE after a successful BlockUserRequest and Boolean.FALSE after a successful
     * CancelBlockRequest.
     */
    private com.ralsavex.module.im.business.chat.callback.ResultCallback chatCallback;
    /**
     * Set through setUserId. Used for the contact lookup, the report parameters and both block
     * requests.
     */
    private long userId;
    /**
     * Initial value comes from setBlocked. Each successful block or cancel request inverts it
     * rather than assigning a fixed value, so it must already match the server state. It feeds the
     * menu's setShielded.
     */
    private boolean isBlocked;
    /**
     * Null until a background query finishes. The more menu binds it, and toggleStickyTop does
     * nothing while it is null.
     */
    private ContactsVo contactsVo;
    private final String phonePopupShownKey = "shown_phone_popup_3.6";
    /**
     * Used both as the stored boolean preference that marks the hint as already shown and as the
     * show key of that hint bubble.
     */
    private final String firstChatPopupShownKey = "shown_first_chat_popup_3.6";
    /**
     * Used only as the show key given to the more menu popup.
     */
    private final String chatMoreHintPopupKey = "key_chat_more_hint_popup";


    /**
     * Only hands the fragment to the delegate base. Every view field stays null until attachView
     * runs.
     */
    public ChatSmHeadBar(ChatSmFragment fragment) {
        super(fragment);
    }


    /**
     * Dismisses the bubble only if one is showing and its show key equals the given key, so a
     * bubble shown under a different key stays up.
     */
    private void dismissBubbleForKey(String key) {
        if (!PatchProxy.proxy(new Object[]{key}, this,
                changeQuickRedirect, false, 23543, new Class[]{String.class},
                void.class).isSupported) {
            // The isShowing check means a bubble that was already dismissed is not dropped here,
            // and its reference stays set.
            if (bubblePopup != null && bubblePopup.isShowing()) {
                if (ServiceLocator.stringUtil().isEqual(bubblePopup
                        .getShowKey(), key)) {
                    bubblePopup.dismiss();
                    bubblePopup = null;
                }
            }
        }
    }

    // 是否需要跳过气泡的显示
    @Deprecated
    private boolean shouldSkipPopup(ChatGoodsVo goods) {
        // Returns false for every input, so bindGoods always goes on to call showFirstChatPopup.
        return false;
    }


    /**
     * Returns true only when it builds and shows a new bubble. It returns false when detached,
     * when a bubble is already showing, or when the preference flag is set.
     */
    private boolean showFirstChatPopup() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                23540, new Class[]{}, Boolean.TYPE);
        if (!proxyResult.isSupported) {
            // Like the other binders here, this does nothing while isDetached() reports true.
            if (isDetached()) {
                return false;
            }

            // Keeps any bubble that is already showing instead of replacing it.
            if (bubblePopup != null && bubblePopup.isShowing()) {
                return false;
            }

            if (ServiceLocator.getTrueInstance().getBoolean
                    (firstChatPopupShownKey, false)) {
                return false;
            }

            // The flag is stored and committed before the bubble is built. Later calls therefore
            // stop at the check above even if showing fails further down.
            ServiceLocator.getTrueInstance().putBoolean(firstChatPopupShownKey, true);
            ServiceLocator.getTrueInstance().commit();

            // The bubble is built from the context of the attached view, so this runs only after
            // attachView has supplied getView().
            bubblePopup = new com.ralsavex.uilib.bubble.BubblePopupWindow
                    (this.getView().getContext());
            com.ralsavex.uilib.bubble.content.TextContentProvider content =
                    new com.ralsavex.uilib.bubble.content.TextContentProvider();
            content.setText(getText(R.string.more_features_see_here));
            bubblePopup.setContentProvider(content);
            content.getTextView().setGravity(Gravity.CENTER);
            // Tapping the bubble dismisses it but leaves bubblePopup set. A later call then sees
            // isShowing() false and can continue past that check.
            bubblePopup.getContentView().setOnClickListener(new View
                    .OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (!PatchProxy.proxy(new Object[]{v}, this,
                            changeQuickRedirect, false, 23580, new Class[]
                                    {View.class}, Void.TYPE).isSupported) {
                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        if (bubblePopup != null) {
                            bubblePopup.dismiss();
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Priority 1 here, against priority 2 for the more menu.
            bubblePopup.setPriority(1);
            // Anchored to the right button with the arrow on top. The arrow uses a 4dp parameter,
            // and the offsets are 6dp and -7dp after dp2px conversion.
            bubblePopup.showAt(rightButton, BubbleContent.BubbleArrowOrientation
                            .TOP, BubbleContent.ArrowParams.pack(false, true,
                    ServiceLocator.dimenUtil().dp2px(4.0F)),
                    ServiceLocator.dimenUtil().dp2px(6.0F), -
                            ServiceLocator.dimenUtil().dp2px(7.0F));
            // With this key set, a tap on the more button can remove the hint through
            // dismissBubbleForKey.
            bubblePopup.setShowKey(firstChatPopupShownKey);
            return true;
        } else {
            // A proxied implementation supplied the Boolean, and that value is returned in place
            // of the body's result.
            return ((Boolean) proxyResult.result);
        }
    }


    /**
     * Does nothing when detached or when goods is null. Otherwise it shows the right button with
     * the more icon and replaces its click listener.
     */
    private void bindMoreButton(ChatGoodsVo goods) {
        if (!PatchProxy.proxy(new Object[]{goods}, this,
                changeQuickRedirect, false, 23541, new Class[]{ChatGoodsVo
                        .class}, Void.TYPE).isSupported) {
            if (!isDetached() && goods != null) {
                rightButton.setImageResource(R.drawable
                        .module_im_img_more);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(new View
                        .OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (!PatchProxy.proxy(new Object[]{v}, this,
                                changeQuickRedirect, false, 23581, new
                                        Class[]{View.class}, Void.TYPE).isSupported) {
                            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                            // The first-chat hint is removed before the menu opens, so the two
                            // popups are not left on screen together.
                            dismissBubbleForKey(firstChatPopupShownKey);
                            ClientLogUtil.logEvent("PAGECHAT", "chatNavigationRightButtonClick");

                            // The head bar registers itself as the item listener, so menu
                            // selections arrive at onViewClick. refreshItems(true) runs only when
                            // the popup is first created.
                            if (moreMenuPopup == null) {
                                moreMenuPopup = new com.ralsavex.module.im.business.chat
                                        .view.ChatMorePopupWindow(getView()
                                        .getContext())
                                        .setItemClickListener
                                                (ChatSmHeadBar.this)
                                        .refreshItems(true);
                            }
                            // Without a cached contact, the query runs on the io scheduler and the
                            // result is bound on the main thread. The menu is shown below straight
                            // away, so the contact reaches it only after the query returns.
                            if (contactsVo == null) {
                                // 加载 ContactsVo
                                rx.Observable.just(userId).observeOn(rx.schedulers.Schedulers.io()).map(new
                                        rx.functions.Func1() {
                                    public static
                                    ChangeQuickRedirect
                                            changeQuickRedirect;

                                    public
                                    ContactsVo loadContact(Long id) {
                                        // Each preRunMethod call is matched by a sufRunMethod call
                                        // on both return paths, including the proxied one.
                                        NBSRunnableInstrumentation.preRunMethod(this);
                                        PatchProxyResult result
                                                = PatchProxy.proxy
                                                (new Object[]{id},
                                                        this,
                                                        changeQuickRedirect,
                                                        false,
                                                        23584,
                                                        new
                                                                Class[]{Long.class},
                                                        ContactsVo.class);
                                        if (result.isSupported) {
                                            ContactsVo proxied = (ContactsVo) result
                                                    .result;
                                            NBSRunnableInstrumentation.sufRunMethod(this);
                                            return proxied;
                                        }
                                        // Runs on the io scheduler thread because of the observeOn
                                        // call placed before map.
                                        ContactsVo vo = ChatApi.getCoreProxy().queryContact(id);
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                        return vo;
                                    }

                                    @Override
                                    public Object call(Object o) {
                                        NBSRunnableInstrumentation.preRunMethod(this);
                                        PatchProxyResult result
                                                = PatchProxy.proxy
                                                (new Object[]{o}, this,
                                                        changeQuickRedirect,
                                                        false,
                                                        23585,
                                                        new
                                                                Class[]{Object.class},
                                                        Object.class);
                                        if (result.isSupported) {
                                            Object proxied = result.result;
                                            NBSRunnableInstrumentation.sufRunMethod(this);
                                            return proxied;
                                        }

                                        // The boxed userId from Observable.just is unboxed back to
                                        // a Long here.
                                        ContactsVo vo = loadContact((Long) o);
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                        return vo;
                                    }
                                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void call(Object contactsVo) {
                                        NBSRunnableInstrumentation.preRunMethod(this);
                                        if (!PatchProxy.proxy(new Object[]{contactsVo}, this,
                                                changeQuickRedirect, false, 23583, new Class[]
                                                        {Object.class}, Void.TYPE).isSupported) {
                                            applyContact((ContactsVo) contactsVo);
                                        }
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                    }

                                    public void
                                    applyContact
                                            (ContactsVo
                                                     vo) {
                                        NBSRunnableInstrumentation.preRunMethod(this);
                                        if (PatchProxy.proxy(new Object[]{vo}, this,
                                                changeQuickRedirect, false, 23582, new Class[]{ContactsVo.class}, Void.TYPE)
                                                .isSupported) {
                                            NBSRunnableInstrumentation.sufRunMethod(this);
                                            return;
                                        }
                                        // Caches the loaded contact in the outer field, so later
                                        // clicks bind it directly without another query.
                                        contactsVo = vo;
                                        moreMenuPopup
                                                .bindContact(contactsVo);
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                    }
                                });
                            } else {

                                // The cached contact is bound again on every opening, whichever
                                // path filled it.
                                moreMenuPopup
                                        .bindContact(contactsVo);
                            }

                            // Pushes the current block state into the menu each time it opens, so
                            // the block item reflects any toggles made since the last opening.
                            moreMenuPopup.setShielded(isBlocked).setPriority(2);
                            int[] location = new int[2];
                            v.getLocationInWindow(location);
                            int moreMenuX = ServiceLocator.dimenUtil().dp2px(8.0F);
                            // Measures the menu's top from the button's top in window coordinates
                            // plus three quarters of its height. For a button whose top is at 60px
                            // with a height of 48px, that gives 60 + 36 = 96.
                            int moreMenuY = location[1] + v
                                    .getMeasuredHeight() * 3 / 4;
                            // With TOP|RIGHT gravity, moreMenuX is an offset from the right edge,
                            // placing the menu 8dp in from it.
                            moreMenuPopup.showAtLocation(rightButton, Gravity
                                    .TOP |
                                            Gravity.RIGHT, moreMenuX,
                                    moreMenuY);
                            moreMenuPopup.setShowKey(chatMoreHintPopupKey);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }


    /**
     * Reads the help URL from the config store under "getConfigHelpCenterUrl". It opens the core
     * web page when a URL is found and otherwise shows the address_error toast.
     */
    private void openHelpCenter() {
        if (!PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 23548, new Class[]{}, Void
                        .TYPE).isSupported) {
            ClientLogUtil.logEvent("PAGECHAT", "chatNavigationRightHelpCenterCLick");
            String url = ServiceLocator.getTrueInstance().getString
                    ("getConfigHelpCenterUrl", "");
            if (!TextUtils.isEmpty(url)) {
                RouteHelper.newJumpBus().setModule("core")
                        .setPage("web").setAction("jump").putParam("url", url)
                        .navigate(getFragment().getActivity());
            } else {
                ToastBuilder.make(getText(StringIds
                                .address_error),
                        CroutonStyle.NOTICE)
                        .show();
            }
        }
    }

    /**
     * Queries the contact for the id on the io scheduler and assigns the result straight to
     * contactsVo from that background thread. It does not hop back to the main thread. Until the
     * query finishes, contactsVo keeps its earlier value.
     */
    private void loadContact(long id) {
        if (!PatchProxy.proxy(new Object[]{id}, this,
                changeQuickRedirect, false, 23546, new Class[]{long
                        .class}, Void.TYPE).isSupported) {
            rx.Observable.just(id).observeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new rx.functions.Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void call(Object o) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect,
                                    false, 23561, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                fetchContact((Long) o);
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        public void fetchContact(Long id) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (!PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 23560, new Class[]
                                    {Long.class}, Void.TYPE).isSupported) {
                                contactsVo = ChatApi.getCoreProxy().queryContact(id);
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
        }
    }

    /**
     * Posting to titleLayout means its width is read after layout. The title's maximum width
     * becomes that width minus headWidth; for example, 600px minus 116px of labels gives 480px. A
     * headWidth of 0 gives the title the whole layout width.
     */
    private void limitTitleWidth(int headWidth) {
        if (!PatchProxy.proxy(new Object[]{headWidth}, this,
                changeQuickRedirect, false, 23536, new Class[]{Integer
                        .TYPE}, Void.TYPE).isSupported) {
            titleLayout.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23574,
                            new Class[]{},
                            Void.TYPE).isSupported) {
                        int layoutWidth = titleLayout.getWidth();
                        titleView.setMaxWidth(layoutWidth - headWidth);
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }


    /**
     * Without a configured report URL, it routes to the core report page with beReportUid. With
     * one, it adds "from", "bereporteduid" and, when the fragment and presenter exist, "infoid"
     * parameters, then opens the URL.
     */
    private void openReport() {
        if (!PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 23549, new Class[]{}, Void
                        .TYPE).isSupported) {

            ClientLogUtil.logEvent("PAGECHAT", "chatNavigationRightReportCLick");
            String reportUrl = ServiceLocator.getTrueInstance()
                    .getString("getConfigReportUrl", "");
            if (TextUtils.isEmpty(reportUrl)) {
                RouteHelper
                        .newJumpBus().setModule("core")
                        .setPage("report").setAction("jump")
                        .putParam("beReportUid", "" +
                                userId)
                        .navigateFromFragment(getFragment());
            } else {
                Uri uri;
                try {
                    uri = Uri.parse(reportUrl);
                    // Whether the parsed URI is a network URI, as judged by Fresco's UriUtil,
                    // selects one of the two navigation branches below.
                    boolean isNetwork = UriUtil
                            .isNetworkUri(uri);
                    Map<String,
                            String> params = new
                            HashMap<>();
                    params.put("from", "3");
                    params.put("bereporteduid", "" +
                            userId);

                    // Only the fragment and the presenter are null-checked. A null conversation
                    // info or goodsInfo throws inside the try and ends at the catch, which shows
                    // the address_error toast.
                    if (getFragment() != null && getFragment()
                            .getPresenter() != null) {
                        params.put("infoid", "" +
                                getFragment
                                        ().getPresenter().getConversationInfo().goodsInfo
                                        .getGoodsId());
                    }

                    // For a non-network route URL, its "url" query parameter gets the params
                    // appended. The original route is then followed with "url" replaced by the
                    // extended value.
                    if (!isNetwork) {
                        String urlParam = uri
                                .getQueryParameter("url");
                        String encodedJumpUrl =
                                ServiceLocator.getUrlUtil()
                                        .appendMap(urlParam, params);

                        RouteHelper
                                .fromUrl(reportUrl)
                                .putParam("url",
                                        encodedJumpUrl)
                                .navigate(getFragment()
                                        .getActivity());
                    } else {
                        // For a network URL, the params are appended to the report URL itself, and
                        // the result is opened in the core web page.
                        String encodedJumpUrl =
                                ServiceLocator.getUrlUtil()
                                        .appendMap(reportUrl, params);

                        RouteHelper
                                .newJumpBus()
                                .setModule("core").setPage
                                ("web")
                                .setAction("jump").putParam
                                ("url",
                                        encodedJumpUrl)
                                .navigate
                                        (getFragment()
                                                .getActivity());
                    }
                } catch (Exception e) {
                    // Any exception inside the try, including a parse or routing failure, is
                    // logged under the "reportJumpUrl" tag and reported to the user with the
                    // address_error toast.
                    Logger
                            .w("reportJumpUrl",
                                    e);
                    ToastBuilder.make(getText(StringIds
                                    .address_error),
                            CroutonStyle.NOTICE)
                            .show();
                }
            }
        }
    }


    /**
     * The parameter shadows the isBlocked field and carries the state the menu item reports. The
     * "isSetBlack" log value is "0" when it is true and "1" when it is false.
     */
    private void toggleBlock(final boolean isBlocked) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isBlocked ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 23550, new Class[]{boolean
                        .class}, Void.TYPE).isSupported) {

            ClientLogUtil.logEvent("PAGECHAT", "chatNavigationRightBloackCLick",
                    "isSetBlack", isBlocked ?
                            "0" :
                            "1");
            // Cancelling a block goes straight to the request with no dialog. Only blocking asks
            // for confirmation first.
            if (isBlocked) {
                cancelBlockUser();
            } else {
                // Shows a confirmation dialog whose two items are the default cancel and ok
                // strings.
                DialogBuilder.create().setTag("titleContentLeftAndRightTwoBtnType")
                        .setConfig(new
                                DialogParams<>().setTitle
                                (getText(R.string.home_page_block_user_tip)).setItems(new String[]{getText
                                        (R.string.dialog_default_cancel), getText(R.string.dialog_default_ok)}))
                        .setSettings(new
                                DialogLayoutConfig().setGravity
                                (0)).setCallbacks
                        (new
                                DialogCallbacks
                                        () {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onEvent(DialogEvent event) {
                                if (!PatchProxy.proxy(new Object[]{event}, this,
                                        changeQuickRedirect, false, 23562, new Class[]
                                                {DialogEvent.class}, Void.TYPE).isSupported) {
                                    int code = event.getCode();
                                    // Only the dialog event with code 1002 triggers a request;
                                    // every other event does nothing.
                                    if (code ==
                                            1002) {
                                        // unblockUser sends a BlockUserRequest, so confirming this
                                        // dialog blocks the user.
                                        unblockUser();
                                    }
                                }
                            }
                        }).show(getFragment().getFragmentManager());

            }
        }
    }


    /**
     * Captures contactsVo into a local first, so the background update works on that object even
     * if the field changes. When no contact is loaded yet, it returns without a toast or log.
     */
    private void toggleStickyTop(final boolean isTop) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isTop ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 23551, new Class[]{boolean
                        .class}, Void.TYPE).isSupported) {
            final ContactsVo contact = contactsVo;
            if (contact == null) {
                return;
            }
            // isTop true shows the cancel-pin success text, false shows the pin success text. The
            // toast appears before the database update has run.
            ToastBuilder.make(getText(isTop ?
                    R.string.cancle_top_chat_success :
                    R.string.top_chat_success),
                    CroutonStyle.SUCCESS)
                    .show();
            ClientLogUtil.logEvent("PAGECHAT", "chatNavigationRightSetTopCLick",
                    "isSetTop", isTop ?
                            "0" :
                            "1");
            rx.Observable.just(contact)
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new
                            rx.functions.Action1() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void call(Object o) {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 23564, new Class[]
                                            {Object.class}, Void.TYPE).isSupported) {
                                        applyStickyTop((ContactsVo) o);
                                    }
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }

                                public void applyStickyTop
                                        (ContactsVo
                                                 vo) {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    if (!PatchProxy.proxy(new
                                            Object[]{vo},
                                            this, changeQuickRedirect, false,
                                            23563,
                                            new Class[]{ContactsVo.class},
                                            Void.TYPE).isSupported) {
                                        // Writes mark "0" when isTop is true and "1" otherwise,
                                        // matching the log value above, then saves through
                                        // updateContact on the io scheduler.
                                        vo.setStickyTopMark(isTop ?
                                                "0" :
                                                "1");
                                        ChatApi.getCoreProxy
                                                ().updateContact(vo, true);
                                    }
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });
        }
    }

    /**
     * Sends a CancelBlockRequest for userId as a string through requestCancellable. Success
     * inverts isBlocked and reports FALSE to chatCallback; any other outcome only shows a toast.
     */
    private void cancelBlockUser() {
        if (!PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 23554, new Class[]{}, Void.TYPE).isSupported) {
            FormRequestEntity.get().addReqParamInfo(CancelBlockRequest.class)
                    .setBlockUid(String.valueOf
                            (userId)).send
                    (requestCancellable, new
                            IReqWithEntityCaller
                                    () {
                        public static ChangeQuickRedirect
                                changeQuickRedirect;

                        @Override
                        public void
                        onError(com.ralsavex.netcontroller.error.ReqError
                                        error,
                                com.ralsavex.netcontroller.interfaces
                                        .IRequestEntity
                                        reqEntity) {
                            if (PatchProxy.proxy(new
                                    Object[]{error,
                                    reqEntity},
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    23571,
                                    new Class[]{com.ralsavex.netcontroller
                                                    .error
                                                    .ReqError.class,
                                            com
                                                    .ralsavex
                                                    .netcontroller.interfaces.IRequestEntity
                                                    .class},
                                    Void.TYPE)
                                    .isSupported) {
                                return;
                            }
                            // A request error shows the fixed failure text. onFail below prefers
                            // the server's message when one is present.
                            ToastBuilder.make(getText(StringIds
                                            .cancle_sheild_filed),
                                    CroutonStyle.NOTICE)
                                    .show();
                        }

                        @Override
                        public void onSuccess(Object
                                                      o,
                                              com.ralsavex.netcontroller
                                                      .interfaces.IRequestEntity
                                                      reqEntity) {
                            if (PatchProxy.proxy(new
                                    Object[]{o, reqEntity}, this,
                                    changeQuickRedirect, false,
                                    23572,
                                    new Class[]{Object.class,
                                            com.ralsavex.netcontroller
                                                    .interfaces
                                                    .IRequestEntity.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            // The success payload is cast to BlockUserResp, but only isBlocked,
                            // the toast and the callback use the outcome, not the payload's
                            // fields.
                            onCancelBlockSuccess((BlockUserResp) o, reqEntity);
                        }

                        @Override
                        public void onFail(com.ralsavex.netcontroller
                                                   .entity.ResponseErrorEntity
                                                   errorEntity,
                                           com.ralsavex.netcontroller.interfaces
                                                   .IRequestEntity
                                                   reqEntity) {
                            if (PatchProxy.proxy(new
                                    Object[]{errorEntity,
                                    reqEntity},
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    23570,
                                    new Class[]{com.ralsavex.netcontroller
                                                    .entity
                                                    .ResponseErrorEntity.class,
                                            com
                                                    .ralsavex
                                                    .netcontroller.interfaces.IRequestEntity
                                                    .class},
                                    Void.TYPE)
                                    .isSupported) {
                                return;
                            }
                            // Falls back to the fixed failure text only when the error entity
                            // itself is null.
                            ToastBuilder.make(errorEntity == null ?
                                            getText(R.string.cancle_sheild_filed) :
                                            errorEntity
                                                    .getRespErrorMsg(),
                                    CroutonStyle.NOTICE)
                                    .show();
                        }

                        public void
                        onCancelBlockSuccess(BlockUserResp resp,
                                             com.ralsavex
                                                     .netcontroller
                                                     .interfaces
                                                     .IRequestEntity
                                                     reqEntity) {
                            if (!PatchProxy.proxy(new Object[]{resp, reqEntity}, this, changeQuickRedirect,
                                    false, 23569, new Class[]{BlockUserResp.class,
                                            com
                                                    .ralsavex
                                                    .netcontroller.interfaces.IRequestEntity
                                                    .class},
                                    Void.TYPE).isSupported) {
                                // Inverts rather than clears the flag, relying on isBlocked being
                                // true before the cancel request.
                                isBlocked = !isBlocked;
                                ToastBuilder.make(getText(R.string.cancle_sheild_success),
                                        CroutonStyle.SUCCESS)
                                        .show();
                                // chatCallback is used without a null check, so setChatCallback
                                // must have run before this request succeeds.
                                chatCallback.onResult(Boolean.FALSE);
                            }
                        }
                    });
        }
    }

    /**
     * Sends a BlockUserRequest for userId. Success inverts isBlocked, shows the block success
     * toast and reports TRUE to chatCallback.
     */
    private void unblockUser() {
        if (!PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 23553, new Class[]{}, Void.TYPE).isSupported) {

            FormRequestEntity.get().addReqParamInfo(BlockUserRequest.class)
                    .setBlockUid(String.valueOf(userId))
                    .send(requestCancellable, new IReqWithEntityCaller() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onError(ReqError error, IRequestEntity
                                reqEntity) {
                            if (!PatchProxy.proxy(new Object[]{error, reqEntity}, this,
                                    changeQuickRedirect, false, 23567, new Class[]{ReqError.class, IRequestEntity.class},
                                    Void.TYPE).isSupported) {
                                ToastBuilder.make(getText(R.string.sheild_filed),
                                        CroutonStyle.NOTICE)
                                        .show();
                            }
                        }

                        @Override
                        public void onSuccess(Object o, IRequestEntity reqEntity) {
                            if (!PatchProxy.proxy(new Object[]{o, reqEntity}, this,
                                    changeQuickRedirect, false, 23568, new Class[]{Object.class,
                                            IRequestEntity.class},
                                    Void.TYPE).isSupported) {
                                onBlockSuccess((BlockUserResp) o, reqEntity);
                            }
                        }

                        @Override
                        public void onFail(ResponseErrorEntity errorEntity,
                                           IRequestEntity reqEntity) {
                            if (!PatchProxy.proxy(new Object[]{errorEntity, reqEntity}, this,
                                    changeQuickRedirect, false, 23566, new Class[]{ResponseErrorEntity.class,
                                            IRequestEntity.class},
                                    Void.TYPE).isSupported) {
                                // Shows the server error message when an error entity exists, and
                                // the generic block failure text otherwise.
                                ToastBuilder.make(errorEntity == null ?
                                                getText(R.string.sheild_filed) :
                                                errorEntity.getRespErrorMsg(),
                                        CroutonStyle.NOTICE).show();
                            }
                        }

                        public void onBlockSuccess(BlockUserResp resp, IRequestEntity
                                reqEntity) {
                            if (!PatchProxy.proxy(new Object[]{resp, reqEntity}, this,
                                    changeQuickRedirect, false, 23565, new Class[]{BlockUserResp.class,
                                            IRequestEntity.class},
                                    Void.TYPE).isSupported) {

                                // Inversion assumes isBlocked was false before this request, as it
                                // is on the dialog path of toggleBlock.
                                isBlocked = !isBlocked;
                                ToastBuilder.make(getText(R.string.sheild_success),
                                        CroutonStyle.SUCCESS).show();
                                // Here too chatCallback must already be set before this success
                                // arrives.
                                chatCallback.onResult(Boolean.TRUE);
                            }
                        }
                    });
        }
    }

    /**
     * Resolves the string through the context of getView(), so it depends on the view supplied at
     * attach time. A proxied implementation's String is returned in place of this lookup.
     */
    private String getText(int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resId}, this,
                changeQuickRedirect, false, 23552, new Class[]{int.class},
                String.class);
        if (!proxyResult.isSupported) {
            return getView().getContext().getString(resId);
        } else {
            return (String) proxyResult.result;
        }

    }

    /**
     * Unlike dismissBubbleForKey, this removes any showing bubble whatever its key.
     */
    public void dismissBubble() {
        if (!PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 23544, new Class[]{},
                Void.TYPE).isSupported) {
            if (bubblePopup != null && bubblePopup.isShowing()) {
                bubblePopup.dismiss();
                bubblePopup = null;
            }
        }
    }


    /**
     * Ignores the call when detached or when goods is null. It then lays out the labels, limits
     * the title width, binds the more button, offers the first-chat hint, and shows or hides the
     * credit badge.
     */
    public void bindGoods(ChatGoodsVo goods) {
        if (!PatchProxy.proxy(new Object[]{goods}, this,
                changeQuickRedirect, false, 23539, new Class[]{ChatGoodsVo
                        .class}, Void.TYPE).isSupported) {
            if (isDetached()) {
                return;
            }

            if (goods == null) {
                return;
            } else {
                // Labels are shown only when a label position exists and its nickname-id label
                // list is not empty.
                if (goods.getLabelPosition() != null && !ServiceLocator.listUtil()
                        .isEmpty(goods.getLabelPosition()
                                .getNicknameIdLabels())) {
                    labelsLayout
                            .setVisibility(View.VISIBLE);
                    // The labels layout is one horizontal row, so the measured width below is a
                    // single row.
                    LabelBuilderFactory
                            .createNormalBuilder(labelsLayout)
                            .withLabels(goods.getLabelPosition
                                    ().getNicknameIdLabels())
                            .apply();
                    // The width is read after layout. For example, margins of 8px and 8px with a
                    // 100px labels layout give a headWidth of 116px, leaving the title its layout
                    // width minus 116px.
                    labelsLayout.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23576,
                                    new Class[]{},
                                    Void.TYPE).isSupported) {
                                // The cast assumes the labels layout's params are
                                // MarginLayoutParams; other param types would throw
                                // ClassCastException.
                                ViewGroup.MarginLayoutParams
                                        layoutParams =
                                        (ViewGroup.MarginLayoutParams)
                                                labelsLayout
                                                        .getLayoutParams();
                                int margin = layoutParams.leftMargin +
                                        layoutParams.rightMargin;
                                int headWidth =
                                        margin +
                                                labelsLayout
                                                        .getWidth();
                                limitTitleWidth(headWidth);
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                } else {
                    // With the labels hidden, the title width limit is reset to the full layout
                    // width. That happens after two posts, this one and the one inside
                    // limitTitleWidth.
                    labelsLayout.setVisibility(View
                            .GONE);
                    labelsLayout.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23575,
                                    new Class[]{},
                                    Void.TYPE).isSupported) {
                                limitTitleWidth(0);
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }

                // The more button is bound on every bindGoods call, which replaces its click
                // listener each time.
                bindMoreButton(goods);

                if (!shouldSkipPopup
                        (goods)) {
                    // Its return value is ignored; it fails quietly when the hint was already
                    // shown.
                    showFirstChatPopup();
                }

                if (TextUtils
                        .isEmpty(goods.getZzCreditImage())) {
                    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The title is 18dp without a credit
                    // badge and 16dp with one, leaving room for the badge.
                    titleView.setTextSize(1, 18);
                    creditImageView
                            .setVisibility(View.GONE);
                } else {
                    titleView.setTextSize(1, 16);
                    creditImageView
                            .setVisibility(View.VISIBLE);
                    ImageRequest request = ImageRequest
                            .fromUri(goods
                                    .getZzCreditImage());
                    // Passing the current controller as the old one lets Fresco reuse it when the
                    // badge is rebound.
                    PipelineDraweeControllerBuilder
                            builder = (com.facebook
                            .drawee.backends.pipeline
                            .PipelineDraweeControllerBuilder)
                            Fresco
                                    .newDraweeControllerBuilder()
                                    .setImageRequest(request)
                                    .setOldController
                                            (creditImageView
                                                    .getController());
                    // Only the final image resizes the badge. Intermediate images call an empty
                    // handler, and failure and release callbacks do nothing.
                    AbstractDraweeController controller = builder.setControllerListener(new
                            ControllerListener
                                    () {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSubmit(String id, Object callerContext) {

                        }

                        @Override
                        public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
                            if (!PatchProxy.proxy(new Object[]{id, imageInfo, anim},
                                    this, changeQuickRedirect, false, 23579, new Class[]{String
                                            .class, Object.class, Animatable.class},
                                    Void.TYPE).isSupported) {
                                handleImageInfo(id, (ImageInfo) imageInfo, anim);
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable Object
                                imageInfo) {
                            if (!PatchProxy.proxy(new Object[]{id, imageInfo},
                                    this, changeQuickRedirect, false, 23578, new Class[]{String
                                            .class, Object.class},
                                    Void.TYPE).isSupported) {
                                handleIntermediateImageInfo(id, (ImageInfo)
                                        imageInfo);
                            }
                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable
                                throwable) {

                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {

                        }

                        @Override
                        public void onRelease(String id) {

                        }

                        public void handleIntermediateImageInfo(String id, @Nullable ImageInfo
                                imageInfo) {

                        }

                        // Scales the badge to a fixed 15dp height while keeping the image's aspect
                        // ratio. For example, a 90 by 30 image at a density where 15dp is 30px
                        // gives a ratio of 3 and a width of 90px.
                        public void handleImageInfo(String id, @Nullable ImageInfo
                                imageInfo, @Nullable Animatable anim) {
                            if (PatchProxy.proxy(new Object[]{id, imageInfo, anim},
                                    this, changeQuickRedirect, false, 23577, new Class[]{String
                                            .class, ImageInfo.class, Animatable.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            if (imageInfo != null) {
                                int width = imageInfo.getWidth();
                                int height = imageInfo.getHeight();
                                // Images with a zero or negative dimension leave the layout
                                // unchanged, which also avoids dividing by a zero height.
                                if (width > 0 && height > 0) {
                                    int imageHeight = ServiceLocator
                                            .dimenUtil()
                                            .dp2px(15.0F);
                                    double radio = width * 1.0 / height;
                                    // The cast truncates toward zero, so fractional widths round
                                    // down.
                                    int imageWidth =
                                            (int)
                                                    (radio * imageHeight);
                                    ViewGroup.LayoutParams
                                            para = creditImageView
                                            .getLayoutParams();
                                    // When the view has no layout params yet, new plain
                                    // LayoutParams of the computed size are created; otherwise the
                                    // existing ones are resized in place.
                                    if (para == null) {
                                        para = new ViewGroup
                                                .LayoutParams
                                                (imageWidth, imageHeight);
                                    } else {
                                        para.width = imageWidth;
                                        para.height = imageHeight;
                                    }
                                    creditImageView
                                            .setLayoutParams(para);
                                }
                            }
                        }
                    }).build();
                    // The new controller takes effect only on this path. When the credit image is
                    // empty, the view is just hidden and keeps its previous controller.
                    creditImageView.setController(controller);
                }
            }
        }
    }

    /**
     * Ignored while isDetached() reports true.
     */
    public void setTitle(String title) {
        if (!PatchProxy.proxy(new Object[]{title}, this,
                changeQuickRedirect, false, 23538, new Class[]{String
                        .class}, Void.TYPE).isSupported) {
            if (isDetached()) {
                return;
            }
            titleView.setText(title);
        }
    }

    /**
     * Store this handle before any block action; both request methods pass it to send.
     */
    public void setRequestCancellable
            (ICancellable
                     requestCancellable) {
        this.requestCancellable =
                requestCancellable;
    }

    /**
     * Required before a block or cancel request succeeds, since both success paths call onResult
     * on it directly.
     */
    public void setChatCallback
            (ResultCallback
                     chatCallback) {
        this.chatCallback = chatCallback;
    }

    /**
     * Sets the starting block state; each successful request later inverts this value.
     */
    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    /**
     * Stores the id and starts a background contact query. That query later overwrites contactsVo,
     * even if one was cached for a previous user.
     */
    public void setUserId(long userId) {
        if (!PatchProxy.proxy(new Object[]{userId}, this,
                changeQuickRedirect, false, 23545, new Class[]{long
                        .class}, Void.TYPE).isSupported) {
            this.userId = userId;
            loadContact(userId);
        }
    }

    /**
     * Receives item clicks from the more menu. The tag of the top-chat and shield items is
     * unboxed, so it must be a non-null Boolean. Clicks on other ids are ignored.
     */
    @Override
    public void onViewClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this,
                changeQuickRedirect, false, 23547, new Class[]{View.class}, Void.TYPE)
                .isSupported) {
            if (view.getId() == R.id.ll_top_chat) {
                toggleStickyTop((Boolean) view.getTag());
            } else if (view.getId() == R.id.ll_shield) {
                toggleBlock((Boolean) view.getTag());
            } else if (view.getId() == R.id.ll_report) {
                openReport();
            } else if (view.getId() == R.id.ll_help) {
                openHelpCenter();
            }
        }
    }

    /**
     * Calls super first and then looks up each child view. The fields must be set before the
     * listeners and setTitle below use them.
     */
    @Override
    public void attachView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this,
                changeQuickRedirect, false, 23535, new Class[]{View.class},
                Void.TYPE).isSupported) {
            super.attachView(view);

            headBarLayout = view.findViewById(R.id.layout_head_bar);
            contactButton = view.findViewById(R.id.img_head_bar_contact);
            titleLayout = view.findViewById(R.id.tv_head_bar_title_layout);
            titleView = (com.ralsavex.module.im.view.AutofitTextView)
                    view.findViewById(R.id.tv_head_bar_title);
            creditImageView =
                    (com.ralsavex.uilib.image.ZZSimpleDraweeView) view.findViewById(
                            R.id.tv_head_bar_credit_image);


            leftButton = (com.ralsavex.uilib.image.ZZImageView)
                    view.findViewById(R.id.img_head_bar_left);
            labelsLayout = (com.ralsavex.uilib.labinfo.ZZLabelsNormalLayout)
                    view.findViewById(R.id.tv_head_bar_label);
            rightButton = (com.ralsavex.uilib.image.ZZImageView)
                    view.findViewById(R.id.img_head_bar_right);

            leftButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23559, new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        // Back is forwarded only when a fragment is present; otherwise the click
                        // does nothing beyond tracking.
                        if (getFragment() != null) {
                            getFragment().onBackButtonClick();
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Sets 18 as the title's maximum size for AutofitTextView, the same figure bindGoods
            // uses for a title without a badge.
            titleView.setMaxSize(18);
            // A title click only records the chatNickNameClick event; it does not navigate
            // anywhere.
            titleView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (!PatchProxy.proxy(new Object[]{v}, this,
                            changeQuickRedirect, false, 23573,
                            new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);

                        ClientLogUtil.logEvent("PAGECHAT",
                                "chatNickNameClick");
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Lets the title use the full layout width until bindGoods posts a limit that accounts
            // for the labels.
            limitTitleWidth(0);
            // Needs the presenter's chat params and userVo to exist at attach time. Like
            // bindGoods, setTitle returns early while isDetached() is true.
            setTitle(getFragment().getPresenter().getConversationInfo().buyerInfo
                    .getUserName());
        }


    }

    /**
     * Only defers to super. The view fields and popups keep their references after detaching.
     */
    @Override
    public void detachView() {
        if (!PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 23537, new Class[]{},
                Void.TYPE).isSupported) {
            super.detachView();
        }
    }
}
