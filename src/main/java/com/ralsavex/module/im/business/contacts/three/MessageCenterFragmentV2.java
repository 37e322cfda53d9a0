/*
 * A router-registered message-center screen with a head bar, a common-question entry, a
 * pinned-contacts strip and a hot-sale list. onCreate reads whether the page was opened from
 * outside and creates ContactsTopFixModel. onCreateView builds ContactsPresenter with this
 * fragment as its view and wires the widgets, and onViewCreated asks the presenter to refresh and
 * load the hot-sale list. The presenter answers through initViewTopFix, updateViewTopFix,
 * updateViewUnreadTopFix and showHotListLayout, and clicks call back into the presenter. Most
 * methods first offer the call to PatchProxy and return early when a patch supports it.
 */
package com.ralsavex.module.im.business.contacts.three;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.ralsavex.hunter.bussiness.maintab.sell.adapter.HotSaleListAdapter;
import com.ralsavex.module.im.business.contacts.three.model.ContactsTopFixModel;
import com.ralsavex.module.im.business.contacts.three.presenter.ContactsLifecycle;
import com.ralsavex.module.im.business.contacts.three.presenter.ContactsPresenter;
import com.ralsavex.module.im.business.contacts.three.topfix.ContactsTopFixView;
import com.ralsavex.hunter.bussiness.maintab.sell.vo.HotSaleListInfo;
import com.ralsavex.hunter.bussiness.maintab.sell.vo.HotSaleLists;
import com.ralsavex.module.im.common.utils.PushMessageUtils;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.uilib.util.StatusBarUtils;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.common.util.ServiceLocator;
import app.router.RouteJumper;

import java.util.ArrayList;
import java.util.List;

@Route(tradeLine = "core", action = "jump", pageType = "msgCenter")
@NBSInstrumented
public class MessageCenterFragmentV2 extends BaseFragment implements RouteJumper, ContactsTopFixView {

    /**
     * Robust patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * jump puts true under this key, and onCreate reads the same key from the fragment arguments.
     */
    private final static String KEY_FROM_OUTSIDE = "KEY_FROM_OUTSIDE";
    private ContactsLifecycle mPresenter;
    /**
     * Starts true and is set to !isHidden in onHiddenChanged; onResume only sets the light status
     * bar while it is true.
     */
    private boolean mIsSelected = true;
    /**
     * Set once in onCreate and read by initHeadBar to choose button visibility and notch padding.
     */
    private boolean mFromOutside = false; // 是（true)否  通过外部跳转到该页面
    /**
     * Assigned in initHostListView, so showHotListLayout only works after onCreateView has run.
     */
    private RecyclerView rlHotList;

    /**
     * Taken at construction and reset each time the fragment is hidden; getPageNameCode derives
     * its second value from it.
     */
    private long createTimestamp = System.currentTimeMillis();

    // region ui - child views
    HeadBarController mHeadBar;

    /**
     * Created in onCreate, which runs before onCreateView, where initMsgGroupView adds its view;
     * the top-fix callbacks then push data into it.
     */
    private ContactsTopFixModel mModelTopFix;
    // endregion

    @Override
    @NonNull
    public Pair getPageNameCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23991, new Class[0], Pair.class);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        // Keeps the last nine decimal digits of the timestamp, and Long.toString drops leading
        // zeros, so millis ending in 000123456 give "123456".
        return new Pair<>("13", Long.toString(createTimestamp % 1000000000L));
    }


    private void handleStatusBarChange(boolean hidden) {
        // The boolean is boxed as a Byte (1 or 0) for the patch argument array.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23986, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // On devices that are not MIUI the status bar is left untouched.
        if (!StatusBarUtils.isMiuiDevice()) {
            return;
        }
        // Visible turns light mode on, hidden turns it off.
        if (!hidden) {
            StatusBarUtils.setStatusBarLightMode(getActivity(), true);
        } else {
            StatusBarUtils.setStatusBarLightMode(getActivity(), false);
        }
    }

    private void initCommonQuestionView(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23980, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        view.findViewById(R.id.ll_common_question).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Enter and exit bracket the click; each return path must call onClickEventExit.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24003, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);

                // The event is logged before the presenter opens the common-question page.
                ClientLogUtil.logEvent("hunterMessageCenterPage", "commonQuestionClick");
                mPresenter.openCommonQuestion();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initHeadBar(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23984, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mHeadBar = new HeadBarController(view);
        mHeadBar.setTitle(getString(R.string.message_center));
        // Opened from outside shows button set 1; otherwise set 0 is shown and, on notched
        // screens, the root is padded down by the status bar height.
        if (mFromOutside) {
            mHeadBar.setButtonsVisibility(1);
        } else {
            mHeadBar.setButtonsVisibility(0);
            if (StatusBarUtils.hasNotch()) {
                view.setPadding(0, ServiceLocator.statusBar().getStatusBarHeight(), 0, 0);
            }
        }
    }

    private void initHostListView(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23982, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        rlHotList = view.findViewById(R.id.rl_hot_list);

        // Inside this lambda, this is the fragment, while in the anonymous listener above it is
        // the listener object.
        view.findViewById(R.id.ll_to_order).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24002, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            ClientLogUtil.logEvent("hunterMessageCenterPage", "hotSaleClick");
            // Passes the fixed id "7", while hot-sale rows pass their own item's opt id.
            mPresenter.loadPostRights("7");
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    /**
     * 用topFix 实现msgGroupView
     */
    private void initMsgGroupView(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23981, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // The model's view is added once per onCreateView into this container.
        final LinearLayout layout = view.findViewById(R.id.ll_new_msg_center_group_container);

        // Created with the application context and no parent, then added with WRAP_CONTENT in both
        // directions.
        final View viewHolder
                = mModelTopFix.createView(ServiceLocator.app().getContext(), null);
        final LinearLayout.LayoutParams layoutParams
                = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        layout.addView(viewHolder, layoutParams);
    }

    public void showHotListLayout(HotSaleListInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 23992, new Class[]{HotSaleListInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list starts hidden in the layout, and showing it is left to this callback.
        rlHotList.setVisibility(View.VISIBLE);
        // Vertical scrolling is turned off, so the list does not scroll on its own.
        rlHotList.setLayoutManager(new LinearLayoutManager(ServiceLocator.app().getContext()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        HotSaleListAdapter adapter = new HotSaleListAdapter();
        // The cast requires getHotSaleLists to return an ArrayList instance.
        adapter.setItems((ArrayList<HotSaleLists>) info.getHotSaleLists());
        rlHotList.setAdapter(adapter);
        // Each row click logs the same event as the order entry, then asks the presenter with that
        // row's opt id.
        adapter.setListener(item -> {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 24001, new Class[]{HotSaleLists.class}, Void.TYPE).isSupported) {
                return;
            }
            ClientLogUtil.logEvent("hunterMessageCenterPage", "hotSaleClick");
            mPresenter.loadPostRights(item.getOptId());
        });
    }

    // region interface impl
    @Override
    @Nullable
    public Activity getHostActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24000, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        return super.getActivity();
    }

    public boolean isViewShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23998, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both the base class's visibility flag and Fragment.isVisible must be true.
        return isFragmentVisible() && isVisible();
    }


    @Override
    public void showBusying() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Busy state is delegated to BaseFragment.setOnBusy; hideBusying clears it the same way.
        setOnBusy(true);
    }

    @Override
    public void hideBusying() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23994, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOnBusy(false);
    }

    @Override
    public ICancellable getICancellable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23995, new Class[0], ICancellable.class);
        if (result.isSupported) {
            return (ICancellable) result.result;
        }
        // Hands the presenter the cancellable owned by BaseFragment.
        return getCancellable();
    }
    // endregion

    @Override
    public void updateViewTopFix(List<ContactsItem> topContactArr) {
        if (PatchProxy.proxy(new Object[]{topContactArr}, this, changeQuickRedirect, false, 23999, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no top activity the new list is dropped, not kept for later.
        if (ServiceLocator.app().getTopActivity() == null) return;
        mModelTopFix.updateData(topContactArr);
    }

    @Override
    public void updateViewUnreadTopFix(long userId, int status, long unreadCount) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(userId), Integer.valueOf(status), Long.valueOf(unreadCount)}, this, changeQuickRedirect, false, 23997, new Class[]{Long.TYPE, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same guard as above: unread changes arriving with no top activity are discarded.
        if (ServiceLocator.app().getTopActivity() == null) return;
        mModelTopFix.updateUnread(userId, status, unreadCount);
    }

    @Override
    public void initViewTopFix(@NonNull List<ContactsItem> topContactArr) {
        if (PatchProxy.proxy(new Object[]{topContactArr}, this, changeQuickRedirect, false, 23996, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Initial pinned contacts are also discarded when there is no top activity.
        if (ServiceLocator.app().getTopActivity() == null) return;
        mModelTopFix.setData(topContactArr);
    }

    @Override
    public Intent jump(Context context, RouteBus routeBus) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, routeBus}, this, changeQuickRedirect, false, 23990, new Class[]{Context.class, RouteBus.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // An intent is only built for an Activity context; any other context gets null.
        if (context instanceof Activity) {
            // The host's own head bar is turned off because initHeadBar draws one, and
            // KEY_FROM_OUTSIDE marks the page as opened from outside.
            return new JumpingEntrancePublicActivity.IntentBuilder()
                    .setTarget(context, MessageCenterFragmentV2.class)
                    .setUseHeadBar(false)
                    .putBooleanExtra(KEY_FROM_OUTSIDE, true)
                    .getIntent();
        }
        return null;
    }

    // region Fragment Life
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23978, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        ClientLogUtil.logEvent("hunterMessageCenterPage", "pageShow");

        // Missing arguments mean the page was not opened from outside.
        mFromOutside =
                getArguments() != null && getArguments().getBoolean(KEY_FROM_OUTSIDE, false);
        // Must exist before onCreateView, where initMsgGroupView calls createView on it.
        mModelTopFix = new ContactsTopFixModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 23979, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View rootView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return rootView;
        }
        final View view = inflater.inflate(R.layout.fragment_message_center_v2, container, false);
        final View partLine = view.findViewById(R.id.part_line);
        // The divider is optional in the layout and hidden when present.
        if (partLine != null) {
            partLine.setVisibility(View.GONE);
        }
        // The presenter is created here, not in onCreate, so each view recreation builds a new
        // one.
        mPresenter = new ContactsPresenter(this);
        mPresenter.onCreate();

        // initHeadBar depends on mFromOutside from onCreate, and the click handlers wired next
        // call mPresenter, so it must already exist.
        initHeadBar(view);
        initCommonQuestionView(view);
        initMsgGroupView(view);
        initHostListView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 23983, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after every view is wired, so presenter callbacks find rlHotList and
        // the top-fix view in place.
        mPresenter.refresh();
        mPresenter.loadHotSaleList();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isHidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23985, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(isHidden);
        if (isHidden) {
            // Resetting on hide gives the next page code a fresh value.
            createTimestamp = System.currentTimeMillis();
        }
        // The assignment both stores the new selection state and chooses the branch.
        if (mIsSelected = !isHidden) {
            // The unread summary is only attached when there is an unread count or an unread
            // point.
            if (PushMessageUtils.getUnreadCount() > 0 || PushMessageUtils.hasUnreadPoint()) {
                ClientLogUtil.logEvent("PAGEMESSAGE",
                        "MESSAGECENTERSHOWPV", "unreadCount", String.valueOf(PushMessageUtils.getUnreadCount()), "unreadPoint", PushMessageUtils.hasUnreadPoint() ? "1" : "0", "detail", PushMessageUtils.getUnreadSummary());
            } else {
                ClientLogUtil.logEvent("PAGEMESSAGE",
                        "MESSAGECENTERSHOWPV", "unreadCount", String.valueOf(PushMessageUtils.getUnreadCount()), "unreadPoint", PushMessageUtils.hasUnreadPoint() ? "1" : "0");
            }
        }
        // Runs whether the fragment was shown or hidden, switching light mode to match.
        handleStatusBarChange(isHidden);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23987, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        super.onResume();

        // Restores the light status bar on MIUI when the page is selected.
        if (mIsSelected && StatusBarUtils.isMiuiDevice()) {
            StatusBarUtils.setStatusBarLightMode(getActivity(), true);
        }
        // The presenter's onResume runs after super.onResume and the status bar update.
        mPresenter.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }
    // endregion
    @Override
    public void onStart() {
        // onStart has no patch guard; it is only bracketed by the NBS start begin and end calls.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
