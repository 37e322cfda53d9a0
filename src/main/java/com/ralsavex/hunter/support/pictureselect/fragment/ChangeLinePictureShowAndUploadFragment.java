/*
 * Shows the selected pictures in a grid that wraps onto new lines. onCreateView inflates the
 * layout and gives the RecyclerView a GridLayoutManager whose column count comes from the fragment
 * arguments. It then adds a decoration that spaces the cells and, if a PictureListener presenter
 * is set, calls its onPictureAdd. onActivityResult passes a photo list from a returned Intent to
 * the same presenter. Most methods first hand their call to PatchProxy; when that reports the call
 * as supported, its result is returned and the body below is skipped.
 */
package com.ralsavex.hunter.support.pictureselect.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.config.SupportConfig;
import com.ralsavex.hunter.support.pictureselect.adapter.ChangeLinePictureShowAndUploadAdapter;
import com.ralsavex.hunter.support.picture.PictureListener;

import app.util2.UtilsRegistry;

import java.util.ArrayList;

/**
 * 描述：负责将已选择的图片展示出来，换行显示list
 * <p>
 */

@NBSInstrumented
public class ChangeLinePictureShowAndUploadFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView recyclerView;
    private ChangeLinePictureShowAndUploadAdapter adapter;
    private PictureListener presenter;
    /**
     * 编辑模式
     */
    private String editMode = "COVER_EDIT_MODE";

    /**
     * Get the span count from the argument "key_span_count", if not set in arguments, use 3
     * 默认一行显示3个
     *
     * @return span count
     */
    private int getSpanCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15652, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Falls back to 3 both when the fragment has no arguments and when the arguments have no
        // "key_span_count" entry.
        return getArguments() != null ? getArguments().getInt("key_span_count", 3) : 3;
    }

    /**
     * Worked out once, when the instance is created, as 12 dp in pixels. The same value sets the
     * gap beside each cell and the gap under it.
     */
    private int itemSpacing = UtilsRegistry.dimenUtil.toPixels(12F);

    public int getItemSpacing() {
        return itemSpacing;
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15658, new Class[0], RecyclerView.ItemDecoration.class);
        if (result.isSupported) {
            return (RecyclerView.ItemDecoration) result.result;
        }
        return new RecyclerView.ItemDecoration() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 15662, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                //设置item 左右占位空间 占位空间为 格子间距的一半

                if (adapter == null || parent == null) {
                    // With no adapter or no parent, every offset is cleared, so the cells touch.
                    outRect.set(0, 0, 0, 0);
                    return;
                }
                int adapterPosition = parent.getChildAdapterPosition(view);
                // A view that is being removed or is not yet bound reports NO_POSITION (-1). It
                // keeps the zeroed rect that RecyclerView passes in.
                if (-1 == adapterPosition) {
                    return;
                }
                // Each cell gets half the spacing on its left and half on its right, so neighbours
                // end up one full spacing apart. For example, with itemSpacing at 36 px, spaceAdd
                // is 18 and adjacent cells sit 18 + 18 = 36 px apart, while the outer cells keep
                // only 18 px at the grid edges. Every cell also gets the full spacing below it.
                int spaceAdd = getItemSpacing() / 2;
                outRect.set(spaceAdd, 0, spaceAdd, getItemSpacing());

            }

            // Draws nothing; the decoration only reserves space.
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            }

        };
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15657, new Class[0], RecyclerView.LayoutManager.class);
        if (result.isSupported) {
            return (RecyclerView.LayoutManager) result.result;
        }
        // Returns a new GridLayoutManager on each call, built on the application context. The span
        // count is read at that moment, so arguments must be set before the view is created for a
        // custom count to apply.
        return new GridLayoutManager(SupportConfig.getAppContext(), getSpanCount());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 15649, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the pair requestCode 1 and resultCode 111 is handled, and only while adapter is not
        // null. Every other result is ignored. The photos are read from the "shootPhotoResult"
        // extra as a raw list and passed to the presenter unchanged.
        if (requestCode == 1 && 111 == resultCode) {
            if (null != adapter) {
                ArrayList photos = data.getParcelableArrayListExtra("shootPhotoResult");
                presenter.onPicturesSelected(photos);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The instrumentation session opens first and closes on both return paths, the patched one
        // included, so each begin has a matching end.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 15645, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View patchProxy = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchProxy;
        }
        View view = inflater.inflate(R.layout.check_base_fragment_change_line_picture_show_and_upload, container, false);
        recyclerView = view.findViewById(R.id.fragment_selected_pic_show_layout);
        // The layout manager and decoration are attached before the presenter is notified, so the
        // list is already set up when onPictureAdd runs.
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.addItemDecoration(createItemDecoration());
        if (presenter != null) {
            presenter.onPictureAdd();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;

    }

    @Override
    public void onResume() {
        // Only wraps super.onResume in instrumentation begin and end calls; onStart below does the
        // same.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

}
