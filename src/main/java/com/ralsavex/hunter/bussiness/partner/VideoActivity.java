/*
 * Shows a horizontally paged, full-screen viewer of the image and video items passed in the
 * launching intent's extras, opening on the item whose id matches the selected id. onCreate reads
 * the list and the id, works out the start index, and then wires the RecyclerView with a
 * PagerSnapHelper and a VideoImageAdapter. A scroll listener keeps the page indicator current.
 * When a swipe settles on a new page, it pauses the video on the page left behind and resets the
 * newly shown page to its cover. currentViewHolder and lastPosition carry the previously settled
 * page from one scroll event to the next.
 */
package com.ralsavex.hunter.bussiness.partner;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.partner.mvvm.image.VideoImageAdapter;
import com.ralsavex.hunter.bussiness.partner.mvvm.image.VideoViewHolder;
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.VideoImageVo;

import app.util2.UtilsRegistry;

import java.util.ArrayList;

@NBSInstrumented
public class VideoActivity extends BaseActivity {
    /**
     * Comes from the intent's selectedItem extra and is matched against each item's getId() to
     * choose the starting page.
     */
    private String selectedId = "";
    private ArrayList<VideoImageVo> videoList;
    /**
     * Zero-based start index; it stays 0 when no item matches selectedId.
     */
    private int currentPosition=0;
    /**
     * Index of the page the list last settled on; an idle scroll event whose first visible index
     * equals it is ignored.
     */
    private int lastPosition=0;
    private VideoImageAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private PagerSnapHelper snapHelper;
    private TextView pageIndicator;

    /**
     * Holder of the settled page, which is paused and reset to its cover when the list settles on
     * another page; it stays null until the post-layout lookup finds a view.
     */
    private RecyclerView.ViewHolder currentViewHolder;

    /**
     * Scans the whole list without stopping at a match, so with duplicate ids the last match wins:
     * ids [a, b, a] with selectedId a gives index 2. Both positions start equal, so settling on
     * the opening page counts as no change.
     */
    private void findSelectedIndex(){
        if(!UtilsRegistry.collectionUtils.isEmpty(videoList)){
            for(int j=0;j<videoList.size();j++){
                if(selectedId.equals(videoList.get(j).getId())){
                    currentPosition=j;
                    lastPosition=j;
                }
            }
        }
    }

    /**
     * set up recyclerview
      */
    @SuppressLint("SetTextI18n")
    private void setupRecyclerView() {
        // A horizontal linear layout combined with a PagerSnapHelper makes each item a full page
        // that snaps into place.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoImageAdapter();
        adapter.setData(videoList,this);
        // Tapping an image inside the adapter closes the viewer, the same as the close button.
        adapter.setItemClickListener(this::onBackClick);

        snapHelper = new PagerSnapHelper();
        // attachToRecyclerView throws IllegalStateException when an OnFlingListener is already
        // set, so any existing one is cleared first.
        recyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(adapter);
        // Display is one-based: start index 0 of 5 items shows 1 / 5.
        pageIndicator.setText((currentPosition+1)+" / "+videoList.size());

        // Deferred until after layout, because findViewByPosition returns null for a position that
        // has no laid-out child yet.
        recyclerView.post(new Runnable(){
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run(){
                NBSRunnableInstrumentation.preRunMethod(this);
                View view = layoutManager.findViewByPosition(currentPosition);
                if(view!=null){
                    currentViewHolder = recyclerView.getChildViewHolder(view);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only a settled scroll switches pages; the dragging and settling states are
                // ignored here.
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    int firstVisibleIndex = layoutManager.findFirstVisibleItemPosition();
                    // The swipe came back to the same page, so playback and the held holder are
                    // left as they are.
                    if(lastPosition==firstVisibleIndex){
                        return;
                    }
                    if(currentViewHolder!=null){
                        if(currentViewHolder instanceof VideoViewHolder){
                            pauseAndShowCover((VideoViewHolder)currentViewHolder);
                        }
                    }
                    // The new holder is captured before lastPosition moves, so the next settle on
                    // another page pauses this one.
                    View view = layoutManager.findViewByPosition(firstVisibleIndex);
                    if(view!=null){
                        currentViewHolder = recyclerView.getChildViewHolder(view);
                    }

                    lastPosition = firstVisibleIndex;
                    // Also puts the snapped page into its cover state and makes the next play tap
                    // show the loading dialog again.
                    onSnapPageChanged(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step, so the indicator follows the leftmost visible page
                // mid-swipe: first visible index 2 of 5 items reads 3 / 5.
                int firstVisibleIndex = layoutManager.findFirstVisibleItemPosition();
                pageIndicator.setText((firstVisibleIndex+1)+" / "+videoList.size());
            }
        });
    }

    private void initCloseButton(){
        closeButton = findViewById(R.id.xr);
        closeButton.setOnClickListener(this::onCloseButtonClick);
    }

    private void onBackClick(View view){
        NBSActionInstrumentation.onClickEventEnter(view);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onCloseButtonClick(View view){
        NBSActionInstrumentation.onClickEventEnter(view);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Puts the snapped page into its cover state: cover shown, video hidden and paused, play
     * button shown. Setting showLoading makes the next play tap show the loading dialog. Snap
     * views that are RelativeLayout instances are skipped.
     */
    private void onSnapPageChanged(RecyclerView recyclerView){
        View centerView = snapHelper.findSnapView(layoutManager);
        if(centerView==null|| centerView instanceof RelativeLayout){
            return;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(centerView);
        if (viewHolder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
            videoViewHolder.coverView.setVisibility(View.VISIBLE);
            videoViewHolder.videoView.setVisibility(View.GONE);
            videoViewHolder.videoView.pause();
            adapter.showLoading = true;
            videoViewHolder.playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the same cover reset as onSnapPageChanged but leaves adapter.showLoading unchanged.
     */
    private void pauseAndShowCover(VideoViewHolder videoViewHolder){
        videoViewHolder.coverView.setVisibility(View.VISIBLE);
        videoViewHolder.videoView.setVisibility(View.GONE);
        videoViewHolder.videoView.pause();
        videoViewHolder.playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uk);
        initCloseButton();
        // When the intent carries no extras, videoList stays null.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            videoList =bundle.getParcelableArrayList("dataList");
        }
        selectedId=getIntent().getStringExtra("selectedItem");

        recyclerView=findViewById(R.id.an8);
        // With a cache size of zero, off-screen pages go straight to the recycled pool, so
        // returning to a page rebinds it and resets its video views.
        recyclerView.setItemViewCacheSize(0);
        pageIndicator= findViewById(R.id.dx);
        // The start index must be known before setupRecyclerView, which uses it for the indicator
        // and for the post-layout holder lookup.
        findSelectedIndex();
        setupRecyclerView();
        // Runs after the adapter is attached, so the opening page is the selected item.
        recyclerView.scrollToPosition(currentPosition);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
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
