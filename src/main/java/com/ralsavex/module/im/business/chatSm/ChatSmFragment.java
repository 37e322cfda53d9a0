/*
 * Drives a chat screen as a fragment. It inflates the layout, wires up the message list, the reply
 * box, the emoji, plus and quick-reply panels and the header bar, and passes user actions to a
 * ChatSmPresenter; the presenter calls back through the ChatSmView methods to refresh the list,
 * the draft, dialogs and tips. onCreate creates the presenter and runs init before onCreateView
 * builds the views and calls reloadChat, so all view setup assumes a presenter already exists.
 * Keyboard visibility, whether the list is at its bottom, a pending exit and the draft flag live
 * in fields that several listeners read and write. Nearly every method first asks PatchProxy
 * whether a patch handles the call, and returns early if one does.
 */
package com.ralsavex.module.im.business.chatSm;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.dortefen.common.service.CallNavService;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.base.bean.VillageVo;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.preview.OriginalMediaView;
import com.ralsavex.base.preview.OriginalPicVo;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.module.im.R;
import app.ui.callback.ViewEventListener;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.business.chat.autoreply.AutoReplyManager;
import com.ralsavex.module.im.business.chat.autoreply.ChatFlagStore;
import com.ralsavex.module.im.business.chat.callback.ResultCallback;
import com.ralsavex.module.im.business.chat.view.ChatSmActivity;
import com.ralsavex.module.im.business.chat.view.ChatRiskTipBar;
import com.ralsavex.module.im.business.chat.view.ChatTextUtils;
import com.ralsavex.module.im.business.chat.view.ChatTopRiskTipView;
import com.ralsavex.module.im.business.chat.view.GoodsCardViewHolder;
import com.ralsavex.module.im.business.chatSm.headbar.ChatSmHeadBar;
import com.ralsavex.module.im.business.chatSm.presenter.ChatPresenter;
import com.ralsavex.module.im.business.chatSm.presenter.ChatSmPresenter;
import app.voice.call.VoiceCallManager;
import com.ralsavex.module.im.common.utils.chat.ChatPlusPanel2;
import com.ralsavex.module.im.common.utils.chat.ChatSmQuickReplyProxy;
import com.ralsavex.module.im.common.utils.chat.QuickReplyConfig;
import com.ralsavex.module.im.common.utils.chat.VideoPromptHelper;
import com.ralsavex.module.im.common.utils.face.ChatFaceProxy;
import com.ralsavex.module.im.rtc.vo.GoodsInfo;
import com.ralsavex.module.im.rtc.vo.RtcCompanyInfo;
import com.ralsavex.module.im.rtc.vo.RtcInfoVo;
import com.ralsavex.module.im.rtc.vo.UserInfo;
import com.ralsavex.module.im.view.ChatInputLayout;
import com.ralsavex.module.im.view.ChatListView;
import com.ralsavex.module.im.view.PullToRefreshChatView;
import com.ralsavex.module.im.vo.chat.ButtonSettingsVo;
import com.ralsavex.module.im.vo.chat.ChatEmojiVo;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.ChatSpamPopupVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import app.router.RouteJumper;
import app.router.core.RouteHelper;
import remote.caller.RemoteCaller;
import com.ralsavex.storagelibrary.cache.ModuleCacheStaticConfigVo;
import com.ralsavex.storagelibrary.cache.StaticConfigDataUtils;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.dialog.PunishDialogBuilder;
import com.ralsavex.uilib.dialog.animation.Dismissable;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.module.RealPersonVerifyDialog;
import com.ralsavex.uilib.dialog.page.DialogPage;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.emojicon.EmojiconEditText;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;
import com.ralsavex.hunter.support.util.ImageUrlUtils;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.UserPunishVo;
import com.ralsavex.uilib.vo.VideoVo;
import com.ralsavex.uilib.zzcommand.QrScanController;
import app.common.util.ServiceLocator;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment behind the routed "chatSm" page. It is the presenter's ChatSmView, the click target for
 * its own buttons, the listener for face-panel and risk-tip events, and the RouteJumper whose jump
 * builds the intent for ChatSmActivity.
 */
@NBSInstrumented
@Route(action = "jump", pageType = "chatSm", tradeLine = "core")
@RouteParam
public class ChatSmFragment extends BaseFragment implements View.OnClickListener,
        ChatFaceProxy.FaceClickListener, ChatTopRiskTipView.TipTriggerListener, RouteJumper, ChatSmView {

    /**
     * Passed to every PatchProxy.proxy call in this class and its anonymous listeners. Whenever
     * the returned result reports isSupported, the method returns at once (non-void methods return
     * result.result) and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cap on reply text length. afterTextChanged trims anything past it, and onEmojiItemClick
     * refuses an emoji that would push the text past it.
     */
    private final int TEXT_MSG_MAX_LENGTH = 500;
    /**
     * Request code that jumpToCaptchaView sends with the captcha route; onActivityResult matches
     * it to route the result to the presenter.
     */
    private final int CODE_CAPTCHA = 1234;
    /**
     * Intent extra key that the userId overload of onActivityResult reads for request code 1 and
     * passes on to sendImages.
     */
    public static final String IS_ALL_ORIGINAL = "isAllOriginal";

    protected EmojiconEditText mEtReplyText;
    protected ZZButton mBtnSendReply;
    protected ZZButton mBtnViewNewMessage;
    protected View layoutNetworkError;
    protected ViewSwitcher mViewSwitcher;

    /**
     * True while the list counts as scrolled to its end. The scroll listener,
     * setAutoScrollToBottom and toListViewBottom set it; refreshList(list) and updateDataFinish
     * read it through isAtListBottom.
     */
    protected boolean mIsAtBottom = true;

    protected ChatListView mListView;
    protected PullToRefreshChatView mDataPtrView;
    protected ChatAdapter mAdapter;
    private ChatSmPresenter mPresenter;

    /**
     * Last state reported by the KeyboardUtil listener. Touch handling and appendInputEditText
     * read it so they only request the keyboard when it is hidden, and onBackButtonClick reads it
     * to defer finishing.
     */
    protected boolean mIsKeyboardShown = false;

    /**
     * List bottom recorded in initListView. A touch-down on the list hides the keyboard and panels
     * only when the current bottom differs from this value.
     */
    protected int mListViewOriginalBottom;

    private GoodsCardViewHolder mChatInfoView;
    private ChatRiskTipBar mChatTopRiskTipFixedView;
    protected ChatTopRiskTipView mChatTopRiskTipView;
    private ZZLinearLayout mLayoutInputQuickReply;

    protected KPSwitchPanelFrameLayout mLayoutPanel;

    /**
     * Owns the face, plus and quick-reply panels bound in initReplyView. The fragment hides them
     * on scroll, on back and on tip triggers, and asks it whether a panel is showing.
     */
    private ChatSmPanelController mProxyController;
    private ChatFaceProxy mFaceProxy;
    private ChatPlusPanel2 mPlusFuncProxy;
    private ChatSmQuickReplyProxy mQuickReplyProxy;
    private ChatInputLayout mInputLayout;
    private ZZSimpleDraweeView mSdvFloatTool;

    /**
     * Main-looper handler created in onCreate; post() uses it to run work later on the UI thread,
     * and does nothing before it exists.
     */
    private Handler mMainThreadHandler;
    private View mRootView;
    /**
     * 输入框有草稿时，点击聊天消息气泡列表视窗的组件是否需要隐藏输入法
     */
    private boolean mDonHideImeWhenHasDraft = false;
    /**
     * Set by showNoFollowWechatPopup. While it is true, both back paths finish the activity
     * directly; the dialog callback clears it on codes 1, 3 and 4.
     */
    private boolean mIsWechatPopupShown = false;
    /**
     * Set when back is pressed while the keyboard is up. The keyboard listener finishes the
     * activity once it sees the keyboard hide, then clears the flag.
     */
    private boolean mExitOnKeyboardHide = false;
    /**
     * Set when an input field inside a list item is tapped (adapter event type 30). It stops the
     * keyboard listener from scrolling to the bottom, and lets it move focus to that item's field
     * instead.
     */
    private boolean mOtherEditTextClicked = false;
    /**
     * Adapter index of the tapped in-list input; -1 means none. The keyboard listener matches it
     * against each child's et_input tag and resets it after focusing.
     */
    private int mOtherEditTextClickedPosition = -1;
    /**
     * Goods info last passed to updateTopRiskTip; showNetworkFailedPrompt reuses it to rebind the
     * tips when the offline bar changes.
     */
    private ChatGoodsVo mChatGoodsVo;
    private ChatSmHeadBar mViewHead;

    private DialogPage mPrivatePhoneDialog;
    private DialogPage mPrivatePhoneDialogV2;
    /**
     * Non-null while the real-person verification dialog is on screen. jumpToRealPersonVerify uses
     * it to avoid stacking a second one; the dialog callback and onDestroyView reset it.
     */
    private DialogPage mRealPersonVerifyDialog;
    private QrScanController mZZCommandController;

    /**
     * Route parameter carrying incoming voice room details. onResume consumes it once to open the
     * receive-call page and then nulls it.
     */
    @RouteParam(name = "voiceRoomInfo")
    private RtcInfoVo voiceRoomInfo;

    /**
     * Locks or unlocks the input area from chatGoodsVo's alert info. When getAlertWinInfo is
     * interdicted, the layout intercepts all input and any tap opens the punish dialog; otherwise
     * interception and the tap handler are removed. A null layout or a null vo leaves everything
     * unchanged.
     */
    private void checkBlockSendMsg(ChatGoodsVo chatGoodsVo) {
        if (PatchProxy.proxy(new Object[]{chatGoodsVo}, this, changeQuickRedirect, false, 23087, new Class[]{ChatGoodsVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mInputLayout != null && chatGoodsVo != null) {
            if (chatGoodsVo.getAlertWinInfo() != null && chatGoodsVo.getAlertWinInfo().isInterdicted()) {
                // setInterceptAll together with a clickable layout routes taps to the listener
                // below instead of to the child views.
                mInputLayout.setInterceptAll(true);
                mInputLayout.setClickable(true);
                mInputLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23122, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        PunishDialogBuilder
                                .create(getActivity(), chatGoodsVo.getAlertWinInfo())
                                .setListener(new PunishDialogBuilder.OnPunishActionListener() {
                                    @Override
                                    public void onAction(int action) {
                                        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 23123, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Only actions 0 and 1 are logged; any other action from
                                        // the punish dialog is ignored.
                                        switch (action) {
                                            case 0:
                                                ChatSmLogger.log("PAGECHAT", "chatPunishDialogKnowClick");
                                                break;

                                            case 1:
                                                ChatSmLogger.log("PAGECHAT", "chatPunishDialogReasonClick");
                                                break;
                                        }
                                    }
                                }).show();
                        ChatSmLogger.log("PAGECHAT", "chatPunishDialogShow");
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                // Clearing the listener matters because an earlier interdicted vo may have
                // installed one on this same layout.
                mInputLayout.setInterceptAll(false);
                mInputLayout.setOnClickListener(null);
            }
        }
    }

    /**
     * Finishes the host activity. When the fragment is detached (getActivity null) this does
     * nothing.
     */
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Turns on auto-scroll to the bottom and hands the bundle to the presenter. mPresenter must
     * already be assigned, so onCreate creates it before calling this.
     */
    public void init(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 23045, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        setAutoScrollToBottom(true);

        mPresenter.init(bundle);
    }

    /**
     * Looks up the reply-area views and attaches the text watcher, the panels, the panel
     * controller and the keyboard listener. Called from onCreateView after initPullToRefreshView,
     * because the keyboard listener reads mListView and mProxyController.
     */
    public void initReplyView(View mRootView) {
        if (PatchProxy.proxy(new Object[]{mRootView}, this, changeQuickRedirect, false, 23063, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mLayoutInputQuickReply = mRootView.findViewById(R.id.layout_input_quick_reply);

        mSdvFloatTool = mRootView.findViewById(R.id.sdv_float_icon);

        mBtnViewNewMessage = mRootView.findViewById(R.id.btn_new_message);
        mBtnViewNewMessage.setOnClickListener(this);

        mInputLayout = mRootView.findViewById(R.id.layout_send_reply);
        mBtnSendReply = mRootView.findViewById(R.id.btn_send_reply);

        mEtReplyText = mRootView.findViewById(R.id.et_reply_text);
        mViewSwitcher = mRootView.findViewById(R.id.chat_switcher_view);

        mBtnSendReply.setOnClickListener(this);

        // Enforces the length cap. For buyers, it also looks up auto-reply suggestions for the
        // current text off the main thread and shows them as tappable chips above the input.
        mEtReplyText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 23109, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                int start = mEtReplyText.getSelectionStart();
                int end = mEtReplyText.getSelectionEnd();

                // Example: pasting until the text is 505 characters long with the cursor at 505
                // gives minus = 5, so characters 500 to 505 are removed and the cursor is placed
                // at 500. The trim runs only when both the selection start and the selection end
                // are above 0.
                int minus = s.length() - TEXT_MSG_MAX_LENGTH;
                if (minus > 0 && start > 0 && end > 0) {
                    StringBuilder debug = new StringBuilder();
                    debug.append("afterTextChanged start=");
                    debug.append(start);
                    debug.append(" end=");
                    debug.append(end);
                    debug.append(" s.length()=");
                    debug.append(s.length());
                    debug.append(" minus=");
                    debug.append(minus);
                    Logger.log(debug.toString());

                    s.delete(Math.max(end - minus, 0), end);

                    // setText fires this watcher again. The second pass sees a length of at most
                    // 500, so minus <= 0 and it goes to the suggestion branch.
                    mEtReplyText.setText(s);
                    mEtReplyText.setSelection(Math.max(end - minus, 0));
                    ToastBuilder.make(ServiceLocator.app().getString(R.string.chat_text_max_length_prompt), CroutonStyle.ALERT).show();
                } else {
                    // 仅买家才有自动回复，卖家不需要
                    if (getPresenter() == null || !getPresenter().getConversationInfo().goodsInfo.imBuyer()) {
                        return;
                    }

                    // 联想词的查找在异步线程中进行
                    final String inputText = s.toString();
                    // The lookup and highlighting run on the io scheduler; only the final callback
                    // runs on the main thread where views may be touched.
                    rx.Observable.just(inputText)
                            .observeOn(rx.schedulers.Schedulers.io())
                            .map(new rx.functions.Func1() {
                                public List<String> call(String s) {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 23115, new Class[]{String.class}, List.class);
                                    if (result.isSupported) {
                                        List replies = (List) result.result;
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                        return replies;
                                    }
                                    // AutoReplyManager.findAutoReplies turns the typed text into
                                    // candidate reply strings, and the next stage highlights
                                    // inputText inside each one.
                                    List<String> replies = AutoReplyManager.findAutoReplies(s);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return replies;
                                }

                                @Override
                                public Object call(Object o) {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 23116, new Class[]{Object.class}, Object.class);
                                    if (result.isSupported) {
                                        Object value = result.result;
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                        return value;
                                    }
                                    List<String> replies = call((String) o);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return replies;
                                }
                            })
                            .map(new rx.functions.Func1() {
                                public List<Spannable> call(List<String> strings) {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    PatchProxyResult result = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 23113, new Class[]{List.class}, List.class);
                                    if (result.isSupported) {
                                        List spannables = (List) result.result;
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                        return spannables;
                                    }
                                    // ChatTextUtils.highlightMatches marks inputText inside each
                                    // candidate and yields one Spannable per string.
                                    List<Spannable> spannables = ChatTextUtils.highlightMatches(inputText, strings);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return spannables;
                                }

                                @Override
                                public Object call(Object o) {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 23114, new Class[]{Object.class}, Object.class);
                                    if (result.isSupported) {
                                        Object value = result.result;
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                        return value;
                                    }
                                    List<Spannable> spannables = call((List<String>) o);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return spannables;
                                }
                            })
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new rx.functions.Action1() {
                                public void call(@Nullable List<Spannable> suggestions) {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    if (PatchProxy.proxy(new Object[]{suggestions}, this, changeQuickRedirect, false, 23110, new Class[]{List.class}, Void.TYPE).isSupported) {
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                        return;
                                    }
                                    // 输入框内容可能在联想结果返回前已经改变
                                    if (getPresenter() != null && mEtReplyText != null && mEtReplyText.getText().toString().equals(inputText)) {
                                        // The show event is logged only for a non-empty result;
                                        // fillTagViews is still called with an empty or null list.
                                        if (!ServiceLocator.list().isEmpty(suggestions)) {
                                            ChatSmLogger.log("PAGECHAT", "chatAssociateWordViewShow",
                                                    "questions", ServiceLocator.list().join(suggestions, "|"),
                                                    "cateId", getPresenter().getConversationInfo().goodsInfo.getInfoCateId(),
                                                    "count", String.valueOf(ServiceLocator.list().size(suggestions)),
                                                    "keyWord", inputText);
                                        }
                                        ChatTextUtils.fillTagViews(mLayoutInputQuickReply, suggestions, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                NBSActionInstrumentation.onClickEventEnter(v);
                                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23112, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                    NBSActionInstrumentation.onClickEventExit();
                                                    return;
                                                }
                                                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                                                // Only chips tagged with a String react. The input
                                                // is cleared before the chip text goes to the
                                                // presenter's sendText with type 2; the send button
                                                // uses type 0.
                                                if (v.getTag() instanceof String && getPresenter() != null) {
                                                    if (mEtReplyText != null)
                                                        mEtReplyText.setText("");
                                                    String text = (String) v.getTag();
                                                    ChatSmLogger.log("PAGECHAT", "chatAssociateWordViewClick",
                                                            "question", text, "cateId", getPresenter().getConversationInfo().goodsInfo.getInfoCateId());
                                                    getPresenter().sendText(2, text);
                                                }
                                                NBSActionInstrumentation.onClickEventExit();
                                            }
                                        });
                                    } else {
                                        // Stale or orphaned result: the suggestion row is hidden
                                        // instead of showing chips for older text.
                                        mLayoutInputQuickReply.setVisibility(View.GONE);
                                    }
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }

                                @Override
                                public void call(@Nullable Object o) {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 23111, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                        return;
                                    }
                                    call((List<Spannable>) o);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 23108, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Toggles the send button on whether any text is present; a single space counts as
                // text here.
                if (s != null && s.length() > 0) {
                    enabledSendButton(true);
                } else {
                    enabledSendButton(false);
                }
            }

        });
        // The plus panel receives the reply box and this fragment; the quick-reply panel starts
        // with the common replies from the static config.
        mPlusFuncProxy = new ChatPlusPanel2(mRootView, mEtReplyText, this);
        ModuleCacheStaticConfigVo staticConfigVo = StaticConfigDataUtils.getInstance().getStaticConfigVo();
        // With no cached static config, an empty ModuleCacheStaticConfigVo is passed so
        // QuickReplyConfig still gets a non-null object.
        if (staticConfigVo == null) {
            staticConfigVo = new ModuleCacheStaticConfigVo();
        }
        List<String> list = QuickReplyConfig.getCommonQuickReplies(staticConfigVo);
        mQuickReplyProxy = new ChatSmQuickReplyProxy(mRootView, this, list);
        mFaceProxy = new ChatFaceProxy((BaseActivity) getActivity(), mRootView, this);
        mLayoutPanel = mRootView.findViewById(R.id.panel_root);

        // 初始化控制器
        mProxyController = new ChatSmPanelController();
        // The controller coordinates the three panels inside panel_root; setFragment lets it call
        // back into this fragment.
        mProxyController.bindPanels(mFaceProxy, mPlusFuncProxy, mQuickReplyProxy, mLayoutPanel);
        mProxyController.setFragment(this);

        // Central keyboard state handler. It records the state, collapses the risk tip and scrolls
        // down on show, finishes a pending exit and hides suggestions on hide, moves focus to a
        // tapped in-list input, and toggles the floating tool icon.
        KeyboardUtil.attach(getActivity(), mLayoutPanel, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isKeyboardShown) {
                if (PatchProxy.proxy(new Object[]{isKeyboardShown ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23117, new Class[]{Boolean.TYPE}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                Logger.traceFormat("onKeyboardShowing:%b", isKeyboardShown);
                mIsKeyboardShown = isKeyboardShown;
                if (isKeyboardShown) {
                    // "3" is the source tag passed to the risk tip's showTip when it is collapsed
                    // here; onPanelShowing passes the same tag.
                    setTipExpandWithLog(false, "3");
                    // 列表中其他输入框被激活时不自动滚动到底部
                    if (!mOtherEditTextClicked)
                        toListViewBottom();
                } else {
                    // Completes the back press deferred by onBackButtonClick: the activity
                    // finishes only after the keyboard has actually hidden.
                    if (mExitOnKeyboardHide) {
                        mExitOnKeyboardHide = false;
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                    mLayoutInputQuickReply.setVisibility(View.GONE);
                }
                // An in-list input was tapped. Panels are hidden and the visible child whose
                // et_input tag equals the stored position gets focus and the keyboard; otherwise
                // the controller is told about the focus change.
                if (mOtherEditTextClicked) {
                    mOtherEditTextClicked = false;
                    mProxyController.hideAllPanels();
                    for (int i = 0; i < mListView.getChildCount(); i++) {
                        View itemView = mListView.getChildAt(i);
                        if (itemView != null) {
                            EditText editText = itemView.findViewById(R.id.et_input);
                            if (editText != null && editText.getTag() instanceof Integer) {
                                int position = (int) editText.getTag();
                                if (position == mOtherEditTextClickedPosition) {
                                    editText.requestFocus();
                                    KeyboardUtil.showKeyboard(editText);
                                    mOtherEditTextClickedPosition = -1;
                                }
                            }
                        }
                    }
                } else
                    mProxyController.onFocusChanged(isKeyboardShown);

                // The floating tool is hidden while the keyboard shows. When the keyboard hides,
                // it returns only if no panel is still open.
                if (mSdvFloatTool != null) {
                    if (isKeyboardShown) {
                        mSdvFloatTool.setVisibility(View.INVISIBLE);
                    } else if (!mProxyController.isPanelShown()) {
                        mSdvFloatTool.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        mEtReplyText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 23118, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // On finger up with the keyboard hidden, KPSwitchConflictUtil.showKeyboard is
                // asked to bring up the keyboard for the reply box in place of the panel.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Logger.log(TAG + " -> onTouch EditText isKeyboardShown:" + mIsKeyboardShown);
                    if (!mIsKeyboardShown) {
                        KPSwitchConflictUtil.showKeyboard(mLayoutPanel, mEtReplyText);
                    }
                }
                // Returning false lets the EditText process the touch normally, so the cursor
                // still moves.
                return false;
            }
        });
    }

    /**
     * Builds the callback for the push or WeChat prompt dialog. Event codes 1, 3 and 4 each clear
     * the popup flag and finish the activity; any other code leaves the screen open.
     */
    public DialogCallbacks getShowPushOrWechatDialogCallBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23090, new Class[0], DialogCallbacks.class);
        if (result.isSupported) {
            return (DialogCallbacks) result.result;
        }
        return new DialogCallbacks() {
            @Override
            public void onEvent(DialogEvent event) {
                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23124, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                switch (event.getCode()) {
                    case 1:
                        mIsWechatPopupShown = false;
                        finish();
                        break;
                    case 3:
                        mIsWechatPopupShown = false;
                        finish();
                        break;
                    case 4:
                        mIsWechatPopupShown = false;
                        finish();
                        break;
                }
            }
        };
    }

    /**
     * True when the base class reports cancellation or the presenter is gone, which happens once
     * onDestroy has nulled it. Many methods check this first to skip UI work on a dead fragment.
     */
    @Override
    public boolean hasCancelCallback() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23102, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (super.hasCancelCallback() || getPresenter() == null) {
            return true;
        }
        return false;
    }

    /**
     * Configures the inner ChatListView of the pull-to-refresh view and attaches the scroll, touch
     * and adapter listeners. It must run after mDataPtrView is assigned, and mZZCommandController
     * must exist because it is handed to the adapter.
     */
    public void initListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mListView = mDataPtrView.getRefreshableView();
        mListViewOriginalBottom = mListView.getBottom();
        // A transparent divider that is 24dp tall acts as vertical spacing between message rows.
        mListView.setDivider(new ColorDrawable(0));
        mListView.setDividerHeight(ServiceLocator.app().getContext().getResources().getDimensionPixelOffset(R.dimen.dp24));
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(scrollState)}, this, changeQuickRedirect, false, 23136, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // When the user starts dragging the list, the keyboard and every panel close so
                // the list can use the freed space.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    KeyboardUtil.hideKeyboard(mEtReplyText);
                    mProxyController.hideAllPanels();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount)}, this, changeQuickRedirect, false, 23137, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // Works out whether the list sits at its end and keeps auto-scroll and the
                // new-message button in step. Example: 20 items with last visible position 18
                // means the next-to-last item is last on screen; if its bottom fits inside the
                // list, auto-scroll turns on and the prompt hides, otherwise auto-scroll turns
                // off.
                if (view.getLastVisiblePosition() == (totalItemCount - 2)) {
                    // 存在刷新头部，那么最后一个可视item一直都会是最后一个item的上一个
                    View lastVisibleItemView = view.getChildAt(visibleItemCount - 1);
                    if (lastVisibleItemView != null && lastVisibleItemView.getBottom() <= mListView.getBottom()) {
                        setAutoScrollToBottom(true);
                        if (mBtnViewNewMessage.isShown()) {
                            showNewMessagePrompt(false);
                        }
                    } else {
                        setAutoScrollToBottom(false);
                    }
                } else if (view.getLastVisiblePosition() == (totalItemCount - 1)) {
                    setAutoScrollToBottom(true);
                    showNewMessagePrompt(false);
                } else {
                    setAutoScrollToBottom(false);
                }
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 23138, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mListView == null)
                        return false;
                    // A bottom different from the recorded one means the keyboard or a panel has
                    // shrunk the list; a tap on the list then closes them. Returning false keeps
                    // normal list handling.
                    if (mListView.getBottom() != mListViewOriginalBottom) {
                        KeyboardUtil.hideKeyboard(mEtReplyText);
                        mProxyController.hideAllPanels();
                    }
                }
                return false;
            }
        });
        mAdapter = new ChatAdapter(getActivity(), mZZCommandController);
        mAdapter.setMessageListener(new ViewEventListener() {
            @Override
            public void onViewEvent(View v, int type, int index, Object flag) {
                if (PatchProxy.proxy(new Object[]{v, Integer.valueOf(type), Integer.valueOf(index), flag}, this, changeQuickRedirect, false, 23139, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Event type 30 marks a tap on an input inside a list row. It records that row,
                // stops auto-scroll and raises the keyboard so the keyboard listener can move
                // focus there.
                if (type == 30) {
                    mOtherEditTextClicked = true;
                    mOtherEditTextClickedPosition = index;
                    setAutoScrollToBottom(false);
                    KeyboardUtil.showKeyboard(mEtReplyText);
                }
                // Every adapter event, type 30 included, is also forwarded to the presenter with
                // its index and flag.
                getPresenter().onItemEvent(type, index, flag);
            }
        });
        mListView.setAdapter(mAdapter);
    }

    /**
     * Binds the pull-to-refresh container. A pull calls updateData, and the inner list is set up
     * immediately afterwards.
     */
    public void initPullToRefreshView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23061, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mDataPtrView = view.findViewById(R.id.ptr_listview);
        mDataPtrView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ChatListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ChatListView> refreshView) {
                if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 23135, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                updateData();
            }
        });
        initListView();
    }

    /**
     * 顶部网络异常区域
     */
    private void initNetworkFailView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 23053, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        layoutNetworkError = rootView.findViewById(R.id.layout_imsdk_fail);
        layoutNetworkError.setOnClickListener(this);
        // The offline bar shows whenever UserInfo2 does not report the user as verified, and is
        // checked again on every onResume.
        boolean shouldShow = !UserInfo2.getInstance().isVerified();
        showNetworkFailedPrompt(shouldShow);
    }

    /**
     * Queues the runnable on the main looper. It is dropped when onCreate has not yet created the
     * handler or when runnable is null.
     */
    private void post(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 23086, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mMainThreadHandler != null && runnable != null) {
            mMainThreadHandler.post(runnable);
        }
    }

    /**
     * Route entry point: always returns an intent for ChatSmActivity regardless of the route bus
     * contents.
     */
    @Override
    public Intent jump(final Context context, final RouteBus routeBus) {
        // This route opens ChatSmActivity.
        return new Intent(context, ChatSmActivity.class);
    }

    /**
     * Opens the slide captcha page for a result. The reply returns through onActivityResult under
     * CODE_CAPTCHA.
     */
    @Override
    public void jumpToCaptchaView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RouteHelper.fromUrl("ralsavex://jump/core/slideCaptcha/jump")
                .setRequestCode(CODE_CAPTCHA)
                .jumpWithFragment(this);
    }

    /**
     * Shows the non-cancelable real-person verification dialog once. It does nothing when the
     * fragment is cancelled or the dialog is already showing; the show event is logged each time
     * it opens.
     */
    @Override
    public void jumpToRealPersonVerify() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hasCancelCallback()) {
            return;
        }
        if (mRealPersonVerifyDialog != null) {
            return;
        }
        RealPersonVerifyDialog.RealPersonVerifyVo params = new RealPersonVerifyDialog.RealPersonVerifyVo();
        params.text = "去认证";
        params.imageUrl = "res:///" + R.drawable.real_person_verify_dialog_chat;

        mRealPersonVerifyDialog = DialogBuilder.create()
                .setDialogType("realPersonVerifyDialog")
                .setParams(new DialogParams<>()
                        .setData(params))
                .setLayoutConfig(new DialogLayoutConfig()
                        .setCloseOnBack(false)
                        .setCancelable(false)
                        .setPosition(0))
                .setCallback(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23126, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Any event closes the tracked dialog, so the field is reset before
                        // looking at the event code.
                        mRealPersonVerifyDialog = null;

                        // Only event code 1 fetches the verification URL through ApiRouter and
                        // opens it.
                        if (event.getCode() == 1) {
                            ApiRouter.getInstance()
                                    .newRequestBuilder()
                                    .setModule("main")
                                    .setController("ApiBradge")
                                    .setAction("getRealPersonVerifyJumpUrlForChat")
                                    .build()
                                    .send(new ApiCallback(String.class) {
                                        @Override
                                        public void onResult(int code, Object data) {
                                            if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), data}, this, changeQuickRedirect, false, 23128, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            jumpToRealPersonAuth(code, (String) data);
                                        }

                                        public void jumpToRealPersonAuth(int code, String url) {
                                            if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), url}, this, changeQuickRedirect, false, 23127, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            if (hasCancelCallback()) {
                                                return;
                                            }
                                            // An empty or null URL from the API falls back to the
                                            // fixed realPersonAuth route. The jump is skipped if
                                            // the fragment was cancelled while the request ran.
                                            if (ServiceLocator.string().isNullOrEmpty(url, false)) {
                                                url = "ralsavex://jump/core/realPersonAuth/jump?sourcecode=im_page";
                                            }
                                            RouteHelper.fromUrl(url)
                                                    .jumpWithContext(getActivity());
                                        }

                                    });
                        }

                        // The click log is written for every dialog event, not only code 1.
                        ChatSmLogger.log("authRealName", "guideGoAuthClick", "sourceType", "1");
                    }
                }).show(getFragmentManager());

        ChatSmLogger.log("authRealName", "guideAutoPageShow", "sourceType", "1");
    }

    /**
     * Handles only CODE_CAPTCHA and passes the result code to the presenter. It is skipped once
     * the fragment is cancelled, though the base class still receives the result first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 23099, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        Logger.printFormat("onActivityResult resultCode=%s resultCode=%s data=%s", requestCode, resultCode, data);
        if (hasCancelCallback()) {
            return;
        }
        if (CODE_CAPTCHA == requestCode) {
            // The captcha page's result code goes to the presenter's onCaptchaResult, and no
            // other request code is handled in this overload.
            getPresenter().onCaptchaResult(resultCode);
        }
    }

    /**
     * Second entry for picker results, keyed by conversation partner. It acts only when userId is
     * non-zero and equals the conversation's buyerInfo user ID, then sends what the request code
     * produced.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, long userId) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data, userId}, this, changeQuickRedirect, false, 23100, new Class[]{int.class, int.class, Intent.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (userId == 0 || userId != getPresenter().getConversationInfo().buyerInfo.getUserId()) {
            return;
        }
        if (requestCode == 1) {
            // -1 is Activity.RESULT_OK. Selected items and the original-quality flag go to
            // sendImages.
            if (resultCode == -1 && data != null && data.hasExtra("dataListWithData")) {
                boolean isAllOriginal = data.getBooleanExtra(IS_ALL_ORIGINAL, false);
                ArrayList selectedList = data.getParcelableArrayListExtra("dataListWithData");
                getPresenter().sendImages(selectedList, isAllOriginal);
            }
        } else if (requestCode == 1001) {
            if (data != null && data.hasExtra("locationInfo") && data.hasExtra("mapThumbnail")) {
                VillageVo villageVo = data.getParcelableExtra("locationInfo");
                getPresenter().sendLocation(villageVo, data.getIntExtra("mapZoomLevel", 6),
                        data.getStringExtra("mapThumbnail"));
            }
        } else if (requestCode == 1007) {
            // Only result code 111 is accepted. Null entries and entries with empty actual paths
            // are dropped before sendImagePaths; for example, three photos with one blank path
            // send two paths.
            if (111 == resultCode && data != null) {
                ArrayList<ImageViewVo> photos = data.getParcelableArrayListExtra("takePhotoResult");
                if (photos != null) {
                    List<String> paths = new ArrayList<>();
                    for (ImageViewVo vo : photos) {
                        if (vo != null && !ServiceLocator.string().isEmpty(vo.getActualPath(), false)) {
                            paths.add(vo.getActualPath());
                        }
                    }
                    getPresenter().sendImagePaths(paths);
                }
            }
        } else if (requestCode == 3) {
            if (data != null) {
                VideoVo videoVo = data.getParcelableExtra("recordVideoVo");
                getPresenter().sendVideo(videoVo);
            }
        } else if (requestCode == 4) {
            if (data != null && data.hasExtra("selectedGoods")) {
                getPresenter().sendGoodsShare((ChatGoodsShareParams) data.getParcelableExtra("selectedGoods"));
            }
        } else if (requestCode == 5 && getPresenter() != null && data != null) {
            getPresenter().handlePokeResult(data.getExtras());
        }
    }

    /**
     * Back-button handling in a fixed order. It returns false when cancelled; otherwise it
     * finishes if the popup flag is set, does nothing more when hasMoreMessages is true, and hides
     * the keyboard first when it is up (the keyboard listener then finishes). Otherwise it
     * finishes at once.
     */
    public boolean onBackButtonClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23088, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (hasCancelCallback()) {
            return false;
        }
        if (mIsWechatPopupShown) {
            finish();
            return true;
        }

        if (getPresenter().hasMoreMessages()) {
            return true;
        }

        // Finishing is deferred until the keyboard listener sees it close, through
        // mExitOnKeyboardHide.
        if (mIsKeyboardShown) {
            mExitOnKeyboardHide = true;
            KeyboardUtil.hideKeyboard(mEtReplyText);
            return true;
        }

        getActivity().finish();
        return true;
    }

    /**
     * System back: an open panel is closed first and consumes the press; then the popup flag and
     * hasMoreMessages checks run as in onBackButtonClick; otherwise the keyboard is hidden and the
     * base class decides.
     */
    @Override
    public boolean onBackPressedDispatch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23089, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (hasCancelCallback()) {
            return false;
        }
        if (mLayoutPanel != null && mProxyController != null && mLayoutPanel.getVisibility() == View.VISIBLE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(mLayoutPanel);
            mProxyController.hidePanels();
            return true;
        }

        if (mIsWechatPopupShown) {
            finish();
            return true;
        }

        if (getPresenter().hasMoreMessages()) {
            return true;
        }

        KeyboardUtil.hideKeyboard(mEtReplyText);
        return super.onBackPressedDispatch();
    }

    /**
     * Routes clicks from the offline bar (retry the connection), the new-message button (jump to
     * the last row) and the send button. Sent text is cleared only when the presenter's sendText
     * returns true, so rejected text stays in the box.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23071, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        int id = v.getId();
        if (id == R.id.layout_imsdk_fail) {
            getPresenter().retryConnection();

            ChatSmLogger.log("PAGECHAT", "chatImOfflineBarClick");
        } else if (id == R.id.btn_new_message) {
            // When already at the bottom the tap does nothing; otherwise the last row is selected
            // and the prompt hidden.
            if (!mIsAtBottom) {
                mListView.setSelection(mListView.getCount() - 1);
                showNewMessagePrompt(false);
            }
        } else if (id == R.id.btn_send_reply) {
            // Type 0 is the send-button path; the suggestion chips use type 2 with the same
            // sendText.
            boolean handled = getPresenter().sendText(0, mEtReplyText.getText().toString());
            if (handled) {
                mEtReplyText.setText("");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reacts to the risk tip when debugOpened is true: panels close, and the keyboard hides unless
     * a draft flag is set, in which case the flag is consumed and the keyboard stays for this one
     * trigger.
     */
    @Override
    public void onClickTipTrigger(boolean debugOpened) {
        if (PatchProxy.proxy(new Object[]{debugOpened ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23084, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (debugOpened) {
            mProxyController.hideAllPanels();
            if (mDonHideImeWhenHasDraft) {
                mDonHideImeWhenHasDraft = false;
            } else {
                if (getActivity().getCurrentFocus() != null) {
                    KeyboardUtil.hideKeyboard(getActivity().getCurrentFocus());
                }
            }
        }
    }

    /**
     * Recomputes plus-panel item widths for the new configuration, for example after rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 23104, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        if (mPlusFuncProxy != null) {
            mPlusFuncProxy.adjustItemWidth(getActivity());
        }
    }

    /**
     * Creates the main-thread handler and the presenter before init, because init and every later
     * callback go through mPresenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23044, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        mMainThreadHandler = new Handler(Looper.getMainLooper());

        mPresenter = new ChatPresenter(this);

        init(getArguments());

        if (getActivity() != null) {
            Intent startIntent = getActivity().getIntent();
            if (startIntent != null) {
                // Removes the "from" extra from the host's intent, so later reads of that intent
                // no longer see it.
                startIntent.removeExtra("from");
            }
        }
    }

    /**
     * Inflates fragment_chat_sm, creates the tip, goods card and QR controller helpers, then
     * initializes the views in order before the header bar attaches and the presenter reloads the
     * chat.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 23046, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View view = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }

        View rootView = inflater.inflate(R.layout.fragment_chat_sm, container, false);
        mRootView = rootView;

        mChatTopRiskTipFixedView = new ChatRiskTipBar(rootView);
        mChatTopRiskTipView = new ChatTopRiskTipView(mRootView, this);
        mChatInfoView = new GoodsCardViewHolder(mRootView, (BaseActivity) getActivity(), "chatSmInfoPageType");

        // Created before initPullToRefreshView because the ChatAdapter built in initListView is
        // given this controller. Its loading callbacks map onto the fragment's busy indicator.
        mZZCommandController = new QrScanController(getActivity(), 1);
        mZZCommandController.setListener(new QrScanController.ScanStateListener() {
            @Override
            public void showLoading() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23106, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ChatSmFragment.this.showLoading(true, false);
            }

            @Override
            public void hideLoading() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23107, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ChatSmFragment.this.showLoading(false);
            }
        });

        // Order matters: the list must exist before initReplyView, whose keyboard listener walks
        // mListView's children.
        initNetworkFailView(rootView);
        initPullToRefreshView(rootView);
        initReplyView(rootView);

        mViewHead = new ChatSmHeadBar(this);
        mViewHead.attachView(mRootView);

        // Runs last so that every view the presenter may update through ChatSmView is already
        // bound.
        mPresenter.reloadChat();

        View view = mRootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * Destroys the presenter and drops it. From then on getPresenter returns null and
     * hasCancelCallback returns true.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        getPresenter().destroy();
        mPresenter = null;
    }

    /**
     * Saves the face panel position and releases the header bar. mViewHead is null afterwards, so
     * code that reaches it checks for null or for cancellation.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();

        mFaceProxy.savePosition();

        mViewHead.detachView();
        mViewHead = null;
        mRealPersonVerifyDialog = null;
    }

    /**
     * Deletes like a soft keyboard backspace by sending a synthetic KEYCODE_DEL down event to the
     * reply box, so emoji spans are removed the way the EditText handles a real key.
     */
    @Override
    public void onEmojiDeleteClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mEtReplyText != null) {
            KeyEvent event = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL,
                    0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            mEtReplyText.dispatchKeyEvent(event);
        }
    }

    /**
     * Inserts the emoji path text at the cursor unless the result would exceed the cap. Example:
     * 495 characters plus a 6-character path gives 501 > 500, so a notice is shown instead.
     */
    @Override
    public void onEmojiItemClick(ChatEmojiVo emoji) {
        if (PatchProxy.proxy(new Object[]{emoji}, this, changeQuickRedirect, false, 23081, new Class[]{ChatEmojiVo.class}, Void.TYPE).isSupported) {
            return;
        }
        int cursor = mEtReplyText == null ? -1 : mEtReplyText.getSelectionEnd();
        if (cursor >= 0 && emoji != null && emoji.getPath() != null) {
            Logger.logFormat("cursor=%d emoji.length=%d", cursor, emoji.getPath().length());
            if (mEtReplyText.getText().length() + emoji.getPath().length() > TEXT_MSG_MAX_LENGTH) {
                ToastBuilder.make(ServiceLocator.app().getString(R.string.chat_text_max_length_prompt), CroutonStyle.NOTICE).show();
            } else {
                mEtReplyText.getText().insert(cursor, emoji.getPath());
            }
        }
    }

    /**
     * Non-emoji faces are not inserted into the text; they go straight to the presenter as their
     * own message.
     */
    @Override
    public void onNormalFaceClick(ChatFaceGroupVo group, ChatFaceVo face) {
        if (PatchProxy.proxy(new Object[]{group, face}, this, changeQuickRedirect, false, 23083, new Class[]{ChatFaceGroupVo.class, ChatFaceVo.class}, Void.TYPE).isSupported) {
            return;
        }
        getPresenter().sendFace(group, face);
    }

    /**
     * Panel visibility callback from the controller. Opening a panel scrolls to the bottom and
     * collapses the tip; the floating tool hides while a panel shows and returns when it closes.
     */
    public void onPanelShowing(boolean show) {
        if (PatchProxy.proxy(new Object[]{show ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23064, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.traceFormat("onPanelShowing:%b", show);
        if (show) {
            toListViewBottom();
            setTipExpandWithLog(false, "3");
        }
        if (mSdvFloatTool != null) {
            mSdvFloatTool.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Saves the current reply text as a draft and closes any adapter popup before pausing the
     * presenter. An empty box is saved too.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (mEtReplyText != null)
            getPresenter().saveDraft(mEtReplyText.getText().toString());

        if (mAdapter != null)
            mAdapter.dismissPopup();

        getPresenter().onPause();
    }

    /**
     * Refreshes the offline bar and, if a voice room was passed in, opens the receive-call page
     * with its details; missing user, goods or company parts become empty strings.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23080, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        super.onResume();

        boolean shouldShow = !UserInfo2.getInstance().isVerified();
        showNetworkFailedPrompt(shouldShow);

        if (voiceRoomInfo != null) {
            UserInfo userInfo = voiceRoomInfo.getUserInfo();
            GoodsInfo goodsInfo = voiceRoomInfo.getGoodInfo();
            RtcCompanyInfo companyInfo = voiceRoomInfo.getCompanyInfo();

            RouteHelper.newJumpBus()
                    .setTradeLine("core")
                    .setPageType("receiveCallPage")
                    .setAction("jump")
                    .setEnterAnim(R.anim.slide_in_from_top)
                    .setExitAnim(R.anim.slide_out_to_top)
                    .putString("roomId", voiceRoomInfo.getRoomId())
                    .putString("targetUid", userInfo == null ? "" : userInfo.getUid())
                    .putString("userName", userInfo == null ? "" : userInfo.getName())
                    .putString("userIcon", userInfo == null ? "" : userInfo.getIcon())
                    .putString("infoId", goodsInfo == null ? "" : goodsInfo.getInfoId())
                    .putString("infoDesc", goodsInfo == null ? "" : goodsInfo.getTitle())
                    .putString("infoIcon", goodsInfo == null ? "" : goodsInfo.getPic())
                    .putString("infoPrice", goodsInfo == null ? "" : goodsInfo.getPrice())
                    .putString("companyName", companyInfo == null ? "" : companyInfo.getCompanyName())
                    .putString("companyIcon", companyInfo == null ? "" : companyInfo.getCompanyIcon())
                    .putString("businessCode", voiceRoomInfo.getBusinessCode() != null ? voiceRoomInfo.getBusinessCode() : "")
                    .jumpWithFragment(this);
            // Cleared so that later resumes of this fragment do not open the call page again.
            voiceRoomInfo = null;
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Also saves the draft here, so it survives when the state is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 23049, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        if (mEtReplyText != null)
            getPresenter().saveDraft(mEtReplyText.getText().toString());
    }

    /**
     * Starts the presenter after the base fragment has started.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23047, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentStartEnd(this);
            return;
        }
        super.onStart();
        mPresenter.onStart();

        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Stops the presenter, then hides the keyboard and drops focus if the reply box held it.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        getPresenter().onStop();

        if (mEtReplyText != null && mEtReplyText.hasFocus()) {
            KeyboardUtil.hideKeyboard(mEtReplyText);
            mEtReplyText.clearFocus();
        }
    }

    /**
     * Goods-based overload; it has no body and does nothing.
     */
    public void refreshList(ChatGoodsVo info) {
    }

    /**
     * Refreshes with scrolling decided by whether the list was at the bottom before the update.
     */
    public void refreshList(List<ChatMsgBase> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 23073, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshList(list, isAtListBottom());
    }

    /**
     * Shows child 1 of the switcher and a red button when enabled, child 0 and a white button when
     * disabled. Colors change only when the enabled state flips, because isEnabled is read before
     * setEnabled updates it.
     */
    public void enabledSendButton(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{enabled ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23075, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mBtnSendReply == null)
            return;
        int current = mViewSwitcher.getDisplayedChild();
        if (enabled) {
            if (current != 1)
                mViewSwitcher.setDisplayedChild(1);
            if (!mBtnSendReply.isEnabled()) {
                mBtnSendReply.setBackgroundResource(R.drawable.chat_input_button_red_bg);
                mBtnSendReply.setTextColor(ServiceLocator.app().getColor(R.color.white));
            }
        } else {
            if (current != 0)
                mViewSwitcher.setDisplayedChild(0);
            if (mBtnSendReply.isEnabled()) {
                mBtnSendReply.setBackgroundResource(R.drawable.chat_input_button_white_bg);
                mBtnSendReply.setTextColor(ServiceLocator.app().getColor(R.color.text_hard_gray_color));
            }
        }
        mBtnSendReply.setEnabled(enabled);
    }

    /**
     * Appends text to the reply box, puts the cursor at the end and raises the keyboard if it is
     * hidden. Null text or a missing box is ignored.
     */
    @Override
    public void appendInputEditText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 23095, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mEtReplyText != null && text != null) {
            mEtReplyText.setText(mEtReplyText.getText() + text);
            mEtReplyText.setSelection(mEtReplyText.getText().length());
            if (!mIsKeyboardShown) {
                KPSwitchConflictUtil.showKeyboard(mLayoutPanel, mEtReplyText);
            }
        }
    }

    /**
     * Replaces the adapter's messages. When scrolling, any popup is dismissed and the last row is
     * selected; Math.max keeps the selection at 0 for an empty list.
     */
    @Override
    public void refreshList(List<ChatMsgBase> list, boolean scrollToBottom) {
        if (PatchProxy.proxy(new Object[]{list, scrollToBottom ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23074, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mAdapter == null || mListView == null)
            return;
        mListView.setScrollToBottom(scrollToBottom);
        mAdapter.setMessages(list);
        mAdapter.notifyDataSetChanged();
        if (scrollToBottom) {
            mAdapter.dismissPopup();
            mListView.setSelection(Math.max(mListView.getCount() - 1, 0));
        }
    }

    public View getReplyEditText() {
        return mEtReplyText;
    }

    /**
     * Null after onDestroy; callers that may run late check hasCancelCallback or null first.
     */
    public ChatSmPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean isAtListBottom() {
        return mIsAtBottom;
    }

    /**
     * Keeps the fragment flag and the list's own auto-scroll setting in step.
     */
    public void setAutoScrollToBottom(boolean autoScrollToBottom) {
        if (PatchProxy.proxy(new Object[]{autoScrollToBottom ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23085, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mIsAtBottom = autoScrollToBottom;
        if (mListView != null) {
            mListView.setScrollToBottom(autoScrollToBottom);
        }
    }

    /**
     * Forwards to the risk tip's showTip with a source tag; does nothing before the tip view
     * exists.
     */
    void setTipExpandWithLog(boolean expand, String from) {
        if (PatchProxy.proxy(new Object[]{expand ? (byte) 1 : (byte) 0, from}, this, changeQuickRedirect, false, 23065, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mChatTopRiskTipView != null) {
            mChatTopRiskTipView.showTip(expand, from);
        }
    }

    /**
     * Delegates to the presenter, which must not be null here.
     */
    public boolean isBlockingSendMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23103, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Sending is blocked while the presenter reports it blocked.
        return getPresenter().isBlockingSendMsg();
    }

    /**
     * fragment 可见性
     */
    public boolean isShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23078, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isFragmentVisible();
    }

    /**
     * Marks the popup as shown; both back handlers then finish the activity directly.
     */
    public void showNoFollowWechatPopup() {
        mIsWechatPopupShown = true;
    }

    /**
     * Opens the media viewer on every image and valid video in the list, starting at the message
     * whose clientId matches. It does nothing for clientId <= 0.
     */
    @Override
    public void showBigImageExplorer(List<ChatMsgBase> list, long clientId, String from, boolean enableCommand,
                                     boolean showGoods, boolean muteSelectedVideo) {
        if (PatchProxy.proxy(new Object[]{list, clientId, from, enableCommand ? (byte) 1 : (byte) 0,
                showGoods ? (byte) 1 : (byte) 0, muteSelectedVideo ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23098,
                new Class[]{List.class, Long.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (clientId <= 0) {
            return;
        }
        int selectedIndex = -1;
        List<MediaVo> mediaList = new ArrayList<>();
        int index = 0;
        for (ChatMsgBase msg : list) {
            ChatMsgImage image = ChatMsgImage.check(msg);
            if (image != null) {
                MediaVo mediaVo;
                // Original images carry the full URL, an 800-sized thumbnail, a local path and a
                // size; other images use the first non-empty of URL, compressed path and source
                // path.
                if (image.isOriginal()) {
                    OriginalPicVo picVo = new OriginalPicVo();
                    picVo.setOriginalUrl(image.getImgUrl());
                    picVo.setThumbnailUrl(ImageUrlUtils.getSizedUrl(image.getImgUrl(), 800));
                    picVo.setLocalPath(image.getImgSourcePath());
                    picVo.setOriginalSize(image.getImgSize());
                    mediaVo = new MediaVo(2, picVo);
                } else {
                    String imgUrl = image.getImgUrl();
                    if (ServiceLocator.string().isEmpty(imgUrl, false)) {
                        imgUrl = image.getImgCompressPath();
                    }
                    if (ServiceLocator.string().isEmpty(imgUrl, false)) {
                        imgUrl = image.getImgSourcePath();
                    }
                    mediaVo = new MediaVo(0, imgUrl);
                }
                if (image.getClientId() == clientId) {
                    selectedIndex = index;
                }
                mediaList.add(mediaVo);
            } else {
                ChatMsgVideo video = ChatMsgVideo.check(msg);
                // Non-media and invalid videos skip index++ through continue, so index always
                // equals the entry's position in mediaList.
                if (video == null || !video.isValid()) {
                    continue;
                }
                boolean needMute;
                // Only the selected video may be muted; all others play with sound.
                if (video.getClientId() == clientId) {
                    selectedIndex = index;
                    needMute = muteSelectedVideo;
                } else {
                    needMute = false;
                }
                VideoVo videoVo = new VideoVo();
                videoVo.setPicUrl(video.getVideoPicUrl());
                videoVo.setPicLocalPath(video.getVideoPicPath());
                videoVo.setPicmd5(video.getVideoPicMd5());
                videoVo.setVideoUrl(video.getVideoUrl());
                videoVo.setVideoLocalPath(video.getVideoPath());
                videoVo.setVideomd5(video.getVideoMd5());
                videoVo.setVideoSize(String.valueOf(video.getVideoSize()));
                videoVo.setRecordTime(String.valueOf(video.getVideoLength()));
                MediaVo mediaVo = new MediaVo(1, videoVo);
                mediaVo.setNeedMute(needMute);
                mediaList.add(mediaVo);
            }
            index++;
        }
        // With no match the viewer starts at the last entry; for example, five collected entries
        // start at position 4.
        int position = selectedIndex < 0 ? mediaList.size() - 1 : selectedIndex;
        OriginalMediaView mediaView = new OriginalMediaView();
        mediaView.setFromWhere(TAG);
        mediaView.setMode("REVIEW_MODE");
        mediaView.setRefreshListener(null);
        mediaView.setMediaList(mediaList);
        mediaView.setFirstPosition(position);
        mediaView.show(getFragmentManager());
        // enableVolumeControl(0) is applied only when the selected video was asked to be muted.
        if (muteSelectedVideo) {
            mediaView.enableVolumeControl(0);
        }
        mediaView.setRecognizeQrEnabled(enableCommand);
        if (enableCommand) {
            mediaView.setQrCodeCommand(mZZCommandController);
        }
        mediaView.setSupplementEnabled(showGoods);
        // The goods ID is attached only when showGoods is set.
        if (showGoods) {
            mediaView.setInfoId(getPresenter().getConversationInfo().goodsInfo.getGoodsId());
        }
        mViewHead.dismissBubble();
    }

    /**
     * Asks for confirmation before opening the block settings; only event code 1002 logs and sends
     * jumpToSelfMask through ApiRouter with no callback.
     */
    @Override
    public void showBlockOppositePrompt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogBuilder.create()
                .setDialogType("titleContentLeftAndRightTwoBtnType")
                .setParams(new DialogParams<>()
                        .setContent(ServiceLocator.app().getString(R.string.chat_user_block_prompt))
                        .setButtons(new String[] { ServiceLocator.app().getString(R.string.cancel),
                                ServiceLocator.app().getString(R.string.go_to_settings) }))
                .setLayoutConfig(new DialogLayoutConfig()
                        .setPosition(0)
                )
                .setCallback(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23120, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (event.getCode() == 1002) {
                            ChatSmLogger.log("PAGECHAT", "chatGoSetBlackList");
                            if (getActivity() != null) {
                                ApiRouter.getInstance()
                                        .newRequestBuilder()
                                        .setModule("main")
                                        .setController("ApiBradge")
                                        .setAction("jumpToSelfMask")
                                        .build()
                                        .send(null);
                            }
                        }
                    }
                }).show(getFragmentManager());
    }

    /**
     * Tells the user they have been blocked by the other side with an alert toast; it has no
     * further effect.
     */
    @Override
    public void showBlockedByOppositePrompt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastBuilder.makeFor(getActivity(), getString(R.string.chat_user_blocked_prompt), CroutonStyle.ALERT).show();
    }

    /**
     * Shows the contact-card confirmation with the caller's title, note, buttons and callback.
     * Back and outside taps are disabled, and nothing is shown after cancellation.
     */
    @Override
    public void showContactCardConfirmDialog(String messageInfo, String noteInfo, String[] menuArray, DialogCallbacks listener) {
        if (PatchProxy.proxy(new Object[]{messageInfo, noteInfo, menuArray, listener}, this, changeQuickRedirect, false, 23096, new Class[]{String.class, String.class, String[].class, DialogCallbacks.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hasCancelCallback()) {
            return;
        }

        DialogBuilder.create()
                .setDialogType("titleContentLeftAndRightTwoBtnType")
                .setParams(new DialogParams<>()
                        .setTitle(messageInfo)
                        .setContent(noteInfo)
                        .setButtons(menuArray))
                .setLayoutConfig(new DialogLayoutConfig()
                        .setCloseOnBack(false)
                        .setCancelable(false)
                        .setPosition(0)
                )
                .setCallback(listener).show(getFragmentManager());
    }

    /**
     * Maps to the base class busy indicator; the two-argument form also sets whether the user can
     * cancel it.
     */
    @Override
    public void showLoading(boolean show) {
        if (PatchProxy.proxy(new Object[]{show ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23056, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setOnBusy(show);
    }

    public void showLoading(boolean show, boolean cancelable) {
        if (PatchProxy.proxy(new Object[]{show ? (byte) 1 : (byte) 0, cancelable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23057, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setOnBusy(show, cancelable);
    }

    /**
     * Shows the risk-tip dialog for vo. Event 0 opens its target URL in the web page when there is
     * one; event 1 logs a cancel. Both are logged with the captured URL.
     */
    @Override
    public void showMiddleRiskTipPopup(ChatSpamPopupVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 23101, new Class[]{ChatSpamPopupVo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (getFragmentManager() == null) {
            return;
        }

        String target = vo == null ? null : vo.getTargetUrl();
        final String url = target;
        DialogBuilder.create()
                .setDialogType("IMDialogRiskTip")
                .setLayoutConfig(new DialogLayoutConfig()
                        .setCancelable(false)
                        .setPosition(0)
                )
                .setParams(new DialogParams<>()
                        .setData(vo)
                ).setCallback(new DialogCallbacks() {
                    @Override
                    public void onBind(DialogEvent event, Dismissable dismissable) {
                        if (PatchProxy.proxy(new Object[]{event, dismissable}, this, changeQuickRedirect, false, 23131, new Class[]{DialogEvent.class, Dismissable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The dialog is dismissed on bind.
                        if (dismissable != null) {
                            dismissable.dismiss(null);
                        }

                        switch (event.getCode()) {
                            case 0:
                                if (getActivity() != null && vo != null && !ServiceLocator.string().isEmpty(vo.getTargetUrl(), false)) {
                                    RouteHelper.newJumpBus()
                                            .setTradeLine("core")
                                            .setPageType("web")
                                            .setAction("jump")
                                            .putString("url", vo.getTargetUrl())
                                            .jumpWithContext(getActivity());
                                }

                                ChatSmLogger.log("PAGECHAT",
                                        "chatRiskTipAlertClick", "v0", url);
                                break;

                            case 1:
                                ChatSmLogger.log("PAGECHAT",
                                        "chatRiskTipAlertCancel", "v0", url);
                                break;
                        }
                    }
                }).show(getFragmentManager());

        ChatSmLogger.log("PAGECHAT", "chatRiskTipAlertShow", "v0", target);
    }

    /**
     * Shows or hides the offline bar, logging only the hidden-to-visible change, then rebinds the
     * top tips since the bar affects the fixed tip.
     */
    @Override
    public void showNetworkFailedPrompt(boolean show) {
        if (PatchProxy.proxy(new Object[]{show ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23077, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (layoutNetworkError != null) {
            if (show && layoutNetworkError.getVisibility() != View.VISIBLE) {
                layoutNetworkError.setVisibility(View.VISIBLE);
                ChatSmLogger.log("PAGECHAT", "chatImOfflineBarShow");
            } else if (!show) {
                layoutNetworkError.setVisibility(View.GONE);
            }
        }
        updateTopRiskTip(mChatGoodsVo);
    }

    /**
     * Visibility is changed only when it differs from what isShown reports; hiding uses INVISIBLE
     * so the layout keeps its space.
     */
    public void showNewMessagePrompt(boolean show) {
        if (PatchProxy.proxy(new Object[]{show ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23076, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mBtnViewNewMessage == null) {
            return;
        }
        if (show) {
            if (!mBtnViewNewMessage.isShown()) {
                mBtnViewNewMessage.setVisibility(View.VISIBLE);
            }
        } else {
            if (mBtnViewNewMessage.isShown()) {
                mBtnViewNewMessage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Opens the contact-card picker; codes 1, 2 and 3 are passed with isActive to
     * requestContactCard, and other codes or a cancelled fragment are ignored.
     */
    @Override
    public void showSelectContactCardDialog(String isActive) {
        if (PatchProxy.proxy(new Object[]{isActive}, this, changeQuickRedirect, false, 23097, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ChatSmLogger.log("PAGECHAT", "contactCardEntranceClick", "isActive", isActive);
        DialogBuilder.create()
                .setDialogType("chatSelectCard")
                .setParams(new DialogParams<>()
                        .setData(""))
                .setLayoutConfig(new DialogLayoutConfig()
                        .setCancelable(true)
                        .setPosition(1)
                ).setCallback(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23130, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (event == null || hasCancelCallback())
                            return;
                        switch (event.getCode()) {
                            case 1:
                            case 2:
                            case 3:
                                getPresenter().requestContactCard(event.getCode(), isActive);
                                break;
                        }
                    }
                }).show(getFragmentManager());
    }

    /**
     * Asks before starting a voice call. On code 1002 it logs the choice, refuses while a call
     * with someone else is active, and otherwise opens the calling page for the conversation's
     * buyerInfo user and goods.
     */
    @Override
    public void showSendVoiceDialog(final String from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 23091, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hasCancelCallback()) {
            return;
        }

        CallNavService navService = RemoteCaller.getInstance().getServiceCaller(CallNavService.class);
        // The chatNavCall experiment value is read once when the dialog opens, and is empty when
        // the service is unavailable.
        final String abTest = (navService == null) ? "" : navService.getAbValue("chatNavCall");

        DialogBuilder.create()
                .setDialogType("titleContentLeftAndRightTwoBtnType")
                .setParams(new DialogParams<>()
                        .setTitle("")
                        .setContent("是否与对方进行语音通话？")
                        .setButtons(new String[] { "取消", "确认" }))
                .setLayoutConfig(new DialogLayoutConfig()
                        .setCloseOnBack(false)
                        .setCancelable(false)
                        .setPosition(0)
                )
                .setCallback(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23125, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (event.getCode() == 1002) {
                            ChatSmConversationInfo conversation = getPresenter().getConversationInfo();
                            ChatSmLogger.log("PAGECHAT", "voiceMsgConfirmClick",
                                    "from", from,
                                    "infoId", String.valueOf(conversation.goodsInfo.getGoodsId()),
                                    "isSeller", conversation.goodsInfo.imSeller() ? "1" : "0",
                                    "abv", abTest);
                            // An active call with this same user passes the check, so the calling
                            // page opens again for that peer.
                            if (VoiceCallManager.getInstance().isCallActive() &&
                                    !VoiceCallManager.getInstance().isPeer(String.valueOf(conversation.buyerInfo.getUserId()))) {
                                ToastBuilder.make("正在语音通话，无法再次发起", CroutonStyle.CONFIRM)
                                        .show();
                                return;
                            }
                            RouteHelper.newJumpBus()
                                    .setTradeLine("core")
                                    .setPageType("callingPage")
                                    .setAction("jump")
                                    .putString("userName", conversation.buyerInfo.getUserName())
                                    .putString("userIcon", conversation.buyerInfo.getUserIconUrl())
                                    .putLong("infoId", conversation.goodsInfo.getGoodsId())
                                    .putLong("targetUid", conversation.buyerInfo.getUserId())
                                    .putString("infoPrice", conversation.goodsInfo.getGoodsPrice_f())
                                    .putString("infoIcon", conversation.goodsInfo.getGoodsImageUrl())
                                    .putString("infoDesc", conversation.goodsInfo.getGoodsTitle())
                                    .putString("isSeller", conversation.goodsInfo.imSeller() ? "1" : "0")
                                    .putString("businessCode", from)
                                    .jumpWithContext(getContext());
                        }
                    }
                }).show(getFragmentManager());
    }

    /**
     * Shows the punish dialog for vo and logs actions 0 and 1, like the tap handler in
     * checkBlockSendMsg.
     */
    @Override
    public void showUserPunishDialog(UserPunishVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 23079, new Class[]{UserPunishVo.class}, Void.TYPE).isSupported) {
            return;
        }
        PunishDialogBuilder
                .create(getActivity(), vo)
                .setListener(new PunishDialogBuilder.OnPunishActionListener() {

                    @Override
                    public void onAction(int action) {
                        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 23121, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        switch (action) {
                            case 0:
                                ChatSmLogger.log("PAGECHAT", "chatPunishDialogKnowClick");
                                break;

                            case 1:
                                ChatSmLogger.log("PAGECHAT", "chatPunishDialogReasonClick");
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Forces the list into scroll-to-bottom mode and marks the fragment as at the bottom;
     * notifyDataSetChanged makes the list lay out again under that mode.
     */
    public void toListViewBottom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mListView != null) {
            mListView.setScrollToBottom(true);
            mListView.onWindowFocusChanged(false);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mIsAtBottom = true;
    }

    /**
     * Called by the pull-to-refresh listener; tells the presenter to refresh with false. It does
     * nothing after the presenter is gone.
     */
    public void updateData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getPresenter() != null) {
            getPresenter().setRefreshing(false);
        }
    }

    /**
     * Ends the pull animation and, unless the list was at the bottom, keeps the same row on screen
     * after length older messages were inserted above it.
     */
    @Override
    public void updateDataFinish(int length) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(length)}, this, changeQuickRedirect, false, 23070, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mDataPtrView != null && mDataPtrView.isRefreshing()) {
            mDataPtrView.onRefreshComplete(length > 0);
        }
        // At the bottom there is nothing to restore, since the list follows its end.
        if (mDataPtrView == null || mListView == null || isAtListBottom()) {
            return;
        }
        // 原先聊天列表没有达到看不见顶部状态
        boolean notFullByTopLoading = mListView.getFirstVisiblePosition() < mListView.getHeaderViewsCount();
        // The loop looks for the child now showing the last visible position and keeps its top
        // offset.
        int lastVisiblePosition = mListView.getLastVisiblePosition();
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View child = mListView.getChildAt(i);
            int childPosition = mListView.getLastVisiblePosition();
            if (child != null && mListView.getPositionForView(child) == childPosition) {
                // Example: last visible 12 with 20 new rows gives index 32. That row goes back to
                // its old top, so the content does not jump.
                int index = lastVisiblePosition + length;

                int marginTop = child.getTop();
                Logger.logFormat("getScrollY() = %d, getHeaderSize() = %d, getLastScrollValue() = %d, shouldCalcLoadingViewHeight = %b",
                        mDataPtrView.getScrollY(), mDataPtrView.getHeaderSize(), mDataPtrView.getLastScrollValue(), notFullByTopLoading);

                if (notFullByTopLoading) {
                    // 加上顶部加载View的高
                    if (mDataPtrView.getLastScrollValue() < 0) {
                        // A negative last scroll value of the refresh header, for example -120,
                        // adds 120 pixels so the row stays below the loading view.
                        marginTop += Math.abs(mDataPtrView.getLastScrollValue());
                    }
                }

                mListView.setSelectionFromTop(index, marginTop);

                Logger.log("updateDataFinish index:" + index + " marginTop:" + marginTop);
                break;
            }
        }
    }

    /**
     * Fills the reply box with the draft and records whether one exists. After 200ms it shows or
     * hides the keyboard and sets the send button based on the text at that moment.
     */
    @Override
    public void updateViewByDraft(String draft) {
        if (PatchProxy.proxy(new Object[]{draft}, this, changeQuickRedirect, false, 23066, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        final boolean hasDraft = !ServiceLocator.string().isEmpty(draft, false);
        if (mEtReplyText != null) {
            // Lets the next risk-tip trigger leave the keyboard up while a draft is present;
            // updateTopRiskTip may clear it again.
            mDonHideImeWhenHasDraft = hasDraft;
            mEtReplyText.setText(!hasDraft ? "" : draft);
            mEtReplyText.postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23119, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    if (mEtReplyText == null) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    // Reads the box again instead of using draft, because the text may have
                    // changed during the delay.
                    String text = mEtReplyText.getText().toString();
                    if (ServiceLocator.string().isEmpty(text, false)) {
                        KeyboardUtil.hideKeyboard(mEtReplyText);
                        enabledSendButton(false);
                    } else {
                        KeyboardUtil.showKeyboard(mEtReplyText);
                        mEtReplyText.requestFocus();
                        mEtReplyText.setSelection(text.length());
                        enabledSendButton(true);
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 200L);
        }
    }

    /**
     * Applies goods details to the header, goods card, adapter, tips, video prompt, floating tool
     * and share button. Skipped once the fragment is cancelled.
     */
    @Override
    public void updateViewByInfoDetail(final ChatGoodsVo chatGoodsVo) {
        if (PatchProxy.proxy(new Object[]{chatGoodsVo}, this, changeQuickRedirect, false, 23054, new Class[]{ChatGoodsVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hasCancelCallback()) {
            return;
        }
        if (mViewHead != null) {
            mViewHead.setBlocked(chatGoodsVo.isBlockOpposite());
            mViewHead.setUserId(getPresenter().getConversationInfo().buyerInfo.getUserId());
            mViewHead.setRequestCancellable(getPresenter().getCancellable());
            mViewHead.setChatCallback(new ResultCallback() {
                @Override
                public void onResult(Object o) {
                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 23129, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The header reports a Boolean through this callback, and it goes to the
                    // presenter as the new block state.
                    if (o != null && o instanceof Boolean && mPresenter != null) {
                        mPresenter.setBlockOpposite((Boolean) o);
                    }
                }
            });
        }

        updateTopInfoView(chatGoodsVo);

        // Runs on the main handler later; does nothing before onCreate has created it.
        post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23132, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                if (mAdapter != null) {
                    mAdapter.setGoodsVo(chatGoodsVo);
                    mAdapter.notifyDataSetChanged();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

        updateTopRiskTip(chatGoodsVo);
        if (mViewHead != null) {
            mViewHead.bindGoods(chatGoodsVo);
        }

        VideoPromptHelper.showVideoPrompt(mInputLayout, chatGoodsVo);

        updateFloatTool(chatGoodsVo);

        // A non-null goodsShare shows the share item only when it equals "1" ("0" hides it); a
        // null value shows it. Without button settings, the item is left as it was.
        if (chatGoodsVo != null) {
            ButtonSettingsVo buttonSettingsVo = chatGoodsVo.getButtonSettings();
            if (buttonSettingsVo != null) {
                // 是否显示分享按钮
                if (buttonSettingsVo.getGoodsShare() != null) {
                    mPlusFuncProxy.setShareVisible("1".equals(buttonSettingsVo.getGoodsShare()));
                    return;
                }
                mPlusFuncProxy.setShareVisible(true);
            }
        }
    }

    /**
     * Sets the header title from the user's name; null input or a cancelled fragment is ignored.
     */
    @Override
    public void updateViewByUserDetail(UserBaseVo userBase) {
        if (PatchProxy.proxy(new Object[]{userBase}, this, changeQuickRedirect, false, 23055, new Class[]{UserBaseVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hasCancelCallback() || userBase == null) {
            return;
        }
        mViewHead.setTitle(userBase.getUserName());
    }

    /**
     * Rebinds the fixed tip bar first. The scrolling tip is rebound only when no fixed tip is
     * shown, and the draft flag stays true only if it was already true and the tip is visible.
     */
    private void updateTopRiskTip(ChatGoodsVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 23059, new Class[]{ChatGoodsVo.class}, Void.TYPE).isSupported) {
            return;
        }
        mChatGoodsVo = vo;
        boolean displayFixedView = false;
        if (mChatTopRiskTipFixedView != null) {
            mChatTopRiskTipFixedView.bindGoods(vo);
            displayFixedView = mChatTopRiskTipFixedView.isFixedTipShown();
        }
        if (!displayFixedView && mChatTopRiskTipView != null) {
            mChatTopRiskTipView.bindGoods(vo);
            if (mChatTopRiskTipView.isTipVisible() && mDonHideImeWhenHasDraft) {
                // 此处「设置为 true」的含义是：倘若输入框有草稿且胶条视窗可见则不允许跟随事件触发隐藏键盘
                mDonHideImeWhenHasDraft = true;
            } else {
                mDonHideImeWhenHasDraft = false;
            }
        }
        // While the offline bar is visible the fixed tip container is hidden, so the two never
        // show together.
        if (layoutNetworkError != null && layoutNetworkError.getVisibility() == View.VISIBLE) {
            displayFixedView = false;
            if (mChatTopRiskTipFixedView != null) {
                mChatTopRiskTipFixedView.setContainerVisible(displayFixedView);
            }
        }
    }

    /**
     * Binds the goods card, marking whether the goods seller is this conversation's seller, then
     * sets up quick replies. The first time with a given user, it opens them automatically.
     */
    private void updateTopInfoView(ChatGoodsVo chatGoodsVo) {
        if (PatchProxy.proxy(new Object[]{chatGoodsVo}, this, changeQuickRedirect, false, 23058, new Class[]{ChatGoodsVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (chatGoodsVo == null)
            return;

        if (mChatInfoView != null) {
            mChatInfoView.bindGoods(chatGoodsVo, chatGoodsVo.getSellerId() == getPresenter().getConversationInfo().sellerInfo.getUserId());
        }
        // Quick replies apply only when there is no coterie ID and the goods ID is non-zero.
        // Server hints win; otherwise the seller or buyer list from the static config is used.
        if (TextUtils.isEmpty(chatGoodsVo.getCoterieId()) && chatGoodsVo.getGoodsId() != 0 && mQuickReplyProxy != null) {
            ModuleCacheStaticConfigVo staticConfigVo = StaticConfigDataUtils.getInstance().getStaticConfigVo();
            boolean isSeller = chatGoodsVo.imSeller();
            // 如果没有快捷短语的话，就用本地的短语
            if (!ServiceLocator.list().isEmpty(chatGoodsVo.getQuickHint())) {
                mQuickReplyProxy.updateReplies(chatGoodsVo.getQuickHint());
            } else {
                List<String> replies = isSeller ? QuickReplyConfig.getSellerQuickReplies(staticConfigVo) : QuickReplyConfig.getBuyerQuickReplies(staticConfigVo);
                mQuickReplyProxy.updateReplies(replies);
            }
            // Role 2 is passed for a seller and 1 otherwise.
            mQuickReplyProxy.setRole(isSeller ? 2 : 1);
            // 用户Id为0时视为无效
            long userId = getPresenter().getConversationInfo().buyerInfo.getUserId();
            if (userId == 0 || chatGoodsVo.isNoPrice()) {
                return;
            }

            // Flag 2 in ChatFlagStore marks that this user has already seen the first-chat quick
            // replies; it is set right away so the auto-open happens once.
            boolean hasNoDialogue = !ChatFlagStore.getInstance().hasFlags(userId, 2L);
            Logger.log(userId + " quick replay first chat " + hasNoDialogue);
            if (hasNoDialogue) {
                mQuickReplyProxy.useAlternateShowType();
                ChatFlagStore.getInstance().addFlags(userId, 2L);
                final View triggerView = mQuickReplyProxy.getButton();
                String text = mEtReplyText == null ? null : mEtReplyText.getText().toString();
                if (triggerView != null && TextUtils.isEmpty(text)) {
                    // After 260ms the quick-reply button is clicked, but only if the box was empty
                    // and the fragment is still attached and not cancelled.
                    triggerView.postDelayed(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23133, new Class[0], Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            if (!isDetached() && !hasCancelCallback()) {
                                triggerView.callOnClick();
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    }, 260);
                }
            }
        }
    }

    /**
     * The floating tool is always reset to hidden with no click handler first, so goods without a
     * float tool leave nothing behind. When one is present, the icon loads and a tap opens its
     * jump URL.
     */
    private void updateFloatTool(ChatGoodsVo chatGoodsVo) {
        if (PatchProxy.proxy(new Object[]{chatGoodsVo}, this, changeQuickRedirect, false, 23060, new Class[]{ChatGoodsVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mSdvFloatTool != null) {
            mSdvFloatTool.setVisibility(View.GONE);
            mSdvFloatTool.setOnClickListener(null);
        }
        if (chatGoodsVo == null || mSdvFloatTool == null || chatGoodsVo.getFloatTool() == null) {
            return;
        }

        mSdvFloatTool.setVisibility(View.VISIBLE);
        final ChatGoodsVo.FloatToolInfo floatTool = chatGoodsVo.getFloatTool();
        mSdvFloatTool.setImageURI(floatTool.icon);
        mSdvFloatTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteHelper.fromUrl(floatTool.jumpUrl).jumpWithContext(getActivity());
            }
        });
    }

}
