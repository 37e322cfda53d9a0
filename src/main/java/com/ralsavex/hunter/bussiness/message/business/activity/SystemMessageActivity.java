/*
 * A routed screen that lists the system messages of one group, taking the title and group id from
 * route parameters. A single container is swapped among a list fragment, an empty fragment and an
 * error fragment according to the status passed to onStatusChanged. On creation the screen shows
 * the list and logs a show event that includes the group's unread count. A message-change callback
 * for a matching group shows the list again, and onClick refreshes the list data. The three
 * fragments are cached in fields, reused across status changes and cleared on destroy.
 */
package com.ralsavex.hunter.bussiness.message.business.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.message.business.fragment.SystemMessageEmptyFragment;
import com.ralsavex.hunter.bussiness.message.business.fragment.SystemMessageErrorFragment;
import com.ralsavex.hunter.login.session.StringUtils2;
import com.ralsavex.hunter.support.page.MpwHeadBarBaseActivity;
import com.ralsavex.im.sdk.db.bean.SystemMessageVo;
import com.ralsavex.module.im.business.sysmsg.SystemMessageFragment;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.chat.api.ChatApi;
import app.res.color.ClientLogUtil;
import app.im.notify.MessageChangeListener;
import app.ui.callback.StatusListener;
import app.util2.UtilsRegistry;

@NBSInstrumented
@Route(action = "jump", pageType = "sysMsgList", tradeLine = "core")
@RouteParam
public class SystemMessageActivity extends MpwHeadBarBaseActivity implements StatusListener, MessageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
    * 分类标题
    */
    @RouteParam(name = "title")
    private String mGroupName;

    /**
     * 分类id
     */
    @RouteParam(name = "groupId")
    private String mGroupId = "";

    private SystemMessageFragment mFragment;

    private SystemMessageEmptyFragment mFragmentEmpty;

    private SystemMessageErrorFragment mFragmentError;

    /**
     * A null fragment is ignored. commitAllowingStateLoss lets the swap happen even after the
     * state has been saved, at the cost of the transaction not being kept if the activity is
     * restored.
     */
    private void replaceFragment(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 7732, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.wk, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void realOnCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7727, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.realOnCreate();
        // Status 0 selects the list fragment; onStatusChanged uses only the status and ignores the
        // type argument.
        onStatusChanged(0, 0);
        ClientLogUtil.logEvent("pageSysMsgGroupList","sysMsgGroupListShow","groupId",mGroupId,"groupName",mGroupName,"unread",String.valueOf(ChatApi.getCoreProxy().getUnreadCount(UtilsRegistry.NUMBER.parseLong(mGroupId, 0L))));
    }

    @Override
    public CharSequence getHeadBarTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7728, new Class[0], CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }

        return mGroupName == null ? super.getHeadBarTitle() : mGroupName;
    }

    @Override
    public void onStatusChanged(int type, int status) {
        if (PatchProxy.proxy(new Object[]{type, status}, this, changeQuickRedirect, false, 7729, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        BaseFragment fragment = null;
        switch(status) {
            case 0:
                // A fresh list fragment is built when none exists or the cached one has a cancel
                // callback, and it receives the intent extras as arguments. Otherwise the cached
                // fragment is reused and only asked to update its data.
                if (mFragment == null || mFragment.hasCancelCallback()) {
                    mFragment = new SystemMessageFragment();
                    if (getIntent() != null) {
                        mFragment.setArguments(getIntent().getExtras());
                    }
                } else {
                    mFragment.updateData();
                }
                fragment = mFragment;
                break;
            case 1:
                if (mFragmentEmpty == null) {
                    mFragmentEmpty = new SystemMessageEmptyFragment();
                    // Built once with the intent extras, or with no arguments if there is no
                    // intent.
                    mFragmentEmpty.setArguments(getIntent() == null ? null : getIntent().getExtras());
                }
                fragment = mFragmentEmpty;
                break;
            // Any status other than 0 or 1 shows the error fragment, which is given no arguments.
            default:
                if (mFragmentError == null) {
                    mFragmentError = new SystemMessageErrorFragment();
                }
                fragment = mFragmentError;
                break;
        }
        replaceFragment(fragment);
    }

    @Override
    public void onClick(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 7730, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The type argument is ignored. The data is refreshed only when the list fragment exists
        // and has no cancel callback, which is the same test onStatusChanged uses to decide
        // whether to reuse it.
        if (mFragment != null && !mFragment.hasCancelCallback()) {
            mFragment.updateData();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7731, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        // The references are dropped after the superclass teardown so a later status change cannot
        // reuse fragments from a destroyed screen.
        mFragment = null;
        mFragmentEmpty = null;
        mFragmentError = null;
    }

    @Override
    public void onSystemMessageChanged(int systemMsgType, int notifyType, SystemMessageVo systemMessageVo, String title, String titleColor, String content, String contentColor) {
        if (PatchProxy.proxy(new Object[]{systemMsgType, notifyType, systemMessageVo, title, titleColor, content, contentColor}, this, changeQuickRedirect, false, 7733, new Class[]{Integer.TYPE, Integer.TYPE, SystemMessageVo.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only a change of type 1 whose title equals this screen's group id reloads the list,
        // through the same path used at creation.
        if (systemMsgType == 1 && StringUtils2.isEqual(title, this.mGroupId)) {
            onStatusChanged(0, 0);
        }
    }

    /**
     * Left-message, praise and private-message changes are ignored on this screen.
     */
    @Override
    public void onLeftMessageChanged(int notifyType, int quickReplyType, String quickReplyContent) {

    }

    @Override
    public void onPraiseMsgChanged(int notifyType, int unReadNum, String latestTitle) {

    }

    @Override
    public void onPrivateMessageChanged(int notifyType, int chatType, ChatMsgBase msgBase) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The instrumentation hook sees each event before normal dispatch and does not change the
        // result.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instrumentation calls bracket the superclass call; the same pattern is repeated for
        // restart, resume and start below.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
