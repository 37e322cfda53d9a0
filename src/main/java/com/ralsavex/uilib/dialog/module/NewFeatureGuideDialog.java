/*
 * Shows a guide dialog with a title, a text, a horizontally scrolling list of category cards and
 * one jump button, filled from NewFeatureGuideDialogParams in the config. bindView stores the
 * views and works out a scroll step from the screen width. initViews fills the views, wires the
 * list to a horizontal LinearLayoutManager, a GallerySnapHelper and a FeatureGuideAdapter, and
 * starts a timer that scrolls the list by that step every two seconds. onStop and onDestroyView
 * cancel the timer and onResume restarts it, all through one shared subscription field.
 */
package com.ralsavex.uilib.dialog.module;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.uilib.common.CommonStyleButton;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.presenter.BaseClickableDialog;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.util.GallerySnapHelper;

import com.ralsavex.hunter.R;
import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.Observer;

/**
 * Description : 新功能引导弹窗，点击其他地方弹窗退出
 */
@NBSInstrumented
@DialogDataType(name = "newFeatureGuideDialog")
public class NewFeatureGuideDialog extends BaseClickableDialog<NewFeatureGuideDialog.NewFeatureGuideDialogParams> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so onClick can tell a tap on the root view apart from a tap on the button.
     */
    private View rootView;

    private ZZTextView titleText;
    private ZZTextView contentText;
    private RecyclerView cateRecyclerView;
    private CommonStyleButton jumpButton;
    /**
     * Timer from scheduleAutoScroll; it stays null until initViews gets data and is replaced each
     * time onResume restarts it.
     */
    private Subscription scrollSubscription;
    /**
     * Pixels per automatic scroll step, set once in bindView.
     */
    private int scrollDistance;

    /**
     * The fields are read as they are, with no null or empty checks in this class.
     */
    @Keep
    public static class NewFeatureGuideDialogParams {
        public String title;
        public String content;
        public String buttonText;
        public String jumpUrl;
        public List<NewFeatureGuideCateVo> cates;
    }

    @Keep
    public static class NewFeatureGuideCateVo {
        public String cateImgUrl;
        public String cateWantDesc;
        public String cateId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_new_feature_guide_dialog_v2;
    }

    @Override
    public void bindView(BaseDialog<NewFeatureGuideDialogParams> innerDialog, @NonNull View rootView) {
        if (PatchProxy.proxy(new Object[]{innerDialog, rootView}, this, changeQuickRedirect, false, 37705,
                new Class[]{BaseDialog.class, View.class}, void.class).isSupported) {
            return;
        }
        // 滚动距离按屏幕宽度等比换算
        scrollDistance = (int) (111 * UtilsRegistry.screenUtils.getScreenWidth() / 375f);
        this.rootView = rootView;

        this.titleText = rootView.findViewById(R.id.tv_title);
        this.contentText = rootView.findViewById(R.id.tv_content);
        this.cateRecyclerView = rootView.findViewById(R.id.rv_idle_goods);
        this.jumpButton = rootView.findViewById(R.id.btn_jump);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37706,
                new Class[0], void.class).isSupported) {
            return;
        }
        DialogParams<NewFeatureGuideDialogParams> dialogParams = getConfig();
        // Missing config or data leaves the views blank and starts no timer, so scrollSubscription
        // stays null and onResume never starts one either.
        if (dialogParams == null || dialogParams.getData() == null) {
            return;
        }
        NewFeatureGuideDialogParams params = dialogParams.getData();
        this.titleText.setText(params.title);
        this.contentText.setText(params.content);
        GallerySnapHelper gallerySnapHelper = new GallerySnapHelper();
        gallerySnapHelper.attachToRecyclerView(this.cateRecyclerView);
        LinearLayoutManager cateLayoutManager = new LinearLayoutManager(getHostContext(), LinearLayoutManager.HORIZONTAL, false);
        this.cateRecyclerView.setLayoutManager(cateLayoutManager);
        this.cateRecyclerView.setAdapter(new FeatureGuideAdapter(params.cates));
        cateLayoutManager.setInitialPrefetchItemCount(1);
        this.jumpButton.setText(params.buttonText);
        // The jump URL travels on the button's tag and is read back in onClick.
        this.jumpButton.setTag(params.jumpUrl);
        this.jumpButton.setOnClickListener(this);
        // The root view gets the same listener, so taps on it close the dialog without a jump.
        this.rootView.setOnClickListener(this);

        this.scrollSubscription = scheduleAutoScroll(this.cateRecyclerView);
    }

    // 横向平滑滚动 scrollDistance
    private void scrollToNext(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 37708,
                new Class[]{RecyclerView.class}, void.class).isSupported) {
            return;
        }
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no
        // item is fully visible; -1 + 1 passes the check, so the scroll still runs.
        int completelyVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition();
        if (completelyVisibleItemPosition + 1 >= Integer.MAX_VALUE - 1) {
            // 接近边界不滚
            return;
        }
        // Scrolls by a pixel distance rather than to an item position, over 300 ms along an
        // accelerating curve.
        recyclerView.smoothScrollBy(scrollDistance, 0, new AccelerateInterpolator(), 300);
    }

    //自动滚动，rxjava封装
    private Subscription scheduleAutoScroll(RecyclerView recyclerView) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect,
                false, 37707, new Class[]{RecyclerView.class}, Subscription.class);
        if (patchProxyResult.isSupported) {
            return (Subscription) patchProxyResult.result;
        }
        // interval emits 0, 1, 2 and so on, with the first tick two seconds after subscribing;
        // observeOn moves each tick to the Android main thread, where the RecyclerView scroll must
        // run.
        return Observable.interval(2L, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .subscribe(new Observer() {

                    @Override
                    public void onCompleted() {
                    }

                    // Errors and completion are ignored; an error still ends the stream, and no
                    // scroll follows it.
                    @Override
                    public void onError(Throwable e) {
                    }

                    public void onTick(Long n) {
                        if (PatchProxy.proxy(new Object[]{n}, this, changeQuickRedirect, false, 37714,
                                new Class[]{Long.class}, void.class).isSupported) {
                            return;
                        }
                        scrollToNext(recyclerView);
                    }

                    // The raw Observer receives each tick as Object, which is cast to Long and
                    // passed to onTick for the scroll.
                    @Override
                    public void onNext(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 37715,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        
                        onTick((Long) o);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37711,
                new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroyView();
        // Unsubscribing after super.onDestroyView stops further ticks from scrolling a list whose
        // view is gone.
        if (scrollSubscription != null && !scrollSubscription.isUnsubscribed()) {
            scrollSubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37709,
                new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // Only a subscription that onStop cancelled is restarted, and a live one is left alone, so
        // resuming never runs two timers at once.
        if (scrollSubscription != null && scrollSubscription.isUnsubscribed()) {
            this.scrollSubscription = scheduleAutoScroll(this.cateRecyclerView);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37710,
                new Class[0], void.class).isSupported) {
            return;
        }
        super.onStop();
        if (scrollSubscription != null && !scrollSubscription.isUnsubscribed()) {
            scrollSubscription.unsubscribe();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37712,
                new Class[]{View.class}, void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Event 1004 is sent with the whole config, then the router opens the tag URL in the
        // clicked view's context, then the dialog closes.
        if (v.getId() == R.id.btn_jump) {
            notifyEventWithData(1004, getConfig());
            RouteHelper.fromUrl((String) v.getTag()).navigate(v.getContext());
            dismissDialog();
        } else if (v == this.rootView) {
            // 关闭弹框，不跳转
            notifyEventWithData(1000, getConfig());
            dismissDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
