/*
 * Shows the private-message page: a head bar, an announcement card used as the header of a child
 * ContactsListFragmentBravo, and a route entry that opens this page in a standalone activity.
 * onCreate reads KEY_FROM_OUTSIDE, which jump() sets to true. onCreateView then uses that flag in
 * initHeadBar before initMessageCenterHeader inflates the header, wires the tip views and commits
 * the child list. The announcement is fetched when the view is built and again on each resume
 * while the page is selected, and the result is kept so onClick can follow its jump url. Most
 * methods first offer the call to PatchProxy and return the redirected result when isSupported is
 * true.
 */
package com.ralsavex.module.im.business.contacts.bravo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.page.JumpingEntrancePublicActivity;
import com.ralsavex.base.page.titlebar.HeadBarController;
import com.ralsavex.module.im.common.utils.chat.QuickReplyConfig;
import com.ralsavex.module.im.common.utils.PushMessageUtils;
import com.ralsavex.module.im.common.utils.UrlUtils;
import com.ralsavex.module.im.vo.StaticWxPopupVo;
import com.ralsavex.module.im.vo.message.AnnouncementVo;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;
import com.ralsavex.hunter.support.ui.swipemenu.SwipeMenuRecyclerView;
import com.ralsavex.uilib.util.StatusBarUtils;
import com.ralsavex.util.interf.ResponseCallback;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.api.router.ApiRouter;
import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import app.util2.ResourceUtils;
import app.im.request.GetAnnouncementRequest;
import app.router.RouteJumper;
import app.router.core.RouteHelper;
import app.common.util.ServiceLocator;

/**
 * Bravo版消息中心
 */
@NBSInstrumented
@Route(action = "jump", pageType = "msgListPage", tradeLine = "core")
public class MessageCenterFragmentBravo extends BaseFragment implements View.OnClickListener, RouteJumper {

    /**
     * Robust redirect handle passed to every PatchProxy.proxy call; while it stays null the
     * methods run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 上次展示置顶告警的id
     */
    private static final String KEY_LAST_SHOW_ID = "key_msg_center_last_show_id";
    /**
     * 上次缓存置顶告警的时间戳
     */
    private static final String KEY_LAST_TIMESTAMP = "key_msg_center_last_timestamp";
    /**
     * The IM user's uid is part of the key, so each user keeps its own flag.
     */
    private static final String KEY_IS_CLOSE_NOTIFICATION = "key_is_close_notification" + UserInfo2.getInstance().getUid();

    /**
     * Intent extra and argument key. jump() writes true under it, and onCreate reads it back with
     * a default of false, so plain construction counts as embedded.
     */
    private static final String KEY_FROM_OUTSIDE = "KEY_FROM_OUTSIDE";

    private final int CLICK_FOLLOW_WECHAT = 123;

    private TextView mTvTipContent;
    private TextView mTvTipOperation;
    private View mLayoutAnnouncement;
    private boolean mIsNeedUpdateTopWarnData;
    private ViewGroup mLayoutContainer;

    private ContactsListFragmentBravo mContactsListFragment;

    /**
     * Chooses which url jumpToFollowWechat opens and how its follow parameter is built; no method
     * shown here assigns it, so it keeps its default of false.
     */
    private boolean mPushGuideImgRight;

    /**
     * 当前页面是否处于显示状态
     */
    private boolean mIsSelected = true;

    /**
     * 是否从外部路由跳转进入
     */
    private boolean mFromOutside = false;

    /**
     * 页面创建的时间戳
     */
    private long createTimestamp = System.currentTimeMillis();

    /**
     * Latest announcement handed to showAnnouncement, possibly null; onClick reads its jump url
     * from here.
     */
    private AnnouncementVo mAnnouncementVo;

    /**
     * Created in initHeadBar; initMessageCenterHeader uses it too, so initHeadBar must run first.
     */
    HeadBarController mHeadBar;

    public MessageCenterFragmentBravo() {

    }


    /**
     * Builds a horizontal row with a fixed 15dp block in the background colour, followed by a
     * separator-coloured view that fills the rest, giving a divider line indented from the left.
     */
    private View getNarrowDivider() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23878, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        View left = new View(getActivity());
        left.setBackgroundColor(ServiceLocator.app().getColor(R.color.zzWhiteColorForBackground));
        linearLayout.addView(left, ServiceLocator.dimens().dp2px(15.0F), LinearLayout.LayoutParams.MATCH_PARENT);

        View view = new View(getActivity());
        view.setBackgroundColor(ServiceLocator.app().getColor(R.color.zzGrayColorForSeparatorLine));
        linearLayout.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        return linearLayout;
    }

    @Override
    public void onStart() {
        // The NBS begin and end calls wrap super.onStart so the monitoring session times only the
        // framework start.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23871, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Logs the page-view event with the unread count and a 0/1 unread-dot flag; the detail
        // summary is added only when there is something unread, meaning count > 0 or a dot is set.
        int unreadCount = PushMessageUtils.getUnreadCount();
        if (unreadCount > 0 || PushMessageUtils.hasUnreadPoint()) {
            ClientLogUtil.logEvent(
                    "PAGEMESSAGE", "MESSAGECENTERSHOWPV",
                    "unreadCount", String.valueOf(PushMessageUtils.getUnreadCount()),
                    "unreadPoint", PushMessageUtils.hasUnreadPoint() ? "1" : "0",
                    "detail", PushMessageUtils.getUnreadSummary());
        } else {
            ClientLogUtil.logEvent(
                    "PAGEMESSAGE", "MESSAGECENTERSHOWPV",
                    "unreadCount", String.valueOf(PushMessageUtils.getUnreadCount()),
                    "unreadPoint", PushMessageUtils.hasUnreadPoint() ? "1" : "0");
        }
        // Read here so the flag is set before onCreateView passes it to initHeadBar and
        // initMessageCenterHeader.
        mFromOutside = getArguments() != null && getArguments().getBoolean(KEY_FROM_OUTSIDE, false);
    }

    private void initHeadBar(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 23873, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        mHeadBar = new HeadBarController(rootView);
        mHeadBar.setTitle("私聊消息");

        // Button visibility 1 is used when opened through the route and 0 when embedded. Only the
        // embedded case pads the root by the status bar height, and only on notched screens.
        if (mFromOutside) {
            mHeadBar.setButtonsVisibility(1);
        } else {
            mHeadBar.setButtonsVisibility(0);
            if (StatusBarUtils.hasNotch()) {
                rootView.setPadding(0, ServiceLocator.screen().getStatusBarHeight(), 0, 0);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // When a redirect handles the call, the NBS session is still closed before returning, so
        // begin and end stay paired on both paths.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 23872, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View view = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
        View rootView = inflater.inflate(R.layout.fragment_message_center, container, false);
        // The layout's part_line divider is hidden when it exists; a missing view is tolerated.
        View dividerView = rootView.findViewById(R.id.part_line);
        if (dividerView != null) {
            dividerView.setVisibility(View.GONE);
        }

        // Order matters: initHeadBar creates mHeadBar, which initMessageCenterHeader uses at its
        // end.
        initHeadBar(rootView);
        initMessageCenterHeader();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    /**
     * 初始化消息中心头部与联系人列表
     */
    private void initMessageCenterHeader() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23874, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent, so the layout params are set explicitly. The view becomes the
        // list header and is not attached to this fragment's root.
        mLayoutContainer = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_message_center, null);
        mLayoutContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Assigned before initCheatWarnView starts the announcement request, because the response
        // toggles this view.
        mLayoutAnnouncement = mLayoutContainer.findViewById(R.id.layout_announcement);

        initCheatWarnView(mLayoutContainer);

        // A new list fragment is created on each view creation and replaces any earlier one in
        // fragment_container, so mContactsListFragment always points at the one in the container.
        mContactsListFragment = new ContactsListFragmentBravo();
        mContactsListFragment.enableFooterNoDataFunc(true);
        //添加头部
        mContactsListFragment.setHeaderView(mLayoutContainer);

        // The pull-to-refresh callback is registered with an empty body, so a pull gesture
        // triggers nothing here.
        mContactsListFragment.setRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuRecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuRecyclerView> pullToRefreshBase) {
            }
        });

        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // instead of throwing.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, mContactsListFragment).commitAllowingStateLoss();

        // Repeats the visibility initHeadBar already set from the same flag.
        int buttonsVisibility = mFromOutside ? 1 : 0;
        mHeadBar.setButtonsVisibility(buttonsVisibility);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{hidden}, this, changeQuickRedirect, false, 23879, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // On hide the timestamp moves to now, so the page code from getPageNameCode changes for
        // the next display.
        if (hidden) {
            createTimestamp = System.currentTimeMillis();
        }
        mIsSelected = !hidden;
        // Only a transition to visible logs the page view, using the same two event shapes as
        // onCreate.
        if (mIsSelected) {
            if (PushMessageUtils.getUnreadCount() > 0 || PushMessageUtils.hasUnreadPoint()) {
                ClientLogUtil.logEvent(
                        "PAGEMESSAGE", "MESSAGECENTERSHOWPV",
                        "unreadCount", String.valueOf(PushMessageUtils.getUnreadCount()),
                        "unreadPoint", PushMessageUtils.hasUnreadPoint() ? "1" : "0",
                        "detail", PushMessageUtils.getUnreadSummary());
            } else {
                ClientLogUtil.logEvent(
                        "PAGEMESSAGE", "MESSAGECENTERSHOWPV",
                        "unreadCount", String.valueOf(PushMessageUtils.getUnreadCount()),
                        "unreadPoint", PushMessageUtils.hasUnreadPoint() ? "1" : "0");
            }
        }

        // The child list is told directly so it tracks the same hidden state as this page; it is
        // skipped before the view is built.
        if (mContactsListFragment != null) {
            mContactsListFragment.onHiddenChanged(hidden);
        }

        handleStatusBarChange(hidden);
    }

    private void handleStatusBarChange(boolean hidden) {
        //状态栏图标深浅色跟随页面显示状态
        if (PatchProxy.proxy(new Object[]{hidden}, this, changeQuickRedirect, false, 23880, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only devices where isMiuiDevice() is true switch the status bar: light mode while
        // visible, and back to normal when hidden.
        if (!StatusBarUtils.isMiuiDevice()) {
            return;
        }
        if (!hidden) {
            StatusBarUtils.setStatusBarLightMode(getActivity(), true);
        } else {
            StatusBarUtils.setStatusBarLightMode(getActivity(), false);
        }
    }

    private void initCheatWarnView(View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 23876, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both tip views come from the header, not from the fragment root; the operation button
        // routes its clicks to onClick.
        mTvTipContent = parent.findViewById(R.id.tv_tip_content);
        mTvTipOperation = parent.findViewById(R.id.tv_tip_operation);
        mTvTipOperation.setOnClickListener(this);
        initTopWarnData();
    }


    /**
     * 请求并展示顶部公告
     */
    private void initTopWarnData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23877, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a GET request from GetAnnouncementRequest and ties it to getCancellable(), so
        // leaving the page can cancel an in-flight fetch.
        GetAnnouncementRequest request = FormRequestEntity.get().setMethod(ReqMethod.GET)
                .addReqParamInfo(GetAnnouncementRequest.class);
        request
                .fetch(getCancellable(), new ResponseCallback() {
                    @Override
                    public void onComplete(Object data) {
                        // Inside the callback `this` is the anonymous ResponseCallback, so the
                        // redirect check targets that object, not the fragment.
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23889, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        showAnnouncement((AnnouncementVo) data);
                    }

                    /**
                     * 展示公告卡片
                     * @param data 数据
                     */
                    public void showAnnouncement(AnnouncementVo data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23888, new Class[]{AnnouncementVo.class}, Void.TYPE).isSupported)
                            return;
                        // Stored even when null, so a null response also clears what onClick can
                        // jump to.
                        mAnnouncementVo = data;
                        // With null data the text views keep their old content, but the card is
                        // hidden just below. The button appears only with a non-empty jump url.
                        if (data != null) {
                            mTvTipContent.setText(data.getContent());
                            mTvTipOperation.setText(data.getButtonDesc());
                            mTvTipOperation.setVisibility(TextUtils.isEmpty(data.getJumpUrl()) ? View.GONE : View.VISIBLE);
                        }
                        // The card is shown only for non-empty content. For example, content "" or
                        // null data gives "" and hides the card, while any text shows it.
                        String content = (data == null || TextUtils.isEmpty(data.getContent())) ? "" : data.getContent();
                        mLayoutAnnouncement.setVisibility(android.text.TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
                    }
                });
    }

    /**
     * 路由跳转入口，仅在Activity上下文中构建跳转Intent
     */
    @Override
    public Intent jump(Context context, RouteBus action) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, action}, this, changeQuickRedirect, false, 23885,
                new Class[]{Context.class, RouteBus.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        // Builds the Intent only for an Activity context; for any other context it returns null.
        // The Intent targets this fragment class without the host head bar, and sets
        // KEY_FROM_OUTSIDE so onCreate knows the page was opened through the route.
        if (context instanceof Activity) {
            return new JumpingEntrancePublicActivity.IntentBuilder().setTarget(context, MessageCenterFragmentBravo.class).setUseHeadBar(false).
                    putBooleanExtra(KEY_FROM_OUTSIDE, true).getIntent();
        }
        return null;
    }

    public void jumpToFollowWechat(boolean goAfterFollow) {
        if (PatchProxy.proxy(new Object[]{goAfterFollow}, this, changeQuickRedirect, false, 23884,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // url stays null if the config is absent or the lookup throws; the exception is printed
        // and swallowed, and then no page is opened.
        String url = null;
        try {
            StaticWxPopupVo wxPopupConfig = QuickReplyConfig.getWxPopupConfig();
            if (wxPopupConfig != null) {
                if (mPushGuideImgRight) {
                    url = wxPopupConfig.getAndroidPushGuideUrl();
                    // A null or empty push-guide url falls back to a fixed page so the reminder
                    // settings page still opens.
                    if (url == null || url.isEmpty()) {
                        // 设置提醒页如果获取不到正常线上地址，给出兜底地址
                        url = "https://m.market.example/platform/apppages/guidepushwechatv2/index.html";
                    }
                } else {
                    url = wxPopupConfig.getUrl();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Jumps only when the string check reports url as non-empty. Both branches add a push
        // parameter, "1" when system notifications are enabled for the app and "0" otherwise.
        if (!ServiceLocator.strings().isEmpty(url, false)) {
            // The push-guide page always gets follow=1; the other page passes goAfterFollow, so
            // false gives follow=0.
            if (mPushGuideImgRight) {
                // 推送引导页
                url = UrlUtils.buildUrl(url,
                        "follow", "1",
                        "push", ResourceUtils.areNotificationsEnabled() ? "1" : "0");
            } else {
                // 关注微信页
                url = UrlUtils.buildUrl(url,
                        "follow", goAfterFollow ? "1" : "0",
                        "push", ResourceUtils.areNotificationsEnabled() ? "1" : "0");
            }
            // The url is opened as a core web page titled with the message-notice setting string,
            // using the host activity as context.
            RouteHelper.newJumpBus()
                    .setTradeLine("core")
                    .setPageType("web")
                    .setAction("jump")
                    .putString("url", url)
                    .putString("title", ServiceLocator.app().getString(R.string.setting_message_notice))
                    .jumpWithContext(getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // When a redirect takes the click, onClickEventExit still runs so NBS enter and exit stay
        // paired.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23875, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        int id = v.getId();
        // Only the announcement button is handled. The jump url is checked again because the
        // button can still be clicked after a later response cleared or changed mAnnouncementVo.
        if (id == R.id.tv_tip_operation) {
            if (mAnnouncementVo != null && !TextUtils.isEmpty(mAnnouncementVo.getJumpUrl())) {
                RouteHelper.fromUrl(mAnnouncementVo.getJumpUrl()).jumpWithFragment(this);
            }
        }
        NBSActionInstrumentation.onClickEventExit();

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        // NBS resume end is also called on the redirected path to keep the session paired.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23881, new Class[]{}, Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        super.onResume();
        // Work is done only while the page is selected: the light status bar on isMiuiDevice()
        // devices, an IM login check sent through ApiRouter and tagged with this class name, and a
        // fresh announcement fetch.
        if (mIsSelected) {
            if (StatusBarUtils.isMiuiDevice()) {
                StatusBarUtils.setStatusBarLightMode(getActivity(), true);
            }
            // The request is sent with a null callback, so its reply is not handled here.
            ApiRouter.getInstance().newRequestBuilder()
                    .setModule("main")
                    .setController("ApiBradge")
                    .setAction("apiBradgeCheckIMLogin")
                    .putParam("apiBradgeLoginIMParamsTag", MessageCenterFragmentBravo.class.getSimpleName())
                    .build().send(null);
            initTopWarnData();
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23882, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23883, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    public void scrollToNextUnreadContact() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23887, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to the list; before the view is built it does nothing.
        if (mContactsListFragment != null) {
            mContactsListFragment.scrollToNextUnreadContact();
        }
    }

    @Override
    @NonNull
    public Pair getPageNameCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23886, new Class[]{}, Pair.class);
        if (proxyResult.isSupported) {
            return (Pair) proxyResult.result;
        }
        // The code is a pair of "13" and the creation or last-hide time modulo 1,000,000,000 as a
        // decimal string. For example, 5123456789012 gives "456789012".
        return new Pair("13", Long.toString(createTimestamp % 1000000000));
    }

}
