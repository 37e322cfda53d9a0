/*
 * Drives the chat screen's header bar. attachView binds the title, back button and other header
 * views, and onViewClick sends item taps from the chat "more" popup to one of four actions:
 * pinning the conversation, blocking or unblocking the peer, reporting, or opening the help
 * center. The host supplies the peer id through setUserId, which also loads the contact record on
 * an I/O thread. It also supplies the cancellable handle and result callback that the block
 * requests use. A successful block or unblock flips the blocked flag and reports the new state to
 * the callback, while pinning writes the changed contact back through the chat core proxy.
 */
package com.ralsavex.module.im.business.chat.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.common.util.UriUtil;
import com.dortefen.log.Logger;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.module.im.business.chat.ChatFragment;
import com.ralsavex.module.im.business.chat.callback.ResultCallback;
import com.ralsavex.module.im.view.AutofitTextView;
import com.ralsavex.module.im.vo.chat.BlockUserResp;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.uilib.bubble.BubblePopupWindow;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.labinfo.ZZLabelsNormalLayout;

import app.chat.api.ChatApi;
import app.common.util.ServiceLocator;
import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.im.request.BlockUserRequest;
import app.im.request.CancelBlockRequest;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.HashMap;
import java.util.Map;

public class ChatHeaderBar extends BaseChatPanel implements ChatMorePopupWindow.ItemClickListener {
    private View headBarLayout;
    private View contactButton;
    private View titleLayout;
    private AutofitTextView titleView;
    private ZZSimpleDraweeView creditImage;
    private ZZImageView backButton;
    private ZZLabelsNormalLayout labelLayout;
    private ZZImageView rightButton;
    private BubblePopupWindow bubblePopup;

    /**
     * Request handle passed to every block and unblock send. It is set by the host through
     * setCancellable.
     */
    private ICancellable cancellable;
    /**
     * Receives true after a successful block and false after a successful unblock. It must be set
     * before either request succeeds, because the success handlers call it without a null check.
     */
    private ResultCallback listener;

    /**
     * Filled asynchronously by loadContact, so it stays null until the I/O-thread query finishes.
     */
    private ContactsVo contact;
    /**
     * Toggled on each successful block or unblock response, not set from the server data.
     */
    private boolean blocked;
    /**
     * Peer id used as the block target, the report target and the bereporteduid parameter; it
     * stays 0 until setUserId runs.
     */
    private long userId;

    private final String phonePopupKey = "shown_phone_popup_3.6";
    private final String firstChatPopupKey = "shown_first_chat_popup_3.6";
    private final String chatMoreHintPopupKey = "key_chat_more_hint_popup";

    public ChatHeaderBar(ChatFragment fragment) {
        super(fragment);
    }

    /**
     * 置顶或取消置顶
     */
    private void setStickyTop(final boolean isStickyTop) {
        // The toast and log fire at once, before the contact is updated on the I/O thread. A true
        // tag shows the cancel-pinned message, logs "0" and stores mark "0"; a false tag shows the
        // pinned message and uses "1" for both.
        ToastBuilder.make(getStringRes(isStickyTop ? R.string.cancle_top_chat_success : R.string.top_chat_success), CroutonStyle.SUCCESS).show();
        ClientLogUtil.logEvent("PAGECHAT", "chatNavigationRightSetTopCLick", "isSetTop", isStickyTop ? "0" : "1");
        rx.Observable.just(contact).observeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.functions.Action1<ContactsVo>() {
            @Override
            public void call(ContactsVo contactsVo) {
                // Returns quietly if the contact query has not completed yet, so a tap made that
                // early changes nothing in storage.
                if (contactsVo == null) {
                    return;
                }
                contactsVo.setStickyTopMark(isStickyTop ? "0" : "1");
                ChatApi.getCoreProxy().updateContact(contactsVo, true);
            }
        });
    }

    /**
     * 取消拉黑
     */
    private void unblockUser() {
        FormRequestEntity.get().addReqParamInfo(CancelBlockRequest.class).setBlockUid(String.valueOf(userId)).send(cancellable, new IReqWithEntityCaller<BlockUserResp>() {
            @Override
            public void onSuccess(BlockUserResp data, IRequestEntity entity) {
                handleUnblockResult(data, entity);
            }

            @Override
            public void onError(ReqError e, IRequestEntity cancellable) {
                ToastBuilder.make(getStringRes(R.string.cancle_sheild_filed), CroutonStyle.NOTICE).show();
            }

            @Override
            public void onFail(ResponseErrorEntity error, IRequestEntity cancellable) {
                ToastBuilder.make(error == null ? getStringRes(R.string.cancle_sheild_filed) : error.getRespErrorMsg(), CroutonStyle.NOTICE).show();
            }

            void handleUnblockResult(BlockUserResp data, IRequestEntity cancellable) {
                // Flips rather than assigns, so the flag stays right only if each unblock follows
                // a matching block state.
                blocked = !blocked;
                ToastBuilder.make(getStringRes(R.string.cancle_sheild_success), CroutonStyle.SUCCESS).show();
                // false tells the host that the peer is now unblocked.
                listener.onResult(false);
            }
        });
    }

    /**
     * 拉黑
     */
    private void blockUser() {
        FormRequestEntity.get().addReqParamInfo(BlockUserRequest.class).setBlockUid(String.valueOf(userId)).send(cancellable, new IReqWithEntityCaller<BlockUserResp>() {
            @Override
            public void onSuccess(BlockUserResp data, IRequestEntity entity) {
                handleBlockResult(data, entity);
            }

            @Override
            public void onError(ReqError e, IRequestEntity cancellable) {
                ToastBuilder.make(getStringRes(R.string.sheild_filed), CroutonStyle.NOTICE).show();
            }

            @Override
            public void onFail(ResponseErrorEntity error, IRequestEntity cancellable) {
                // A server-side failure shows the server's message when one is present, otherwise
                // the generic blocking-failed text.
                ToastBuilder.make(error == null ? getStringRes(R.string.sheild_filed) : error.getRespErrorMsg(), CroutonStyle.NOTICE).show();
            }

            void handleBlockResult(BlockUserResp data, IRequestEntity cancellable) {
                blocked = !blocked;
                ToastBuilder.make(getStringRes(R.string.sheild_success), CroutonStyle.SUCCESS).show();
                // true tells the host that the peer is now blocked.
                listener.onResult(true);
            }
        });
    }


    /**
     * Resolves text through the attached view's context, so the callers need attachView to have
     * run.
     */
    private String getStringRes(int id) {
        return getView().getContext().getString(id);
    }

    private void openHelpCenter() {
        ClientLogUtil.logEvent("PAGECHAT", "chatNavigationRightHelpCenterCLick");
        // The help-center address comes from remote config with an empty default; empty means no
        // address is configured, so the else branch shows an address error instead of navigating.
        String helpCenterUrl = ServiceLocator.getTrueInstance().getString("getConfigHelpCenterUrl", "");
        if (!TextUtils.isEmpty(helpCenterUrl)) {
            RouteHelper.newJumpBus()
                    .setTradeLine("core")
                    .setPageType("web")
                    .setAction("jump")
                    .setParam("url", helpCenterUrl)
                    .navigate(getFragment().getActivity());
        } else {
            ToastBuilder.make(getStringRes(R.string.address_error), CroutonStyle.NOTICE).show();
        }
    }

    private void loadContact(final long userId) {
        // The query runs on the I/O scheduler and assigns the field from that thread. Callers on
        // the main thread may therefore still see the previous or null contact for a short time.
        rx.Observable.just(userId).observeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.functions.Action1<Long>() {
            @Override
            public void call(Long uin) {
                contact = ChatApi.getCoreProxy().queryContact(uin);
            }
        });
    }

    private void setTitleMaxWidth(final int padding) {
        // Posting defers the measurement until after layout; read directly during attachView, the
        // width would still be 0. Example: a 600 px layout with padding 40 caps the title at 560
        // px.
        titleLayout.post(new Runnable() {
            @Override
            public void run() {
                final int width = titleLayout.getWidth();
                titleView.setMaxWidth(width - padding);
            }
        });
    }

    private void openReport() {
        ClientLogUtil.logEvent("PAGECHAT", "chatNavigationRightReportCLick");
        String reportJumpUrl = ServiceLocator.getTrueInstance().getString("getConfigReportUrl", "");
        // With no configured URL, it falls back to the in-app report page and passes only the
        // reported user's id.
        if (TextUtils.isEmpty(reportJumpUrl)) {
            RouteHelper.newJumpBus()
                    .setTradeLine("core")
                    .setPageType("report")
                    .setAction("jump")
                    .setParam("beReportUid", userId + "")
                    .navigateFromFragment(getFragment());
            return;
        }
        try {
            Uri uri = Uri.parse(reportJumpUrl);
            // Network URIs get the parameters appended directly. Any other scheme is treated as a
            // router link whose embedded url parameter gets them instead.
            boolean isWeb = UriUtil.isNetworkUri(uri);
            Map<String, String> params = new HashMap<>();
            // Example query for user 42 on a web URL: from=3 and bereporteduid=42, plus infoid
            // when a presenter is available.
            params.put("from", "3");
            params.put("bereporteduid", userId + "");
            if (getFragment() != null && getFragment().getPresenter() != null) {
                params.put("infoid", getFragment().getPresenter().getHunterContext().hunterVo.getInfoId() + "");
            }
            if (isWeb) {
                String resultUrl = ServiceLocator.getUrlUtil().appendMap(reportJumpUrl, params);
                RouteHelper.newJumpBus().setTradeLine("core").setPageType("web").setAction("jump")
                        .setParam("url", resultUrl)
                        .navigate(getFragment().getActivity());
            } else {
                // a non-web route carries the report page address in its "url" parameter
                final String url = uri.getQueryParameter("url");
                String resultUrl = ServiceLocator.getUrlUtil().appendMap(url, params);
                // The route is rebuilt from the original link, and only its url parameter is
                // replaced with the extended address.
                RouteHelper.fromUrl(reportJumpUrl)
                        .setParam("url", resultUrl)
                        .navigate(getFragment().getActivity());
            }
        } catch (Exception e) {
            // A parse or routing failure is logged and shown as an address error, so a bad config
            // value never crashes the screen.
            Logger.w("reportJumpUrl", e);
            ToastBuilder.make(getStringRes(R.string.address_error), CroutonStyle.NOTICE).show();
        }
    }

    private void toggleBlock(boolean isSetBlock) {
        // The tag means the peer is currently blocked. True logs "0" and unblocks at once; false
        // logs "1" and asks for confirmation first.
        ClientLogUtil.logEvent("PAGECHAT", "chatNavigationRightBloackCLick", "isSetBlack", isSetBlock ? "0" : "1");
        if (isSetBlock) {
            unblockUser();
        } else {
            // Blocking is the only one of the two paths that goes through a confirmation dialog;
            // the block request is sent only from its confirm event.
            DialogBuilder.create()
                    .setTag("titleContentLeftAndRightTwoBtnType")
                    .setConfig(new DialogParams<>().setTitle(getStringRes(R.string.home_page_block_user_tip)).setItems(new String[]{getStringRes(R.string.dialog_default_cancel), getStringRes(R.string.dialog_default_ok)}))
                    .setSettings(new DialogLayoutConfig().setGravity(0))
                    .setCallbacks(new DialogCallbacks() {
                        @Override
                        public void onEvent(DialogEvent event) {
                            // 1002: the confirm button on the right
                            if (event.getCode() == 1002) {
                                blockUser();
                            }
                        }
                    })
                    .show(getFragment().getFragmentManager());
        }
    }

    @Override
    public void onViewClick(View v) {
        final int id = v.getId();
        if (id == R.id.ll_top_chat) {
            // Each popup item carries its current state as a Boolean tag. A missing or non-Boolean
            // tag throws on the cast or when it is unboxed.
            setStickyTop((Boolean) v.getTag());
        } else if (id == R.id.ll_shield) {
            toggleBlock((Boolean) v.getTag());
        } else if (id == R.id.ll_report) {
            openReport();
        } else if (id == R.id.ll_help) {
            openHelpCenter();
        }
    }

    @Override
    public void attachView(View v) {
        super.attachView(v);
        // Every header view is looked up here, so the other methods that touch these fields need
        // attachView to have run first.
        headBarLayout = v.findViewById(R.id.layout_head_bar);
        contactButton = v.findViewById(R.id.img_head_bar_contact);
        titleLayout = v.findViewById(R.id.tv_head_bar_title_layout);
        titleView = (AutofitTextView) v.findViewById(R.id.tv_head_bar_title);
        creditImage = (ZZSimpleDraweeView) v.findViewById(R.id.tv_head_bar_credit_image);
        backButton = (ZZImageView) v.findViewById(R.id.img_head_bar_left);
        labelLayout = (ZZLabelsNormalLayout) v.findViewById(R.id.tv_head_bar_label);
        rightButton = (ZZImageView) v.findViewById(R.id.img_head_bar_right);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFragment() != null) {
                    // The null check covers a tap that arrives after the panel has lost its
                    // fragment.
                    getFragment().onBackButtonClick();
                }
            }
        });
        titleView.setMaxSize(18);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClientLogUtil.logEvent("PAGECHAT", "chatNickNameClick");
            }
        });
        // Padding 0 lets the title use the full width of its layout once it is measured.
        setTitleMaxWidth(0);
        // The initial title comes from the presenter's chat context, so the presenter must be
        // ready before the view is attached.
        setTitle(getFragment().getPresenter().getHunterContext().toUser.getUserName());
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void dismissBubble() {
        if (bubblePopup != null && bubblePopup.isShowing()) {
            bubblePopup.dismiss();
            // Clearing the reference makes a repeated call a no-op until a new bubble is assigned.
            bubblePopup = null;
        }
    }

    public void setTitle(String name) {
        // Ignores title updates once the panel reports it is detached.
        if (isDetached()) {
            return;
        }
        titleView.setText(name);
    }

    public void setCancellable(ICancellable cancellable) {
        this.cancellable = cancellable;
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void setUserId(long userId) {
        this.userId = userId;
        // Setting the id also starts the contact load that setStickyTop depends on, so this should
        // be called before the pin action can be used.
        loadContact(userId);
    }
}
