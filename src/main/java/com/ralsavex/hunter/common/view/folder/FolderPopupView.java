/*
 * Shows a list of folders inside a popup container. createView inflates the panel, fills a
 * RecyclerView through FolderAdapter with the folder names and images, and registers with
 * EventBus. Tapping a row does not call the listener at once; it hands the container a dismiss
 * action that later reports the chosen index, and tapping the title clears that action. A
 * ShowPopupEvent plays the slide-out animation, drops the container and posts HidePopupEvent, and
 * unregisterBus ends the EventBus registration.
 */
package com.ralsavex.hunter.common.view.folder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.view.custompopwindow.container.DismissActionHolder;
import com.ralsavex.hunter.common.view.popup.HidePopupEvent;
import com.ralsavex.hunter.common.view.popup.IndexHolder;
import com.ralsavex.hunter.common.view.popup.OnIndexSelectedListener;
import com.ralsavex.hunter.common.view.popup.ShowPopupEvent;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.pictureselect.adapter.FolderAdapter;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.lib.util.AppHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:点击相册文件夹分类列表视图
 */
@NBSInstrumented
public class FolderPopupView implements PopupContent, ContainerAware, View.OnClickListener, FolderAdapter.OnItemClickListener {
    /**
     * Passed to the PatchProxy.proxy calls here; when one reports isSupported, its method returns
     * early with the proxy's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View rootView;
    private View titleView;
    private ZZTextView titleTextView;

    /**
     * Assigned only through setContainer, and only when the container implements
     * DismissActionHolder; onEventMainThread sets it back to null, after which row taps queue
     * nothing.
     */
    private DismissActionHolder dialogContainer;
    private boolean darkTheme;
    private OnIndexSelectedListener listener;

    private RecyclerView recyclerView;
    private FolderAdapter adapter;

    private List<String> folderNames;
    private List<ImageViewVo> images;

    /**
     * The lists are stored as given; folderNames drives the rows and may be null, in which case
     * showFolders shows an empty panel.
     */
    public FolderPopupView(boolean darkTheme, List<String> folderNames, List<ImageViewVo> images, OnIndexSelectedListener listener) {
        this.darkTheme = darkTheme;
        this.folderNames = folderNames;
        this.images = images;
        this.listener = listener;
    }


    private void showFolders() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10781, new Class[0], void.class).isSupported) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        // Cancels an animation still running, such as the slide-out from a ShowPopupEvent, before
        // sliding in again.
        if (recyclerView.getAnimation() != null) {
            recyclerView.getAnimation().cancel();
        }
        recyclerView.setVisibility(View.VISIBLE);
        // The RecyclerView is made visible before this check, so a null list still leaves an
        // empty, visible panel.
        if (folderNames == null) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        // The adapter is created once and reused; the layout manager, data and click listener are
        // set again on every call.
        if (adapter == null) {
            adapter = new FolderAdapter();
            recyclerView.setAdapter(adapter);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(AppHolder.AppContextHolder.getAppContext()));
        adapter.setData(folderNames, images);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
        // The anim resource must be a translate animation for this cast; fill-after keeps the list
        // at its end position once the animation finishes.
        TranslateAnimation translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(AppHolder.AppContextHolder.getAppContext(), R.anim.bu);
        recyclerView.startAnimation(translateAnimation);
        translateAnimation.setFillAfter(true);
    }

    @Override
    public void setContainer(Object container) {
        // Any other container type is ignored and the previously stored holder is kept.
        if (container instanceof DismissActionHolder) {
            dialogContainer = (DismissActionHolder) container;
        }
    }


    @Override
    public void unregisterBus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10783, new Class[0], void.class).isSupported) {
            return;
        }
        EventBusHelper.unregister(this);
    }

    @Override
    public View createView(View target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 10780,
                new Class[]{View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with the target's layout params but not attached; the caller adds the returned
        // view.
        rootView = LayoutInflater.from(target.getContext()).inflate(R.layout.i_, (ViewGroup) target, false);
        titleView = rootView.findViewById(R.id.title);
        titleView.setOnClickListener(this);
        titleTextView = (ZZTextView) rootView.findViewById(R.id.mx);
        // Dark theme gives the title bar a white background and a resource text color; otherwise
        // the layout's own colors stay.
        if (darkTheme) {
            titleView.setBackgroundColor(0xffffffff);
            titleTextView.setTextColor(AppHolder.AppContextHolder.getColor(R.color.ib));
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.b0i);
        showFolders();
        // Registered once the views exist, because onEventMainThread reads recyclerView;
        // unregisterBus removes this registration.
        EventBusHelper.register(this);
        return rootView;
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10782, new Class[0], void.class).isSupported) {
            return;
        }
        // Only clears the pending action, so a row tapped earlier no longer reports its index.
        if (dialogContainer != null) {
            dialogContainer.setDismissAction(null);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10785, new Class[]{View.class},
                void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        AutoTrackClick.INSTANCE.autoTrackOnClick(v);

        // Only the title view has this listener, so any other id is ignored.
        if (v.getId() == R.id.title) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowPopupEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10784, new Class[]{ShowPopupEvent.class},
                void.class).isSupported) {
            return;
        }
        // Delivered on the main thread; does nothing before createView has set recyclerView.
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getAnimation() != null) {
            recyclerView.getAnimation().cancel();
        }
        Animation outAnim = AnimationUtils.loadAnimation(AppHolder.AppContextHolder.getAppContext(), R.anim.bz);
        recyclerView.startAnimation(outAnim);
        outAnim.setFillAfter(true);
        // With the container dropped, later row taps cannot queue an action; HidePopupEvent is
        // then posted on the bus.
        dialogContainer = null;
        EventBusHelper.post(new HidePopupEvent());

    }

    @Override
    public void onItemClick(final int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10786,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Selection is deferred: nothing is queued unless both listener and container exist, and
        // the index reaches the listener only when the container runs the action; tapping row 2
        // stores a runnable that calls onIndexSelected(IndexHolder.of(2)).
        if (listener != null && dialogContainer != null) {
            dialogContainer.setDismissAction(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10787, new Class[0],
                            void.class).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    // Checked again because the action runs later, after the tap itself.
                    if (listener != null) {
                        listener.onIndexSelected(IndexHolder.of(position));
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }
}
