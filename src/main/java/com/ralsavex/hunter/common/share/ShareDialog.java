/*
 * Shows a dialog that lists share platforms as a grid of channels. The platforms and the title
 * come from the dialog's ShareChannelGroup data. ViewInjector fills the ViewId fields in bindView,
 * and initViews then builds one ShareChannel per platform and installs the adapter and grid. A tap
 * on a channel sends event 2 with the chosen platform, while the cancel view sends event 1004 with
 * no data. Both paths close the dialog afterwards.
 */
package com.ralsavex.hunter.common.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import app.util2.UtilsRegistry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.share.adapter.ShareChannelAdapter;
import com.ralsavex.hunter.common.share.vo.ShareChannel;
import com.ralsavex.hunter.common.share.vo.ShareChannelGroup;
import com.ralsavex.hunter.support.share.platform.SharePlatform;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.dialog.utils.ViewId;
import com.ralsavex.uilib.dialog.utils.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under the data type name "shareDialog" and typed on ShareChannelGroup, which
 * getConfig().getData() returns in initViews.
 */
@NBSInstrumented
@DialogDataType(name = "shareDialog")
public class ShareDialog extends BaseDialog<ShareChannelGroup> implements View.OnClickListener
        , ShareChannelAdapter.OnChannelClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewId(id = R.id.title)
    @Keep
    private TextView mTitleTv;
    @ViewId(id = R.id.k2)
    @Keep
    private ZZRecyclerView mChannelRecyclerView;
    /**
     * needClickListener routes taps on this view to onClick, which matches on the same R.id.j4.
     */
    @ViewId(id = R.id.j4, needClickListener = true)
    @Keep
    private View cancel;
    /**
     * Rebuilt from scratch on every initViews call and handed to the adapter by reference.
     */
    private List<ShareChannel> channels;
    private ShareChannelAdapter channelAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.hu;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10283, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The data may be null; in that case the title text is left untouched and the channel loop
        // receives a null array.
        ShareChannelGroup config = getConfig().getData();
        SharePlatform[] channelList = config == null ? null : config.getPlatforms();
        if (config != null) {
            mTitleTv.setText(config.getTitle());
        }
        channels = new ArrayList<>();
        for (int i = 0; i < UtilsRegistry.collectionUtils.getArrayLength(channelList); i++) {
            SharePlatform channel = UtilsRegistry.collectionUtils.getArrayItem(channelList, i);
            // One channel per platform, kept in the platform array's order, so adapter positions
            // match array indexes.
            channels.add(ShareChannel.forPlatform(channel));
        }
        channelAdapter = new ShareChannelAdapter(channels);
        // Exactly three channels give a single row of three, and any other count uses two columns;
        // for example, five channels take three rows, with one cell in the last row.
        int spanCount = 2;
        if (channels.size() == 3) {
            spanCount = 3;
        }
        mChannelRecyclerView.setLayoutManager(new GridLayoutManager(getContext2(), spanCount));
        mChannelRecyclerView.setAdapter(channelAdapter);
        channelAdapter.setOnChannelClickListener(this);
    }

    @Override
    public void bindView(BaseDialog baseDialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{baseDialog, view}, this, changeQuickRedirect, false, 10285, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewInjector.injectViews(baseDialog, view);
    }

    @Override
    public void onChannelClick(ShareChannel channel, int index) {
        // A null channel is ignored and the dialog stays open.
        if (PatchProxy.proxy(new Object[]{channel, new Integer(index)}, this, changeQuickRedirect, false, 10286, new Class[]{ShareChannel.class, Integer.TYPE}, Void.TYPE).isSupported || channel == null) {
            return;
        }
        // The platform is sent before dismissDialog so that the event goes out while the dialog
        // still exists.
        notifyEventWithData(2, channel.getPlatform());
        dismissDialog();
    }

    @Override
    public void onClick(View v) {
        // Every exit path calls onClickEventExit to balance this enter call, including the early
        // return below.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10284, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        int id = v.getId();
        // Only the cancel id is handled here, because channel taps arrive through onChannelClick
        // instead.
        if (id == R.id.j4) {
            notifyEvent(1004);
            dismissDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
