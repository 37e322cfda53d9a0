/*
 * Lets the user pick a static cover frame for a video being edited. When the source is
 * "videoFromMultiPic" and the editor manager holds a cover list, that list fills the horizontal
 * thumbnail strip and its first item is selected. Otherwise nine frames are sampled from the video
 * and arrive one by one through the sample listener. Tapping a thumbnail makes it current and
 * previews its bitmap. "Complete" returns the chosen timestamp and the cache flag as an OK result.
 * onDestroy stops sampling and recycles only frames this fragment sampled.
 */
package com.ralsavex.shortvideo.editor.selectcover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.ugc.TXVideoInfoReader;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.shortvideo.ItemClickListener;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.editor.EditorManager;
import com.ralsavex.shortvideo.editor.adapter.CoverListAdapter;
import com.ralsavex.shortvideo.vo.CoverInfoVo;
import com.ralsavex.uilib.image.ZZImageView;

import app.common.util.ServiceLocator;

import java.util.List;

/**
 * Description: 选择静态封面Fragment
 */
@NBSInstrumented
public class SelectStaticCoverFragment extends SelectCoverBaseFragment implements ItemClickListener, View.OnClickListener {
    /**
     * Consulted by the PatchProxy checks at the top of methods; when a patch supports the call,
     * the method returns at once with the patch's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CoverListAdapter coverAdapter;
    private CoverInfoVo currentCover;
    private ZZImageView coverPreview;
    /**
     * True when covers came from the editor manager's shared list; it is sent back with the result
     * and stops onDestroy from recycling those bitmaps.
     */
    private boolean useCache;
    /**
     * Video duration split over nine samples; for example, a 9000 ms video gives 1000 ms.
     */
    private long sampleIntervalMs;
    /**
     * Appends each sampled frame to the adapter as it arrives; onDestroy sets this to null after
     * cancelling the reader.
     */
    private TXVideoInfoReader.OnSampleProgrocess sampleProgressListener = new TXVideoInfoReader.OnSampleProgrocess() {

        public static ChangeQuickRedirect changeQuickRedirect;
        CoverInfoVo lastCover;

        @Override
        public void sampleProcess(int index, Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{index, bitmap}, this, changeQuickRedirect, false, 34298, new Class[]{int.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            // The frame's position in the video. With a 1000 ms interval, index 3 gets timeMs
            // 3000.
            lastCover = new CoverInfoVo(index * sampleIntervalMs, bitmap);
            coverAdapter.addCover(lastCover);
            // The first frame clears the busy state set in initData. No frame is auto-selected on
            // this path, so currentCover stays null until a tap and "complete" does nothing before
            // then.
            if (coverAdapter.getItemCount() == 1) {
                setOnBusy(false);
            }
            Logger.log("SelectCoverActivity#sampleProcess-->index:%s", index);
        }

    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 34290, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        // Even on the patched path, the instrumentation session is closed before returning.
        if (proxyResult.isSupported) {
            View proxyView = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return proxyView;
        }
        View view = inflater.inflate(R.layout.fragment_select_static_cover, container, false);
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34291, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Screen width minus 16dp on each side, split into nine thumbnails. At 1080 px and 3x
        // density: (1080 - 96) / 9 = 109 px.
        int previewImgWidth = (ServiceLocator.screenUtil().getScreenWidth() - ServiceLocator.mathUtil().dp2px(16f) * 2) / 9;

        view.findViewById(R.id.close_page).setOnClickListener(this);
        view.findViewById(R.id.complete).setOnClickListener(this);
        coverPreview = (ZZImageView) view.findViewById(R.id.cover_preview);
        RecyclerView recyclerView = view.findViewById(R.id.cover_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // Thumbnails are 16:9 portrait. A width of 109 gives a height of (int) 193.77 = 193.
        coverAdapter = new CoverListAdapter(previewImgWidth, (int) (previewImgWidth * 16 / 9f));

        coverAdapter.setItemClickListener(this);
        coverAdapter.setSelectable(true);
        recyclerView.setAdapter(coverAdapter);

        List<CoverInfoVo> cachedCovers = null;
        // Only multi-picture sources consult the cached list.
        if ("videoFromMultiPic".equals(videoFromSource)) {
            cachedCovers = loadCachedCovers();
        }
        // A null or empty cache falls through to sampling.
        if (!ServiceLocator.listUtil().isEmpty(cachedCovers)) {
            useCache = true;
            coverAdapter.setCovers(cachedCovers);
            coverAdapter.notifyDataSetChanged();
            // Selects the first cover so the preview and currentCover are set without a tap.
            onClickItemEvent(0);
        } else {
            initData();
        }
    }

    private List<CoverInfoVo> loadCachedCovers() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34292, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<CoverInfoVo>) proxyResult.result;
        }
        // This list is owned by the editor manager, which is why useCache blocks recycling it.
        return EditorManager.getInstance().getCoverList();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int limit = 9;
        setOnBusy(true);
        sampleIntervalMs = EditorManager.getInstance().getVideoInfo().duration / limit;
        // The count passed here matches limit, so nine frames spaced by sampleIntervalMs cover the
        // whole duration. Frames arrive asynchronously through sampleProgressListener.
        TXVideoInfoReader.getInstance().getSampleImages(9, videoPath, sampleProgressListener);
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34294, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Closing finishes without setting a result.
        if (v.getId() == R.id.close_page) {
            finishActivity();
        } else if(v.getId() == R.id.complete) {
            returnSelectedCover();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void returnSelectedCover() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no selection or a detached fragment, nothing happens and the page stays open.
        if (currentCover != null && getActivity() != null) {
            // Reuses the activity's own intent, so its existing extras travel back alongside the
            // two new ones.
            Intent activityIntent = getActivity().getIntent();
            if (activityIntent == null) {
                activityIntent = new Intent();
            }
            Bundle bundle = new Bundle();
            bundle.putLong("extractCoverTimestamp", currentCover.timeMs);
            bundle.putBoolean("extractCoverUseCache", useCache);
            activityIntent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, activityIntent);
            finishActivity();
        }
    }

    @Override
    public void onClickItemEvent(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 34296, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rejects indexes outside the adapter. For example, index 0 on an empty list is ignored.
        if (index < 0 || coverAdapter == null || coverAdapter.getItemCount() <= index) {
            return;
        }
        currentCover = coverAdapter.selectCover(index);
        coverAdapter.notifyDataSetChanged();
        Bitmap bitmap = currentCover.bitmap;
        // A null or recycled bitmap is skipped, and the preview keeps its previous image.
        if (bitmap != null && !bitmap.isRecycled()) {
            coverPreview.setImageBitmap(bitmap);
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancelling first stops further frames from reaching an adapter whose bitmaps are about
        // to be recycled.
        TXVideoInfoReader.getInstance().cancel();
        sampleProgressListener = null;
        // The adapter is null if the view was never created.
        List<CoverInfoVo> covers = coverAdapter != null ? coverAdapter.getCovers() : null;
        // cached covers are shared and must not be recycled here
        if (covers != null && !useCache) {
            // Recycles each live bitmap once, then empties the list.
            for (CoverInfoVo cover : covers) {
                if (cover != null && cover.bitmap != null && !cover.bitmap.isRecycled()) {
                    cover.bitmap.recycle();
                }
            }
            covers.clear();
        }
    }

    @Override
    public void onResume() {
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
