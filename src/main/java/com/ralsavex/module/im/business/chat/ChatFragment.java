/*
 * Runs a one-to-one chat screen: a pull-to-refresh message list, a text input with emoji, plus and
 * quick-reply panels, a header bar, a product card, risk tips and a set of dialogs. A presenter
 * built in onCreate owns the conversation and drives this fragment through the ChatView callbacks,
 * while clicks, list item events, activity results and dialog buttons are handed back to it.
 * onCreateView wires the views in a fixed order and then asks the presenter to reload the chat.
 * Keyboard, panel and scroll state is shared through fields such as mIsAtBottom, mIsKeyboardShown
 * and the exit and draft flags. After onDestroy the presenter is null, which makes
 * hasCancelCallback true, and most callbacks then return early.
 */
package com.ralsavex.module.im.business.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;

import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.base.bean.VillageVo;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.preview.OriginalMediaView;
import com.ralsavex.base.preview.OriginalPicVo;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.module.im.business.chat.callback.ResultCallback;
import com.ralsavex.module.im.business.chat.presenter.ChatPresenter;
import com.ralsavex.module.im.business.chat.view.ChatHeaderBar;
import com.ralsavex.module.im.business.chat.view.ChatRiskTipBar;
import com.ralsavex.module.im.business.chat.view.ChatTopRiskTipView;
import com.ralsavex.module.im.common.utils.chat.ChatPlusPanel;
import com.ralsavex.module.im.common.utils.chat.ChatQuickReplyProxy;
import com.ralsavex.module.im.common.utils.face.ChatFaceProxy;
import com.ralsavex.module.im.hunter.chat.ChatHunterContext;
import com.ralsavex.module.im.hunter.chat.ChatHunterVo;
import com.ralsavex.module.im.hunter.chat.ProductCardHolder;
import com.ralsavex.module.im.hunter.quickreply.HunterQuickReplyVo;
import com.ralsavex.module.im.hunter.vo.HunterShopRemindVo;
import com.ralsavex.module.im.rtc.vo.GoodsInfo;
import com.ralsavex.module.im.rtc.vo.RtcCompanyInfo;
import com.ralsavex.module.im.rtc.vo.RtcInfoVo;
import com.ralsavex.module.im.rtc.vo.UserInfo;
import com.ralsavex.module.im.view.ChatInputLayout;
import com.ralsavex.module.im.view.ChatListView;
import com.ralsavex.module.im.view.PullToRefreshChatView;
import com.ralsavex.module.im.vo.ClickPokeMessageResp;
import com.ralsavex.module.im.vo.chat.ChatEmojiVo;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.ChatSpamPopupVo;
import com.ralsavex.module.im.vo.chat.PrivatePhoneDialogVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import com.ralsavex.storagelibrary.cache.ModuleCacheStaticConfigVo;
import com.ralsavex.storagelibrary.cache.StaticConfigDataUtils;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.dialog.PunishDialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.animation.Dismissable;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.module.RealPersonVerifyDialog;
import com.ralsavex.uilib.dialog.page.DialogPage;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.emojicon.EmojiconEditText;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.UserPunishVo;
import com.ralsavex.uilib.vo.VideoVo;
import com.ralsavex.uilib.zzcommand.QrScanController;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import com.ralsavex.hunter.R;
import app.res.color.ClientLogUtil;
import app.ui.callback.ViewEventListener;
import app.voice.call.VoiceCallManager;
import remote.caller.RemoteCaller;
import app.router.RouteJumper;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;

import com.dortefen.frame.abtest.AbTestService;
import com.dortefen.log.Logger;

import keyboard.util.KeyboardUtils;
import ext.android.widget.keyboard.PanelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天相关页面
 */
@Route(action = "jump", pageType = "chat", tradeLine = "core")
@RouteParam
public class ChatFragment extends BaseFragment
        implements View.OnClickListener, ChatFaceProxy.FaceClickListener, ChatTopRiskTipView.TipTriggerListener, RouteJumper, ChatView {

    public static final String HAS_SHOW_FIRST_CHAT_PROMPT = "HAS_SHOW_FIRST_CHAT_PROMPT";
    //聊天文本最大长度
    private final int TEXT_MSG_MAX_LENGTH = 500;
    /**
     * Request code passed by jumpToCaptchaView and matched in the three-argument onActivityResult;
     * the two uses must stay equal or the captcha result never reaches the presenter.
     */
    private final int CODE_CAPTCHA = 1234;
    protected ChatAdapter mAdapter;
    protected ChatListView mListView;
    protected PullToRefreshChatView mDataPtrView;
    protected View layoutNetworkError;
    protected ZZButton mBtnViewNewMessage;
    protected ViewSwitcher mViewSwitcher;
    protected ZZButton mBtnSendReply;
    protected EmojiconEditText mEtReplyText;
    /**
     * Whether the list counts as scrolled to the bottom. The scroll listener, toListViewBottom and
     * setAutoScrollToBottom write it; updateDataFinish, refreshList and the new-message button
     * read it. It starts true so a freshly opened chat follows incoming messages.
     */
    protected boolean mIsAtBottom = true;
    /**
     * listView高度改变，例如键盘唤出，用于定位消息条目位置
     */
    protected int mListViewOriginalBottom;
    /**
     * 键盘是否显示
     */
    protected boolean mIsKeyboardShown = false;
    /**
     * 有草稿时不收起键盘
     */
    private boolean mDonHideImeWhenHasDraft = false;
    /**
     * 是否应该展示微信提示
     */
    private boolean mIsWechatPopupShown = false;
    /**
     * 是否需要在键盘隐藏后退出
     */
    private boolean mExitOnKeyboardHide = false;
    /**
     * Set when a list item's own input is tapped (item event type 30); the next keyboard callback
     * then refocuses that item instead of scrolling the list to the bottom, and clears the flag
     * again.
     */
    private boolean mOtherEditTextClicked = false;//列表中其他气泡的输入框被点击了
    /**
     * Adapter position of that tapped item input, compared with the Integer tag of each visible
     * et_input; -1 means no refocus is pending.
     */
    private int mOtherEditTextClickedPosition = -1;

    private ChatPlusPanel mPlusFuncProxy;
    private ChatFaceProxy mFaceProxy;
    private ChatQuickReplyProxy mQuickReplyProxy; //快捷回复相关代理类
    protected KPSwitchPanelFrameLayout mLayoutPanel;   //按钮对应面板
    /**
     * Holds the real-person verification dialog while it is open; jumpToRealPersonVerify treats a
     * non-null value as a reason not to show a second copy, and the dialog callback and
     * onDestroyView set it back to null.
     */
    private DialogPage mRealPersonVerifyDialog;
    private DialogPage mPrivatePhoneDialog;
    /**
     * Holds the poke prompt built in showPokeSettingDialog so hidePokeSettingDialog can close it;
     * it is cleared after any button event.
     */
    private DialogPage mPrivatePhoneDialogV2;
    /**
     * Coordinates the face, plus and quick-reply panels with mLayoutPanel; the keyboard listener,
     * the list scroll and touch handlers, the tip trigger and the back key all go through it to
     * reset or hide panels.
     */
    private ChatPanelSwitcher mProxyController; //面板集中管理类

    /**
     * Floating tool icon; it is made invisible while the keyboard or a panel is up and visible
     * again when both are gone.
     */
    private ZZSimpleDraweeView mSdvFloatTool;//浮动工具
    private View mRootView;

    private ChatHeaderBar mViewHead;
    private ProductCardHolder mChatInfoView; // 聊天区顶部 - 商品信息view
    protected ChatTopRiskTipView mChatTopRiskTipView; // 聊天区顶部 - 风险提示view
    private ChatRiskTipBar mChatTopRiskTipFixedView; // 聊天区顶部 - 固定风险提示view

    // 直接绑定在InputLayout上的快捷回复
    private ZZLinearLayout mLayoutInputQuickReply;


    //正在对其进行聊天的用户和物品的信息
    private ChatHunterVo mChatGoodsVo;

    private QrScanController mZZCommandController;
    private ChatInputLayout mInputLayout;
    /**
     * Line limit of the collapsed shop reminder header; showRemindView also uses it to tell the
     * collapsed state from the expanded one, so it must differ from Integer.MAX_VALUE.
     */
    private static final int SHOP_REMIND_MAX_LINES = 3;
    /**
     * Name of the Boolean extra read from the picker result for request code 1 and passed to
     * sendImages together with the picked pictures; it defaults to false when absent.
     */
    public static final String IS_ALL_ORIGINAL = "isAllOriginal";
    /**
     * Main-looper handler created in onCreate; post() drops tasks that arrive before it exists.
     */
    private Handler mMainThreadHandler;

    /**
     * The presenter, typed by its interface. It is created in onCreate and set to null in
     * onDestroy, so code that can run after destruction checks hasCancelCallback or the field
     * before calling into it.
     */
    private com.ralsavex.module.im.business.chat.presenter.ChatView mPresenter;

    public com.ralsavex.module.im.business.chat.presenter.ChatView getPresenter() {
        return mPresenter;
    }

    /**
     * Route parameter carrying an incoming voice room; onResume consumes it once to open the
     * receive-call page.
     */
    @RouteParam(name = "voiceRoomInfo")
    private RtcInfoVo voiceRoomInfo;

    /**
     * Reports cancellation when the base class does or when the presenter is gone, which is the
     * case after onDestroy; async callbacks and dialog handlers use it to stop before touching
     * getPresenter().
     */
    @Override
    public boolean hasCancelCallback() {
        return super.hasCancelCallback() || getPresenter() == null;
    }

    /**
     * Route target: the router gets an Intent that starts ChatActivity.
     */
    @Override
    public Intent jump(Context context, RouteBus routeBus) {
        return new Intent(context, ChatActivity.class);
    }

    /**
     * Finds the offline bar, makes it clickable (onClick then retries the connection) and shows it
     * straight away when UserInfo2 reports the user as not verified.
     */
    private void initNetworkFailView(View view) {
        this.layoutNetworkError = view.findViewById(R.id.layout_imsdk_fail);
        this.layoutNetworkError.setOnClickListener(this);
        showNetworkFailedPrompt(!UserInfo2.getInstance().isVerified());
    }

    /**
     * 在主线程运行任务
     *
     * @param task 任务形式
     */
    private void post(Runnable task) {
        // Silently ignores a null task or a call made before onCreate created the handler.
        if (mMainThreadHandler == null || task == null) {
            return;
        }
        mMainThreadHandler.post(task);
    }

    /**
     * Binds the pull-to-refresh wrapper so a pull calls updateData, then lets initListView
     * configure the inner list; this must run before anything reads mListView or mAdapter.
     */
    public void initPullToRefreshView(View view) {
        mDataPtrView = view.findViewById(R.id.ptr_listview);
        mDataPtrView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ChatListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ChatListView> refreshView) {
                updateData();
            }
        });
        initListView();
    }

    /**
     * Forwards a pull to the presenter as setRefreshing(false); the refresh animation itself is
     * ended in updateDataFinish.
     */
    public void updateData() {
        if (getPresenter() != null) {
            getPresenter().setRefreshing(false);
        }
    }

    /**
     * 数据刷新完毕
     *
     * @param count
     */
    @Override
    public void updateDataFinish(int count) {
        // Keeps the reader's place after older messages are inserted at the top. The refresh
        // animation is ended first, told whether anything arrived; then, unless the list is at the
        // bottom, the child showing the last visible row is found and reselected shifted by count.
        // Example: last visible position 12 whose child top is 340 px, with 20 loaded messages,
        // gives setSelectionFromTop(32, 340).
        boolean flag = false;
        if (mDataPtrView != null && mDataPtrView.isRefreshing()) {
            // 如果有新加载的数据才需要展示
            mDataPtrView.onRefreshComplete(count > 0);
        }
        if (mDataPtrView == null || mListView == null) {
            return;
        }
        if (isAtListBottom()) {
            return; // 消息列表已经滑到底时无需手动更新列表
        }
        // 首个可见项在列表头部之前时，需要计入LoadingView的高度
        flag = mListView.getFirstVisiblePosition() < mListView.getHeaderViewsCount();
        int index;
        int marginTop;
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View child = mListView.getChildAt(i);
            int lastPos = mListView.getLastVisiblePosition();
            // Only the child whose adapter position equals the last visible position is used, and
            // the loop stops after repositioning it once.
            if (child != null && mListView.getPositionForView(child) == lastPos) {
                index = count + lastPos;
                marginTop = child.getTop();
                Logger.verbose("getScrollY() = %d, getHeaderSize() = %d, getLastScrollValue() = %d, shouldCalcLoadingViewHeight = %b", mDataPtrView.getScrollY(), mDataPtrView.getHeaderSize(), mDataPtrView.getLastScrollValue(), flag);
                // When the loading header was in view and the pull left a negative scroll value,
                // the content had moved down by that many pixels, so the amount is added back: a
                // top of 340 with a last scroll value of -120 becomes 460.
                if (flag && mDataPtrView.getLastScrollValue() < 0) {
                    // 向下移动多少则加上多少，使消息停留在原位置
                    marginTop = marginTop + Math.abs(mDataPtrView.getLastScrollValue());
                }
                // 停留在刚才最后的位置
                mListView.setSelectionFromTop(index, marginTop);
                Logger.debug("updateDataFinish index:" + index + " marginTop:" + marginTop);
                break;
            }
        }
    }

    /**
     * Builds the input area: the text watcher that enables sending and trims long text, the three
     * panel proxies and their switcher, the keyboard listener and the touch handler on the input
     * box. It must run after initPullToRefreshView because the keyboard callback walks mListView.
     */
    public void initReplyView(View view) {
        mLayoutInputQuickReply = view.findViewById(R.id.layout_input_quick_reply);

        mSdvFloatTool = view.findViewById(R.id.sdv_float_icon);
        mBtnViewNewMessage = view.findViewById(R.id.btn_new_message);
        mBtnViewNewMessage.setOnClickListener(this);

        mInputLayout = view.findViewById(R.id.layout_send_reply);
        mBtnSendReply = view.findViewById(R.id.btn_send_reply);
        mEtReplyText = view.findViewById(R.id.et_reply_text);
        mViewSwitcher = view.findViewById(R.id.chat_switcher_view);

        mBtnSendReply.setOnClickListener(this);
        mEtReplyText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any non-empty text switches to the send state; clearing the text switches back.
                if (s != null && s.length() > 0) {
                    enabledSendButton(true);
                } else {
                    enabledSendButton(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims text above TEXT_MSG_MAX_LENGTH by deleting the overflow just before the
                // cursor, where it was just typed or pasted. Example: 505 characters with the
                // cursor at 505 gives minus 5 and removes 500..505; pasting ten characters that
                // leave the cursor at 120 in a 510-character text removes 110..120. Nothing is
                // trimmed while the selection start or end is at 0.
                int start = mEtReplyText.getSelectionStart();
                int end = mEtReplyText.getSelectionEnd();
                int minus = s.length() - TEXT_MSG_MAX_LENGTH;
                if (minus > 0 && start > 0 && end > 0) {
                    Logger.debug("afterTextChanged"
                            + " start=" + start
                            + " end=" + end
                            + " s.length()=" + s.length()
                            + " minus=" + minus
                    );
                    // Math.max keeps the start at 0 when the overflow is longer than the text
                    // before the cursor.
                    int startPos = Math.max(end - minus, 0);
                    s.delete(startPos, end);
                    // The trimmed text is set back, the cursor is placed where the removed part
                    // began, and an alert toast names the limit.
                    mEtReplyText.setText(s);
                    mEtReplyText.setSelection(startPos);
                    ToastBuilder.make(ServiceLocator.getResourceProvider().getString(R.string.chat_text_max_length_prompt), CroutonStyle.ALERT).show();
                }
            }
        });
        mPlusFuncProxy = new ChatPlusPanel(view, mEtReplyText, this);

        if (StaticConfigDataUtils.getInstance().getStaticConfigVo() == null) {
            new ModuleCacheStaticConfigVo();
        }
        mQuickReplyProxy = new ChatQuickReplyProxy(view, this, null);

        mFaceProxy = new ChatFaceProxy((BaseActivity) getActivity(), view, this);
        mLayoutPanel = view.findViewById(R.id.panel_root);

        // The switcher receives all three proxies, the panel container and this fragment, so one
        // object decides which panel is open.
        mProxyController = new ChatPanelSwitcher();
        mProxyController.bindPanels(mFaceProxy, mPlusFuncProxy, mQuickReplyProxy, mLayoutPanel);
        mProxyController.setChatFragment(this);

        // Keyboard listener. On show it collapses the risk tip and scrolls to the bottom unless an
        // item input was tapped; on hide it finishes the activity if the back key asked for that
        // and hides the inline quick-reply row. It then either refocuses the tapped item input or
        // lets the switcher react, and updates the floating tool icon.
        KeyboardUtils.attachKeyboardListener(getActivity(), mLayoutPanel, new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                Logger.info("onKeyboardShowing:%b", isShowing);
                mIsKeyboardShown = isShowing;
                //展开键盘的时候
                if (isShowing) {
                    setTipExpandWithLog(false, "3");
                    if (!mOtherEditTextClicked) {//只在非气泡输入框点击时滑动消息列表至底部
                        toListViewBottom();
                    }
                } else {
                    // Set by onBackButtonClick, which hides the keyboard first and exits only once
                    // it has really gone; the flag is cleared before finishing so it acts once.
                    if (mExitOnKeyboardHide) {
                        mExitOnKeyboardHide = false;
                        if (null != getActivity()) {
                            getActivity().finish();
                        }
                    }
                    mLayoutInputQuickReply.setVisibility(View.GONE);
                }
                // The keyboard was raised for an item input, so panels are reset and that item's
                // et_input regains focus and its own keyboard; the pending position returns to -1
                // once matched.
                if (mOtherEditTextClicked) {
                    // 重置标志位
                    mOtherEditTextClicked = false;
                    mProxyController.resetPanels();
                    // 列表中被点击的气泡输入框重新获取焦点并拉起键盘
                    for (int i = 0; i < mListView.getChildCount(); i++) {
                        View child = mListView.getChildAt(i);
                        if (child != null) {
                            EditText editText = (ZZEditText) child.findViewById(R.id.et_input);
                            if (editText != null && editText.getTag() instanceof Integer && (int) editText.getTag() == mOtherEditTextClickedPosition) {
                                editText.requestFocus();
                                KeyboardUtils.showKeyboard(editText);
                                mOtherEditTextClickedPosition = -1;
                            }
                        }
                    }
                } else {
                    // Normal case: the switcher adjusts its panels to the keyboard change.
                    mProxyController.onKeyboardVisibilityChanged(isShowing);
                }
                // The floating tool hides while the keyboard is up and comes back on hide only if
                // no panel has taken the keyboard's place.
                if (mSdvFloatTool != null) {
                    if (isShowing) {
                        mSdvFloatTool.setVisibility(View.INVISIBLE);
                    } else if (!mProxyController.isActivePanelShown()) {
                        mSdvFloatTool.setVisibility(View.VISIBLE);
                    }
                }
            }


        });
        // Tapping the input while no keyboard is shown, for example with a panel open, switches
        // the panel area back to the keyboard; returning false lets the EditText handle the touch
        // as usual.
        mEtReplyText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Logger.debug(TAG + " -> onTouch EditText isKeyboardShown:" + mIsKeyboardShown);
                    // 如果没展示键盘则需要展示键盘
                    if (!mIsKeyboardShown) {
                        PanelUtils.showPanel(mLayoutPanel, mEtReplyText);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Configures the list inside the pull view: a transparent divider with a dp24 gap, no
     * overscroll or fading edge, scroll and touch listeners that track the bottom and close input,
     * and the adapter whose item events go to the presenter. mZZCommandController must already
     * exist because the adapter receives it.
     */
    public void initListView() {
        mListView = mDataPtrView.getRefreshableView();
        // Bottom edge recorded here and compared on every touch-down; a different bottom is taken
        // to mean the keyboard or a panel has shrunk the list.
        mListViewOriginalBottom = mListView.getBottom();
        mListView.setDivider(new ColorDrawable(0));
        mListView.setDividerHeight(ServiceLocator.getResourceProvider().getContext().getResources().getDimensionPixelOffset(R.dimen.dp24));
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalFadingEdgeEnabled(false);//关闭聊天消息列表渐变遮罩效果
        mListView.setOnScrollListener(new ListView.OnScrollListener() {
            // Bottom tracking, with 50 items as an example: a last visible position of 48 counts
            // as the bottom only if that last child's bottom fits inside the list, and then also
            // hides the new-message button; 49 always counts and hides it; anything lower turns
            // auto-scroll off.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                //最后一个item拉到几乎底部(最后两个)时，按最后一个可见项是否完整显示判断是否已到底部
                if (view.getLastVisiblePosition() == totalItemCount - 2) {
                    View lastView = view.getChildAt(visibleItemCount - 1);
                    if (lastView != null && lastView.getBottom() <= mListView.getBottom()) {
                        setAutoScrollToBottom(true);
                        if (mBtnViewNewMessage.isShown()) {
                            showNewMessagePrompt(false);
                        }
                    } else {
                        setAutoScrollToBottom(false);
                    }
                } else if (view.getLastVisiblePosition() == totalItemCount - 1) {
                    setAutoScrollToBottom(true);
                    showNewMessagePrompt(false);
                } else {
                    setAutoScrollToBottom(false);
                }
            }

            // Starting a finger drag on the list hides the keyboard and resets the panels.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    KeyboardUtils.hideKeyboard(mEtReplyText);
                    mProxyController.resetPanels(); //隐藏附加面板
                }
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down only closes input when the list bottom differs from the recorded
                // one; other touches pass through.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 列表底部位置改变（如键盘或面板弹出）时收起键盘和面板
                    if (mListView != null && mListView.getBottom() != mListViewOriginalBottom) {
                        KeyboardUtils.hideKeyboard(mEtReplyText);
                        mProxyController.resetPanels(); //隐藏附加面板
                    }
                }
                //返回false，点击事件可以继续往item传递
                return false;
            }
        });
        mAdapter = new ChatAdapter(getActivity(), mZZCommandController);
        // Item events reach the presenter after local handling; type 30 first marks the tapped
        // item input and raises the keyboard on the main input, so the keyboard listener can then
        // hand focus to that item.
        mAdapter.setMessageListener(new ViewEventListener() {
            @Override
            public void onViewEvent(final View v, int type, final int position, Object obj) {
                if (type == 30) { // 列表中气泡的输入框被点击
                    mOtherEditTextClicked = true;
                    mOtherEditTextClickedPosition = position;
                    setAutoScrollToBottom(false);
                    KeyboardUtils.showKeyboard(mEtReplyText);
                }
                getPresenter().onItemEvent(type, position, obj);
            }
        });
        mListView.setAdapter(mAdapter);
    }

    /**
     * 展示网络失败提示
     */
    @Override
    public void showNetworkFailedPrompt(boolean visibility) {
        // The bar is shown, and the show event logged, only on the change from hidden to visible,
        // so repeated offline reports log once; false hides it whatever its state.
        if (layoutNetworkError != null) {
            if (visibility && layoutNetworkError.getVisibility() != View.VISIBLE) {
                layoutNetworkError.setVisibility(View.VISIBLE);
                ClientLogUtil.logEvent("PAGECHAT", "chatImOfflineBarShow");
            } else if (!visibility) {
                layoutNetworkError.setVisibility(View.GONE);
            }
        }
        updateTopRiskTip(mChatGoodsVo);
    }

    /**
     * 新消息提醒
     *
     * @param visibility
     */
    @Override
    public void showNewMessagePrompt(boolean visibility) {
        // Hides with INVISIBLE rather than GONE, so the button keeps its layout space; the isShown
        // checks avoid redundant visibility changes.
        if (mBtnViewNewMessage == null) {
            return;
        }
        if (visibility) {
            if (!mBtnViewNewMessage.isShown()) {
                mBtnViewNewMessage.setVisibility(View.VISIBLE);
            }
        } else {
            if (mBtnViewNewMessage.isShown()) {
                mBtnViewNewMessage.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean isAtListBottom() {
        return mIsAtBottom;
    }

    /**
     * Keeps mIsAtBottom and the list's own scroll-to-bottom flag in step; call this rather than
     * writing either one alone.
     */
    public void setAutoScrollToBottom(boolean isEnable) {
        mIsAtBottom = isEnable;
        if (mListView != null) {
            mListView.setScrollToBottom(isEnable);
        }
    }

    /**
     * Forces a jump to the newest message: arms the list's scroll-to-bottom, calls
     * onWindowFocusChanged(false) on it, redraws the adapter and marks the state as at the bottom.
     */
    public void toListViewBottom() {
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
     * Visibility here follows the fragment, not a single view.
     */
    @Override
    public boolean isShown() {
        return isFragmentVisible();
    }

    public boolean isBlockingSendMsg() {
        return getPresenter().isBlockingSendMsg();
    }

    @Override
    public void showLoading(boolean isBusy) {
        setOnBusy(isBusy);
    }

    /**
     * The second flag goes through to setOnBusy; the QR scan listener passes false for it.
     */
    public void showLoading(boolean isBusy, boolean needLock) {
        setOnBusy(isBusy, needLock);
    }

    /**
     * 重新刷新list(刷新滚动位置)，不影响PullToRefreshView加载操作，数据内部刷新专用
     *
     * @param msgList
     */
    public void refreshList(List<ChatMsgBase> msgList) {
        // Uses the current bottom state, so a refresh while the reader is scrolled up keeps their
        // place.
        refreshList(msgList, isAtListBottom());
    }

    @Override
    public void refreshList(List<ChatMsgBase> msgList, boolean isAtListBottom) {
        // Does nothing until the list and adapter exist.
        if (mAdapter == null || mListView == null) {
            return;
        }
        // The list's flag is set before the data change so the redraw knows whether to stay at the
        // bottom.
        mListView.setScrollToBottom(isAtListBottom);
        mAdapter.setMessages(msgList);
        mAdapter.notifyDataSetChanged();

        if (isAtListBottom) {
            mAdapter.dismissPopup();
            // Any open item popup is dismissed first; Math.max keeps the selection at 0 for an
            // empty list.
            mListView.setSelection(Math.max(mListView.getCount() - 1, 0));
        }
    }

    public void refreshList(ChatGoodsVo chatGoodsVo) {
    }

    /**
     * 页面销毁之前回调
     */
    @Override
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Turns on bottom-following and hands the route arguments to the presenter; onCreate calls it
     * once the presenter exists.
     */
    public void init(Bundle bundle) {
        setAutoScrollToBottom(true);
        mPresenter.init(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the handler and presenter must exist before init, and onCreateView relies
        // on getPresenter() returning this instance.
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        mPresenter = new ChatPresenter(this);
        //拿到路由传参并分发处理
        init(getArguments());
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                // After init has run, the "from" extra is removed from the host activity's intent,
                // so later readers of that intent no longer see it.
                intent.removeExtra("from");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Build order: the risk tips and product card need the root view and the presenter
        // context; the QR controller comes before initPullToRefreshView because the adapter takes
        // it; the network bar, list and input follow, then the header, and last the presenter
        // reloads the chat.
        mRootView = inflater.inflate(R.layout.fragment_chat, container, false);
        mChatTopRiskTipFixedView = new ChatRiskTipBar(mRootView);
        mChatTopRiskTipView = new ChatTopRiskTipView(mRootView, this);
        mChatInfoView = new ProductCardHolder(mRootView, getPresenter().getHunterContext().sourceKey);
        mZZCommandController = new QrScanController(getActivity(), 1);
        mZZCommandController.setListener(new QrScanController.ScanStateListener() {
            @Override
            public void showLoading() {
                ChatFragment.this.showLoading(true, false);
            }

            @Override
            public void hideLoading() {
                ChatFragment.this.showLoading(false);
            }
        });
        initNetworkFailView(mRootView);
        initPullToRefreshView(mRootView);
        initReplyView(mRootView);
        mViewHead = new ChatHeaderBar(this);
        mViewHead.attachView(mRootView);

        mPresenter.reloadChat();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed after the base class and then dropped; from here
        // hasCancelCallback returns true.
        super.onDestroy();
        getPresenter().destroy();
        mPresenter = null;
    }

    @Override
    public void onDestroyView() {
        // Saves the face panel's position, detaches the header and forgets the verify dialog so a
        // new view can show it again.
        super.onDestroyView();
        mFaceProxy.savePosition();
        mViewHead.detachView();
        mViewHead = null;
        mRealPersonVerifyDialog = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mEtReplyText != null) {
            // The draft is saved here and again in onSaveInstanceState, so leaving the screen
            // keeps unsent text.
            getPresenter().saveDraft(mEtReplyText.getText().toString());
        }
        if (mAdapter != null) {
            mAdapter.dismissPopup();
        }
        getPresenter().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offline bar is re-evaluated on every return to the screen.
        showNetworkFailedPrompt(!UserInfo2.getInstance().isVerified());

        // An incoming voice room passed by route opens the receive-call page; missing user, goods
        // or company data and a null business code become empty strings, and the field is cleared
        // so later resumes do not open the page again.
        if (null != voiceRoomInfo) {
            UserInfo userInfo = voiceRoomInfo.getUserInfo();
            GoodsInfo goodInfo = voiceRoomInfo.getGoodInfo();
            RtcCompanyInfo companyInfo = voiceRoomInfo.getCompanyInfo();
            RouteHelper.newJumpBus().module("core").page("receiveCallPage").action("jump")
                    .setEnterAnim(R.anim.slide_in_from_top).setExitAnim(R.anim.slide_out_to_top)
                    .putString("roomId", voiceRoomInfo.getRoomId())
                    .putString("targetUid", userInfo == null ? "" : userInfo.getUid())
                    .putString("userName", userInfo == null ? "" : userInfo.getName())
                    .putString("userIcon", userInfo == null ? "" : userInfo.getIcon())
                    .putString("infoId", goodInfo == null ? "" : goodInfo.getInfoId())
                    .putString("infoDesc", goodInfo == null ? "" : goodInfo.getTitle())
                    .putString("infoIcon", goodInfo == null ? "" : goodInfo.getPic())
                    .putString("infoPrice", goodInfo == null ? "" : goodInfo.getPrice())
                    .putString("companyName", companyInfo == null ? "" : companyInfo.getCompanyName())
                    .putString("companyIcon", companyInfo == null ? "" : companyInfo.getCompanyIcon())
                    .putString("businessCode", voiceRoomInfo.getBusinessCode() != null ? voiceRoomInfo.getBusinessCode() : "")
                    .jumpWithFragment(this);
            voiceRoomInfo = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mEtReplyText != null) {
            getPresenter().saveDraft(mEtReplyText.getText().toString());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // On stop a focused input loses focus and its keyboard is hidden.
        getPresenter().onStop();
        if (mEtReplyText != null) {
            if (mEtReplyText.hasFocus()) {
                KeyboardUtils.hideKeyboard(mEtReplyText);
                mEtReplyText.clearFocus();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the offline bar (retry and log), the new-message button and the send button.
        int viewId = v.getId();
        if (viewId == R.id.layout_imsdk_fail) {
            // 点击网络无法使用
            getPresenter().retryConnection();
            ClientLogUtil.logEvent("PAGECHAT", "chatImOfflineBarClick");
        } else if (viewId == R.id.btn_new_message) {
            // 新消息提醒
            if (!mIsAtBottom) {
                // Acts only when not already at the bottom: jumps to the last row and hides the
                // button.
                mListView.setSelection(mListView.getCount() - 1);
                showNewMessagePrompt(false);
            }
        } else if (viewId == R.id.btn_send_reply) {
            // 发送聊天内容
            if (getPresenter().sendText(0, mEtReplyText.getText().toString())) {
                // The input is cleared only when sendText returns true, so rejected text stays for
                // another try.
                mEtReplyText.setText("");
            }
        }
    }

    /**
     * 设置收起的提示状态
     *
     * @param isTipExpanded
     * @param reason
     */
    void setTipExpandWithLog(boolean isTipExpanded, String reason) {
        // A no-op until onCreateView has built the tip view; both the keyboard listener and
        // onPanelShowing collapse it with reason "3".
        if (mChatTopRiskTipView != null) {
            mChatTopRiskTipView.showTip(isTipExpanded, reason);
        }
    }

    @Override
    public void onClickTipTrigger(boolean collapsed) {
        // When the tip collapses, panels are reset and the keyboard of whichever view has focus is
        // hidden, skipping that step once if a draft was just restored; a null current focus hides
        // nothing.
        if (collapsed) {
            mProxyController.resetPanels();
            if (mDonHideImeWhenHasDraft) {
                mDonHideImeWhenHasDraft = false;
            } else {
                if (getActivity().getCurrentFocus() != null) {
                    KeyboardUtils.hideKeyboard(getActivity().getCurrentFocus());
                }
            }
        }
    }

    @Override
    public void onEmojiItemClick(ChatEmojiVo emoji) {
        // 系统表情
        int start = mEtReplyText == null ? -1 : mEtReplyText.getSelectionEnd();
        // Inserts at the end of the selection and gives up when there is no input, no cursor or no
        // emoji text. Example: 498 characters plus a four-character emoji text is 502, above 500,
        // so a notice toast shows and nothing is inserted.
        if (start < 0 || emoji == null || emoji.getPath() == null) {
            return;
        }
        Logger.verbose("cursor=%d emoji.length=%d", start, emoji.getPath().length());
        if (mEtReplyText.getText().length() + emoji.getPath().length() > TEXT_MSG_MAX_LENGTH) {
            ToastBuilder.make(ServiceLocator.getResourceProvider()
                    .getString(R.string.chat_text_max_length_prompt), CroutonStyle.NOTICE)
                    .show();
        } else {
            mEtReplyText.getText().insert(start, emoji.getPath());
        }
    }

    @Override
    public void onEmojiDeleteClick() {
        if (mEtReplyText != null) {
            // Deleting from the emoji panel sends a synthetic DEL key-down to the input so it is
            // handled like a backspace.
            KeyEvent down = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
            mEtReplyText.dispatchKeyEvent(down);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.warn("onActivityResult resultCode=%s resultCode=%s data=%s", requestCode, resultCode, data);
        // Results arriving after the presenter is gone are dropped; only the captcha request code
        // is handled here, the others in the overload that also takes a target user id.
        if (hasCancelCallback()) {
            return;
        }
        if (CODE_CAPTCHA == requestCode) {
            getPresenter().onCaptchaResult(resultCode);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, long targetUid) {
        // The target user id must be non-zero and match the current peer, so results meant for
        // another conversation are ignored.
        if (targetUid == 0L || targetUid != getPresenter().getHunterContext().toUser.getUserId()) {
            return;
        }
        // Dispatch by request code: 1 sends picked pictures and videos, 1001 a location, 1007
        // captured photos, 3 a recorded video, 4 a goods share and 5 a poke result.
        if (requestCode == 1) {
            // -1 is Activity.RESULT_OK; the pictures are sent with the original-quality flag, then
            // each selected video one by one.
            if (resultCode == -1 && data != null && data.hasExtra("dataListWithData")) {
                boolean isAllOriginal = data.getBooleanExtra(IS_ALL_ORIGINAL, false);
                ArrayList pictureList = data.getParcelableArrayListExtra("dataListWithData");
                getPresenter().sendImages(pictureList, isAllOriginal);
                ArrayList videoList = data.getParcelableArrayListExtra("slected_video_list");
                if (!ServiceLocator.getListUtils().isEmpty(videoList)) {
                    for (VideoVo videoVo : (ArrayList<VideoVo>) videoList) {
                        getPresenter().sendVideo(videoVo);
                    }
                }
            }
        } else if (requestCode == 1001) {
            if (data != null && data.hasExtra("locationInfo") && data.hasExtra("mapThumbnail")) {
                VillageVo villageVo = data.getParcelableExtra("locationInfo");
                // Both the location and thumbnail extras must be present; the zoom level defaults
                // to 6 when its extra is missing.
                getPresenter().sendVillageLocation(villageVo, data.getIntExtra("mapZoomLevel", 6),
                        data.getStringExtra("mapThumbnail"));
            }
        } else if (requestCode == 1007) {
            // Only the non-empty actual paths are collected; a null list sends nothing at all.
            if (111 == resultCode && data != null) {
                List photoList = data.getParcelableArrayListExtra("takePhotoResult");
                if (photoList != null) {
                    List<String> paths = new ArrayList<>();
                    for (ImageViewVo imageViewVo : (List<ImageViewVo>) photoList) {
                        if (imageViewVo != null && !ServiceLocator.getTextUtils().isEmpty(imageViewVo.getActualPath(), false)) {
                            paths.add(imageViewVo.getActualPath());
                        }
                    }
                    getPresenter().onImagesSelected(paths);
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
        } else if (requestCode == 5) {
            // The poke result is forwarded as the whole extras bundle.
            if (getPresenter() != null && data != null) {
                getPresenter().handlePokeResult(data.getExtras());
            }
        }
    }

    public boolean onBackButtonClick() {
        // Toolbar back. Order: stop if cancelled; finish directly when the follow popup was shown;
        // let the presenter intercept; otherwise hide the keyboard first and exit from the
        // keyboard listener, or finish at once when no keyboard is up. Every path except the
        // cancelled one consumes the click.
        if (hasCancelCallback()) {
            return false;
        }
        //关注公众号弹窗
        if (mIsWechatPopupShown) {
            finish();
            return true;
        }
        if (getPresenter().interceptExitForFollowCheck()) {
            return true;
        }

        if (mIsKeyboardShown) {  //键盘显示时先收起键盘，收起后再退出
            mExitOnKeyboardHide = true;
            KeyboardUtils.hideKeyboard(mEtReplyText);
            return true;
        } else {
            getActivity().finish();
            return true;
        }
    }

    @Override
    public boolean onBackPressedDispatch() {
        // System back: an open panel is closed first and the event consumed; then the same
        // follow-popup and presenter checks as the toolbar back; finally the keyboard is hidden
        // and the base class decides.
        if (hasCancelCallback()) {
            return false;
        }
        //快捷面板展开时，点击物理返回键，自动关闭
        if (mLayoutPanel != null && mProxyController != null && mLayoutPanel.getVisibility() == View.VISIBLE) {
            PanelUtils.hidePanel(mLayoutPanel);
            mProxyController.hideProxies();
            return true;
        }
        //关注公众号弹窗
        if (mIsWechatPopupShown) {
            finish();
            return true;
        }
        if (getPresenter().interceptExitForFollowCheck()) {
            return true;
        }
        KeyboardUtils.hideKeyboard(mEtReplyText);
        return super.onBackPressedDispatch();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The plus panel recomputes its function grid width after a configuration change such as
        // rotation.
        if (mPlusFuncProxy != null) {
            mPlusFuncProxy.updateFuncLayoutWidth(getActivity());
        }
    }

    @Override
    public void onNormalFaceClick(ChatFaceGroupVo groupVo, ChatFaceVo faceVo) {
        // Sticker taps go straight to the presenter as face messages.
        getPresenter().sendFace(groupVo, faceVo);
    }

    public void onPanelShowing(boolean isShowing) {
        Logger.info("onPanelShowing:%b", isShowing);
        // When a panel opens, the list jumps to the bottom and the risk tip collapses, as with the
        // keyboard; the floating tool is invisible while isShowing is true and visible otherwise.
        if (isShowing) {
            toListViewBottom();
            setTipExpandWithLog(false, "3");
        }
        if (mSdvFloatTool != null) {
            mSdvFloatTool.setVisibility(isShowing ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 更换底部发送布局
     *
     * @param hasDraft
     */
    @Override
    public void updateViewByDraft(String draft) {
        // Restores the draft into the input, then 200 ms later reads the input's current text
        // rather than the argument: empty text hides the keyboard and disables sending, other text
        // raises the keyboard, focuses the input, moves the cursor to the end and enables sending.
        boolean want2Show = !ServiceLocator.getTextUtils().isEmpty(draft, false);
        if (mEtReplyText != null) {
            // With a draft, keeps the keyboard up on the next collapse of the risk tip.
            // onClickTipTrigger clears this flag after one use.
            mDonHideImeWhenHasDraft = want2Show;
            mEtReplyText.setText(want2Show ? draft : "");
            mEtReplyText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppCompatEditText mEtReplyText = ChatFragment.this.mEtReplyText;
                    if (mEtReplyText == null) {
                        return;
                    }

                    String draft = mEtReplyText.getText().toString();
                    if (ServiceLocator.getTextUtils().isEmpty(draft, false)) {
                        KeyboardUtils.hideKeyboard(ChatFragment.this.mEtReplyText);
                        enabledSendButton(false);
                    } else {
                        KeyboardUtils.showKeyboard(ChatFragment.this.mEtReplyText);
                        ChatFragment.this.mEtReplyText.requestFocus();
                        ChatFragment.this.mEtReplyText.setSelection(draft.length());
                        enabledSendButton(true);
                    }
                }
            }, 200L);
        }
    }

    /**
     * 更新页面和框内位置
     *
     * @param chatGoodsVo
     */
    @Override
    public void updateViewByInfoDetail(ChatHunterVo chatGoodsVo) {
        if (hasCancelCallback()) {
            return;
        }
        // The header gets the peer id and the presenter's cancellable; its result callback
        // switches the input on or off when it reports a Boolean, checking mPresenter because it
        // can fire late.
        if (mViewHead != null) {
            mViewHead.setUserId(getPresenter().getHunterContext().toUser.getUserId());
            mViewHead.setCancellable(((ChatPresenter) getPresenter()).getCancellable());
            mViewHead.setListener(new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    if (null != result && result instanceof Boolean && null != mPresenter) {
                        mPresenter.setInputEnabled((Boolean) result);
                    }
                }
            });

        }
        // The product card is bound even when the header is missing; a null vo leaves the card as
        // it was.
        updateTopInfoView(chatGoodsVo);
    }

    private void updateTopInfoView(ChatHunterVo chatGoodsVo) {
        if (chatGoodsVo == null) {
            return;
        }
        if (mChatInfoView != null) {
            mChatInfoView.bind(chatGoodsVo);
        }
    }

    @Override
    public void updateViewByUserDetail(UserBaseVo userDetailVo) {
        if (hasCancelCallback()) {
            return;
        }
        if (null != userDetailVo) {
            mViewHead.setTitle(userDetailVo.getUserName());
        }
    }

    // 高清大图
    @Override
    public void showBigImageExplorer(List<ChatMsgBase> msgList, long clientId,
                                     String vcId, boolean supportScannerRec, boolean supportInfoBarClick, boolean isVolumeOn) {
        // Builds a gallery of every image and valid video in the conversation and opens it at the
        // tapped message. index counts only those media items, so firstPosition is the message's
        // place among them. Example: text, image, a video with the clicked clientId, image gives
        // firstPosition 1. A non-positive client id opens nothing.
        if (clientId <= 0) {
            return;
        }
        int firstPosition = -1;
        List<MediaVo> datalist = new ArrayList<>();
        int index = 0; // 仅限图片和视频
        for (ChatMsgBase update : msgList) {
            ChatMsgImage msgImage = ChatMsgImage.check(update);
            if (msgImage != null) {
                MediaVo item;
                // 图片
                if (msgImage.isOriginal()) {
                    // Original-quality images carry the full URL, a thumbnail resized to 800, the
                    // local path and the size, wrapped as media kind 2.
                    OriginalPicVo picItem = new OriginalPicVo();
                    picItem.setImageUrl(msgImage.getImgUrl());
                    picItem.setThumbnailUrl(FrescoImageUtils.resizeUrl(msgImage.getImgUrl(), 800));
                    picItem.setLocalPath(msgImage.getImgSourcePath());
                    picItem.setImageSize(msgImage.getImgSize());
                    item = new MediaVo(2, picItem);
                } else {
                    // Other images use the first non-empty of the remote URL, the compressed path
                    // and the source path, wrapped as media kind 0.
                    String imgUrl = msgImage.getImgUrl();
                    if (ServiceLocator.getTextUtils().isEmpty(imgUrl, false)) {
                        imgUrl = msgImage.getImgCompressPath();
                    }
                    if (ServiceLocator.getTextUtils().isEmpty(imgUrl, false)) {
                        imgUrl = msgImage.getImgSourcePath();
                    }
                    item = new MediaVo(0, imgUrl);
                }
                if (msgImage.getClientId() == clientId) {
                    firstPosition = index;
                }
                datalist.add(item);
                index++;
            } else {
                ChatMsgVideo videoVo = ChatMsgVideo.check(update);
                // Invalid videos are skipped and do not advance index.
                if (videoVo != null && videoVo.isValid()) {
                    boolean isNeedMute = false;
                    // Only the tapped video takes isVolumeOn as its mute flag; every other video
                    // gets false.
                    if (videoVo.getClientId() == clientId) {
                        isNeedMute = isVolumeOn;
                        firstPosition = index;
                    }
                    VideoVo vo = new VideoVo();
                    vo.setPicUrl(videoVo.getVideoPicUrl());
                    vo.setPicLocalPath(videoVo.getVideoPicPath());
                    vo.setPicmd5(videoVo.getVideoPicMd5());
                    vo.setVideoUrl(videoVo.getVideoUrl());
                    vo.setVideoLocalPath(videoVo.getVideoPath());
                    vo.setVideomd5(videoVo.getVideoMd5());
                    // Size and recording length are handed over as strings.
                    vo.setVideoSize(String.valueOf(videoVo.getVideoSize()));
                    vo.setRecordTime(String.valueOf(videoVo.getVideoLength()));

                    MediaVo item1 = new MediaVo(1, vo);
                    item1.setNeedMute(isNeedMute);
                    datalist.add(item1);
                    index++;
                }
            }
        }

        // When the clicked message is not among the media, the viewer opens at the last item.
        firstPosition = firstPosition < 0 ? datalist.size() - 1 : firstPosition;
        OriginalMediaView mediaView = new OriginalMediaView();
        mediaView.setFromWhere(TAG);
        mediaView.setMode("REVIEW_MODE");
        mediaView.setRefreshListener(null); // 不需要列表刷新
        mediaView.setMediaList(datalist);
        mediaView.setFirstPosition(firstPosition);
        mediaView.show(getFragmentManager());
        // Volume control and QR recognition follow the flags; recognition reuses the fragment's
        // scan controller, and the supplement bar gets the goods info id parsed as a long, 0 when
        // it does not parse.
        if (isVolumeOn) {
            mediaView.enableVolumeControl(0);
        }
        mediaView.setRecognizeQrEnabled(supportScannerRec);
        if (supportScannerRec) {
            mediaView.setQrCodeCommand(mZZCommandController);
        }
        mediaView.setSupplementEnabled(supportInfoBarClick);
        if (supportInfoBarClick) {
            mediaView.setInfoId(ServiceLocator.getNumberUtils()
                    .parseLong(getPresenter().getHunterContext().hunterVo.getInfoId(), 0L));
        }
        // 预览大图过程中，关闭气泡
        mViewHead.dismissBubble();
    }

    /*==================
     * 验证码相关 start
     ==================*/
    @Override
    public void jumpToCaptchaView() {
        // Opens the slide captcha for a result under CODE_CAPTCHA, which onActivityResult hands to
        // the presenter.
        RouteHelper.fromUrl("ralsavex://jump/core/slideCaptcha/jump").setRequestCode(CODE_CAPTCHA).jumpWithFragment(this);
    }

    /*==================
     * 验证码相关 end
     ==================*/

    @Override
    public void appendInputEditText(String str) {
        // Appends at the end rather than at the cursor, moves the cursor to the end and returns to
        // keyboard mode if a panel was showing; a null string changes nothing.
        if (mEtReplyText != null && str != null) {
            mEtReplyText.setText(mEtReplyText.getText() + str);
            mEtReplyText.setSelection(mEtReplyText.getText().length());
            //不在键盘模式，则切回到键盘模式继续文字编辑
            if (!mIsKeyboardShown) {
                PanelUtils.showPanel(mLayoutPanel, mEtReplyText);
            }
        }
    }

    private void checkBlockSendMsg(ChatGoodsVo chatGoodsVo) {
    }

    private void updateTopRiskTip(final ChatHunterVo chatGoodsVo) {
    }

    /**
     * 显示拉黑对方提示
     */
    public void showBlockOppositePrompt() {
        // Blocking prompt with cancel and settings labels; code 1002 logs and, while attached,
        // sends the main module's jumpToSelfMask request without a callback.
        DialogBuilder.create().setTag("titleContentLeftAndRightTwoBtnType")
                .setConfig(
                        new DialogParams<>()
                                .setContent(ServiceLocator.getResourceProvider().getString(R.string.chat_user_block_prompt))
                                .setItems(new String[]{
                                        ServiceLocator.getResourceProvider().getString(R.string.cancel),
                                        ServiceLocator.getResourceProvider().getString(R.string.go_to_settings)
                                })
                )
                .setSettings(
                        new DialogLayoutConfig()
                                .setGravity(0)
                )
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (event.getCode() == 1002) {
                            ClientLogUtil.logEvent("PAGECHAT", "chatGoSetBlackList");
                            if (getActivity() != null) {
                                ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("ApiBradge")
                                        .setAction("jumpToSelfMask").build().send(null);
                            }
                        }
                    }
                }).show(getFragmentManager());
    }

    /**
     * 显示被对方拉黑提示
     */
    public void showBlockedByOppositePrompt() {
        ToastBuilder.makeWithContext(getActivity(), getString(R.string.chat_user_blocked_prompt), CroutonStyle.ALERT).show();
    }

    /**
     * 显示中风控弹窗
     *
     * @param popupVo 风控弹窗数据
     */
    @Override
    public void showMiddleRiskTipPopup(final ChatSpamPopupVo popupVo) {
        if (getFragmentManager() != null) {
            // The target URL is captured once and used by all three log events; null popup data
            // logs null.
            final String trackUrl = popupVo == null ? null : popupVo.getTargetUrl();
            DialogBuilder.create()
                    .setTag("IMDialogRiskTip")
                    .setSettings(
                            new DialogLayoutConfig()
                                    .setCloseOnBack(false)
                                    .setGravity(0)
                    )
                    .setConfig(
                            new DialogParams<>()
                                    .setData(popupVo)
                    )
                    .setCallbacks(new DialogCallbacks() {
                        @Override
                        public void onBind(DialogEvent event, Dismissable dismissable) {
                            if (dismissable != null) {
                                // The dialog is dismissed before the button code is handled.
                                dismissable.dismiss(null);
                            }
                            // Code 0 opens the target URL in the web page only when the activity,
                            // data and URL are all present, and logs the click either way; code 1
                            // only logs a cancel.
                            switch (event.getCode()) {
                                case 1:
                                    ClientLogUtil.logEvent("PAGECHAT", "chatRiskTipAlertCancel", "v0", trackUrl);
                                    break;
                                case 0:
                                    if (getActivity() != null && popupVo != null && !ServiceLocator.getTextUtils().isEmpty(popupVo.getTargetUrl(), false)) {
                                        RouteHelper.newJumpBus()
                                                .module("core").page("web").action("jump")
                                                .putString("url", popupVo.getTargetUrl())
                                                .jumpWithContext(getActivity());
                                    }
                                    ClientLogUtil.logEvent("PAGECHAT", "chatRiskTipAlertClick", "v0", trackUrl);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).show(getFragmentManager());
            // The show event is logged after the dialog is requested, and only when a fragment
            // manager was available.
            ClientLogUtil.logEvent("PAGECHAT", "chatRiskTipAlertShow", "v0", trackUrl);
        }
    }

    /**
     * 显示没有关注微信提示
     */
    @Override
    public void showNoFollowWechatPopup() {
        // Only records that the follow popup is up; the back handlers then finish straight away
        // until getShowPushOrWechatDialogCallBack clears the flag.
        mIsWechatPopupShown = true;
    }

    /**
     * 显示拍打提醒
     *
     * @param message 拍打消息
     * @param resp    消息内容
     */
    public void showPokeSettingDialog(final ChatMsgBase message, ClickPokeMessageResp resp) {
        // Skipped for a null response or after destruction; the content comes from the response
        // and both button labels from resources.
        if (resp == null || hasCancelCallback()) {
            return;
        }
        mPrivatePhoneDialogV2 = DialogBuilder.create()
                .setTag("titleContentTopAndBottomTwoBtnType")
                .setConfig(
                        new DialogParams<>()
                                .setContent(resp.getContent())
                                .setItems(new String[]{
                                        ServiceLocator.getResourceProvider().getString(R.string.poke_setting_dialog_btn_positive),
                                        ServiceLocator.getResourceProvider().getString(R.string.poke_setting_dialog_btn_negative)
                                })
                )
                .setSettings(
                        new DialogLayoutConfig()
                                .setGravity(0)
                )
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        switch (event.getCode()) {
                            case 1003:
                                // The poke is requested only while the presenter still exists. The
                                // click is logged either way.
                                if (!hasCancelCallback()) {
                                    getPresenter().requestCreatePoke(message);
                                }
                                ClientLogUtil.logEvent("PAGECHAT", "chatPokeEnterMsgAlertBtnClick", "type", "1");
                                break;
                            case 1004:
                                ClientLogUtil.logEvent("PAGECHAT", "chatPokeEnterMsgAlertBtnClick", "type", "0");
                                break;
                            default:
                                break;
                        }
                        // The reference is cleared after any event, so hidePokeSettingDialog then
                        // has nothing to close.
                        mPrivatePhoneDialogV2 = null;
                    }
                }).show(getFragmentManager());
        ClientLogUtil.logEvent("PAGECHAT", "chatPokeEnterMsgAlertShow");
    }

    /**
     * 隐藏拍打提醒
     */
    public void hidePokeSettingDialog() {
        // Closes the poke prompt only while it is still held, then drops the reference.
        if (mPrivatePhoneDialogV2 != null) {
            mPrivatePhoneDialogV2.close();
            mPrivatePhoneDialogV2 = null;
        }
    }

    /**
     * 显示拨打电话的弹窗
     *
     * @param data 弹窗的数据
     */
    @Override
    public void showDialSellerDialog(final PrivatePhoneDialogVo data) {
        // Shown only with data and a live presenter; the info id logged with every event is read
        // from the presenter's goods vo.
        if (data != null && !hasCancelCallback()) {
            mPrivatePhoneDialog = DialogBuilder.create()
                    .setTag("titleContentLeftAndRightTwoBtnType")
                    .setConfig(
                            new DialogParams<>()
                                    .setTitle(data.getTitle())
                                    .setContent(data.getContent())
                                    .setItems(new String[]{
                                            ServiceLocator.getResourceProvider().getString(R.string.dialog_default_cancel),
                                            ServiceLocator.getResourceProvider().getString(R.string.dial)
                                    })
                    )
                    .setSettings(
                            new DialogLayoutConfig()
                                    .setGravity(0)
                    )
                    .setCallbacks(new DialogCallbacks() {
                        @Override
                        public void onEvent(DialogEvent event) {
                            switch (event.getCode()) {
                                // Code 1002 shows the busy state and asks the presenter for a
                                // private number; 1001 only logs the close. The reference is
                                // cleared after any event.
                                case 1002:
                                    setOnBusy(true);
                                    getPresenter().requestPrivatePhone();
                                    ClientLogUtil.logEvent("pageChatDialPopup", "dialBtnClick", "sourceType", "1",
                                            "infoId", String.valueOf(getPresenter().getHunterContext().hunterVo.getInfoId()));
                                    break;
                                case 1001:
                                    ClientLogUtil.logEvent("pageChatDialPopup", "closeBtnClick", "sourceType", "1",
                                            "infoId", String.valueOf(getPresenter().getHunterContext().hunterVo.getInfoId()));
                                    break;
                                default:
                                    break;
                            }
                            mPrivatePhoneDialog = null;
                        }
                    }).show(getFragmentManager());
            ClientLogUtil.logEvent("pageChatDialPopup", "popupShow", "sourceType", "1",
                    "infoId", String.valueOf(getPresenter().getHunterContext().hunterVo.getInfoId()));
        }
    }

    /**
     * 隐藏拨打电话的弹窗
     */
    @Override
    public void hideDialSellerDialog() {
        // Closes the dial dialog only while it is still held, then drops the reference.
        if (mPrivatePhoneDialog != null) {
            mPrivatePhoneDialog.close();
            mPrivatePhoneDialog = null;
        }
    }

    /**
     * 获取推送或微信弹窗回调
     */
    @Override
    public DialogCallbacks getShowPushOrWechatDialogCallBack() {
        return new DialogCallbacks() {
            @Override
            public void onEvent(DialogEvent event) {
                // Codes 1, 3 and 4 clear the follow-popup flag and finish the page; any other code
                // leaves the flag set.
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
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 显示相关快捷帮助浮窗
     */
    @Override
    public void showHunterQuickReply(HunterQuickReplyVo replyVo) {
        // Fills the quick-reply panel and may open it. Sellers only get entries with a non-blank
        // answer, and bubbleSize counts what remains; buyers get the list unchanged. Role 2 is set
        // for a seller and 1 otherwise. Replies and role are set even when the following check
        // returns for a missing presenter or peer, a zero peer id or no entries.
        if (null == replyVo) {
            return;
        }

        List<HunterQuickReplyVo.HunterQuickReplyItemVo> replyVoList = replyVo.getQuickReplyList();
        if (ServiceLocator.getListUtils().isEmpty(replyVoList)) {
            return;
        }

        int bubbleSize = 0;
        ArrayList<HunterQuickReplyVo.HunterQuickReplyItemVo> itemVos = new ArrayList<>();
        if (replyVo.isSeller()) {
            // filter empty answer
            HunterQuickReplyVo.HunterQuickReplyItemVo item;
            for (int i = 0; i < ServiceLocator.getListUtils().size(replyVoList); i++) {
                item = ServiceLocator.getListUtils().get(replyVoList, i);
                if (ServiceLocator.getTextUtils().isBlank(item.getAnswer(), true)) {
                    continue;
                }
                itemVos.add(item);
            }
            // 重新计数
            bubbleSize = ServiceLocator.getListUtils().size(itemVos);
            mQuickReplyProxy.setQuickReplies(itemVos);
        } else {
            bubbleSize = ServiceLocator.getListUtils().size(replyVoList);
            mQuickReplyProxy.setQuickReplies(replyVoList);
        }
        mQuickReplyProxy.setRole(replyVo.isSeller() ? 2 : 1);
        if (getPresenter() == null
                || getPresenter().getHunterContext().toUser == null
                || getPresenter().getHunterContext().toUser.getUserId() == 0
                || bubbleSize <= 0) {
            return;
        }
        mQuickReplyProxy.setKeyboardMode();

        final View triggerView = mQuickReplyProxy.getQuickReplyButton();
        final String curDraft
                = mEtReplyText == null ? null : mEtReplyText.getText().toString();
        // The quick-reply button is clicked for the user only when the input is empty, 260 ms
        // later, and only if the fragment is still attached and not cancelled, so a typed draft is
        // never covered.
        if (null != triggerView && TextUtils.isEmpty(curDraft)) {
            triggerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDetached() || hasCancelCallback()) {
                        return;
                    }

                    triggerView.callOnClick();
                }
            }, 260);
        }
    }

    /**
     * 显示店铺提醒
     */
    @Override
    public void showHunterShopReminder(HunterShopRemindVo shopRemindVo) {
        if (null == shopRemindVo) {
            return;
        }
        showRemindView(shopRemindVo.getRemind(), shopRemindVo.isSeller());
    }

    private void showRemindView(final String text, final boolean type) {
        // Adds the reminder as a list header. Seller reminders start collapsed at three lines with
        // the layout's own expand label; others start fully expanded with the collapse label and
        // an up arrow. Blank text adds nothing, and each call adds another header.
        if (ServiceLocator.getTextUtils().isBlank(text, true)) {
            return;
        }
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.shop_remind_layout, mListView, false);
        final TextView tvRemind = headerView.findViewById(R.id.tv_remind);
        final TextView tv_expand_type = headerView.findViewById(R.id.tv_expand_type);
        final ImageView iv_expand_type = headerView.findViewById(R.id.iv_expand_type);
        LinearLayout ll_expand = headerView.findViewById(R.id.ll_expand);
        tvRemind.setText(text);
        if (type) {
            tvRemind.setMaxLines(SHOP_REMIND_MAX_LINES);
        } else {
            tvRemind.setMaxLines(Integer.MAX_VALUE);
            tv_expand_type.setText("点击收起");
            iv_expand_type.setImageResource(R.drawable.arrow_up);
        }
        ll_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current max line count holds the state: exactly SHOP_REMIND_MAX_LINES means
                // collapsed, so a tap expands; anything else means expanded, so a tap collapses.
                if (tvRemind.getMaxLines() == SHOP_REMIND_MAX_LINES) {
                    tvRemind.setMaxLines(Integer.MAX_VALUE);
                    tv_expand_type.setText("点击收起");
                    iv_expand_type.setImageResource(R.drawable.arrow_up);
                } else {
                    tvRemind.setMaxLines(SHOP_REMIND_MAX_LINES);
                    tv_expand_type.setText("展开全部");
                    iv_expand_type.setImageResource(R.drawable.arrow_down);
                }
            }
        });
        mListView.addHeaderView(headerView);
    }

    private void updateFloatTool(ChatGoodsVo chatGoodsVo) {
    }

    public void showUserPunishDialog(UserPunishVo vo) {
        // Shows the punishment dialog for the given vo; actions 0 and 1 are only logged.
        PunishDialogBuilder.create(getActivity(), vo)
                .setListener(new PunishDialogBuilder.OnPunishActionListener() {
                    @Override
                    public void onAction(int code) {
                        switch (code) {
                            case 0:
                                ClientLogUtil.logEvent("PAGECHAT", "chatPunishDialogKnowClick");
                                break;

                            case 1:
                                ClientLogUtil.logEvent("PAGECHAT", "chatPunishDialogReasonClick");
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * 显示实人认证弹窗
     */
    @Override
    public void jumpToRealPersonVerify() {
        if (hasCancelCallback()) {
            return;
        }
        if (mRealPersonVerifyDialog != null) {
            return;
        }
        RealPersonVerifyDialog.RealPersonVerifyVo realPersonVerifyVo = new RealPersonVerifyDialog.RealPersonVerifyVo();
        realPersonVerifyVo.text = "去认证";
        realPersonVerifyVo.imageUrl = "res:///" + R.drawable.real_person_verify_dialog_chat;
        // Neither an outside tap nor the back key closes it, so only a button does.
        mRealPersonVerifyDialog = DialogBuilder.create().setTag("realPersonVerifyDialog")
                .setConfig(
                        new DialogParams<RealPersonVerifyDialog.RealPersonVerifyVo>().setData(realPersonVerifyVo)
                )
                .setSettings(
                        // 拦截返回键
                        new DialogLayoutConfig().setCancelable(false)
                                .setCloseOnBack(false).setGravity(0)
                )
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        // Cleared first on any event so the dialog can be shown again later.
                        mRealPersonVerifyDialog = null;
                        // Code 1 asks the main module for a verification URL; the result is routed
                        // only while the fragment is alive, and a blank URL falls back to a fixed
                        // in-app verification route. The guide click is logged for every event.
                        if (event.getCode() == 1) {
                            ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("ApiBradge")
                                    .setAction("getRealPersonVerifyJumpUrlForChat").build()
                                    .send(new ApiCallback(String.class) {
                                        @Override
                                        public void onResult(int code, Object result) {
                                            handleResult(code, (String) result);
                                        }

                                        public void handleResult(int code, String url) {
                                            if (ChatFragment.this.hasCancelCallback()) {
                                                return;
                                            }

                                            if (ServiceLocator.getTextUtils().isBlank(url, false)) {
                                                url = "ralsavex://jump/core/realPersonAuth/jump?sourcecode=im_page";
                                            }
                                            RouteHelper.fromUrl(url).jumpWithContext(ChatFragment.this.getActivity());
                                        }
                                    });
                        }
                        ClientLogUtil.logEvent("authRealName", "guideGoAuthClick", "sourceType", "1");
                    }
                }).show(getFragmentManager());
        // The auto-show event is logged once the dialog has been requested.
        ClientLogUtil.logEvent("authRealName", "guideAutoPageShow", "sourceType", "1");
    }

    /**
     * 显示发送名片确认弹窗
     *
     * @param title   标题
     * @param content 内容
     * @param items   按钮文字
     */
    @Override
    public void showContactCardConfirmDialog(String title, String content, String[] items, DialogCallbacks dialogCallbacks) {
        // The caller supplies the title, content, button labels and callbacks; neither an outside
        // tap nor the back key closes this dialog.
        if (hasCancelCallback()) {
            return;
        }
        DialogBuilder.create().setTag("titleContentLeftAndRightTwoBtnType")
                .setConfig(
                        new DialogParams<>()
                                .setTitle(title)
                                .setContent(content)
                                .setItems(items)
                )
                .setSettings(
                        new DialogLayoutConfig()
                                .setCancelable(false)
                                .setCloseOnBack(false)
                                .setGravity(0)
                )
                .setCallbacks(dialogCallbacks).show(getFragmentManager());
    }

    /**
     * 显示发送名片入口弹窗
     *
     * @param isActive 是否主动
     */
    @Override
    public void showSelectContactCardDialog(final String isActive) {
        // Logs the entry click first, then opens a cancelable selector; codes 1 to 3 go to the
        // presenter together with isActive, while other codes and events after destruction are
        // ignored.
        ClientLogUtil.logEvent("PAGECHAT", "contactCardEntranceClick", "isActive", isActive);
        DialogBuilder.create().setTag("chatSelectCard")
                .setConfig(
                        // 设置初始数据，这里是一个字符串
                        new DialogParams<String>().setData("")
                )
                .setSettings(
                        // 设置弹窗属性
                        new DialogLayoutConfig()
                                .setCancelable(true)
                                .setGravity(1)
                )
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (hasCancelCallback()) {
                            return;
                        }
                        if (event != null) {
                            switch (event.getCode()) {
                                case 1:
                                case 2:
                                case 3:
                                    getPresenter().requestContactCard(event.getCode(), isActive);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }).show(getFragmentManager());
    }

    @Override
    public void showSendVoiceDialog(String businessCode) {
        if (hasCancelCallback()) {
            return;
        }

        // The A/B value for chatNavCall is read once when the dialog opens and logged with the
        // confirm click; a missing service gives an empty string.
        AbTestService abTestService = RemoteCaller.getInstance().getServiceCaller(AbTestService.class);
        String abv = null == abTestService ? "" : abTestService.getValue("chatNavCall");
        DialogBuilder.create()
                .setTag("titleContentLeftAndRightTwoBtnType")
                .setConfig(
                        new DialogParams<>()
                                .setTitle("")
                                .setContent("是否与对方进行语音通话？")
                                .setItems(new String[]{"取消", "确认"})
                )
                .setSettings(
                        new DialogLayoutConfig()
                                .setCancelable(false)
                                .setCloseOnBack(false)
                                .setGravity(0)
                )
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        // Only code 1002 proceeds; every other event just closes the flow.
                        if (event.getCode() != 1002) {
                            return;
                        }
                        ChatHunterContext voiceVo = getPresenter().getHunterContext();
                        ClientLogUtil.logEvent("PAGECHAT", "voiceMsgConfirmClick", "from", businessCode
                                , "infoId", voiceVo.hunterVo.getInfoId(),
                                "abv", abv);

                        // An active call with a different user blocks the new call with a toast;
                        // an active call with this same peer continues to the calling page, as
                        // does having no call.
                        if (VoiceCallManager.getInstance().isCallActive()) {
                            if (!VoiceCallManager.getInstance().isPeer(String.valueOf(voiceVo.toUser.getUserId()))) {
                                ToastBuilder.make("正在语音通话，无法再次发起", CroutonStyle.CONFIRM).show();
                                return;
                            }
                        }
                        // The calling page gets both users' names and icons, the peer id as a long
                        // and the business code.
                        RouteHelper.newJumpBus().module("core").page("callingPage").action("jump")
                                .putString("selfUserName", voiceVo.fromUser.getUserName())
                                .putString("selfPortrait", voiceVo.fromUser.getUserIconUrl())
                                .putString("userName", voiceVo.toUser.getUserName())
                                .putString("userIcon", voiceVo.toUser.getUserIconUrl())
                                .putLong("targetUid", voiceVo.toUser.getUserId())
                                .putString("businessCode", businessCode)
                                .jumpWithContext(getContext());
                    }
                }).show(getFragmentManager());
    }

    //设置更新底部发送编辑框布局
    public void enabledSendButton(boolean enable) {
        // Switches the input row to child 1 when enabling and child 0 when disabling. Background
        // and text colour change only when the enabled state actually flips, detected through
        // isEnabled before setEnabled runs last; calling setEnabled earlier would stop the styling
        // from changing.
        if (mBtnSendReply == null) {
            return;
        }
        int displayedChild = mViewSwitcher.getDisplayedChild();
        if (enable) {
            if (displayedChild != 1) {
                mViewSwitcher.setDisplayedChild(1);
            }

            if (!mBtnSendReply.isEnabled()) {
                mBtnSendReply.setBackgroundResource(R.drawable.chat_input_button_red_bg);
                mBtnSendReply.setTextColor(ServiceLocator.getResourceProvider().getColor(R.color.white));
            }
        } else {
            if (displayedChild != 0) {
                mViewSwitcher.setDisplayedChild(0);
            }
            if (mBtnSendReply.isEnabled()) {
                mBtnSendReply.setBackgroundResource(R.drawable.chat_input_button_white_bg);
                mBtnSendReply.setTextColor(ServiceLocator.getResourceProvider().getColor(R.color.text_hard_gray_color));
            }
        }
        mBtnSendReply.setEnabled(enable);
    }

    public View getReplyEditText() {
        return mEtReplyText;
    }
}
