/*
 * Shows a paged list of topics fetched from the server and returns the picked topic's name and
 * checked flag to the calling screen. The first request runs on creation with offset zero. Later
 * pages load when a scroll settles near the end of the list. The shared fields mOffset, isLoading
 * and hasMoreData connect loadTopicDate, which starts a request, with dealTopicListInfoData, which
 * applies the reply and clears isLoading. The first page's state is shown through the placeholder
 * layout, and later pages' state through the footer proxy.
 */
package com.ralsavex.shortvideo.topiclist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.ServiceLocator;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.pulltorefresh.FooterLoadMoreProxy;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.request2.AllTopicListRequest;
import com.ralsavex.shortvideo.topiclist.adapter.TopicListSelectAdapter;
import com.ralsavex.shortvideo.view.SimplePlaceHolderLayout;
import com.ralsavex.shortvideo.vo.TopicListInfoVo;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshRecyclerView;
import com.ralsavex.hunter.support.ui.swipemenu.SwipeMenuRecyclerView;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderStateClickListener;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderAttacher;
import com.ralsavex.zzrouter.annotation.Route;

import java.util.List;

@Route(action = "jump", pageType = "topicListSelect", tradeLine = "shortVideo")
public class SelectTopicActivity extends BaseActivity {
    public static final int REQUEST_CODE = 10;
    /**
     * Passed to setResult when a topic is picked, along with the topicContent and isSelectTopic
     * extras.
     */
    public static final int RESULT_CODE = 20;
    /**
     * 默认首次加载数据偏移
     */
    private static final int FIRST_OFFSET = 0;

    /**
     * 列表滑动时记录最后一个可见的item所在的position
     */
    private int lastVisibleItemPosition;

    /**
     * Count of server topics already received, used as the next request's offset; the inserted "no
     * topic" row is left out of it.
     */
    private int mOffset = FIRST_OFFSET;

    private PullToRefreshRecyclerView mPullToRefreshView;
    private SwipeMenuRecyclerView mRecyclerView;
    private FooterLoadMoreProxy mLoadMoreProxy;
    private TopicListSelectAdapter mTopicListSelectAdapter;
    private SimplePlaceHolderLayout mSimplePlaceHolderLayout;


    /**
     * Sent as a string request parameter; the load-more branch checks page fullness against a
     * literal 20 that must match this value.
     */
    private String pageSize = "20";
    /**
     * 加载数据中
     */
    protected boolean isLoading = false;

    /**
     * 是否还有数据
     */
    protected boolean hasMoreData = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_topic_list);
        initView();
        // Only the initial load happens here; later pages come from scrollListener, and a retry
        // comes from tapping the error placeholder.
        loadTopicDate(FIRST_OFFSET);
    }

    /**
     * 初始化View
     */
    private void initView() {
        findViewById(R.id.ivClose).setOnClickListener(this);
        mPullToRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.prvTopicList);
        // Pull gestures are off, so the view only hosts the RecyclerView and the placeholder
        // overlay.
        mPullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRecyclerView = (SwipeMenuRecyclerView) mPullToRefreshView.getRefreshableView();
        mRecyclerView.setBackgroundColor(ServiceLocator.getResourceHelper().getColor(R.color.white));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(scrollListener);
        mTopicListSelectAdapter = new TopicListSelectAdapter();
        mTopicListSelectAdapter.setOnTopicSelectListener(new TopicListSelectAdapter.OnTopicSelectListener() {
            @Override
            public void onTopicSelected(int viewId, Object topic) {
                // Only Topic objects produce a result; any other object leaves the screen open.
                if (topic instanceof TopicListInfoVo.Topic) {
                    TopicListInfoVo.Topic vo = (TopicListInfoVo.Topic) topic;
                    Intent intent = new Intent();
                    intent.putExtra("topicContent", vo.getName());
                    intent.putExtra("isSelectTopic", vo.isChecked());
                    setResult(RESULT_CODE, intent);
                    finish();
                }
            }

        });

        mRecyclerView.setAdapter(mTopicListSelectAdapter);

        mLoadMoreProxy = new FooterLoadMoreProxy(mRecyclerView, R.layout.layout_sv_no_more_data_single_image);
        mSimplePlaceHolderLayout = new SimplePlaceHolderLayout(this);
        PlaceHolderAttacher.attachToView(mPullToRefreshView, mSimplePlaceHolderLayout, new OnPlaceHolderStateClickListener() {
            @Override
            public void onStateClick(IPlaceHolderLayout.State state) {
                if (state == IPlaceHolderLayout.State.ERROR) {
                    // Only the first-page branch shows an error placeholder, so mOffset is still
                    // zero here and the retry restarts from the top.
                    loadTopicDate(FIRST_OFFSET);
                }
            }
        });
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int count = recyclerView.getLayoutManager().getChildCount();
            // A zero child count means nothing is laid out yet, so a settled scroll does not
            // trigger a load.
            if (count > 0) {
                // Prefetches when the last visible row is within 8 of the end; with 21 items the
                // threshold is 13, so a last visible position of 12 or more triggers a load.
                if (lastVisibleItemPosition + 1 >= mTopicListSelectAdapter.getItemCount() - 8) {
                    if (!isLoading && hasMoreData) {
                        // isLoading stops duplicate requests while one is in flight, and
                        // hasMoreData stops requests after a short or empty page.
                        loadTopicDate(mOffset);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //获取最后一个可见view的位置
            lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        }

    };


    /**
     * 加载数据
     *
     * @param offset
     */
    private void loadTopicDate(int offset) {
        // isLoading is cleared only in dealTopicListInfoData, so a call arriving before the
        // previous reply is handled is dropped.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // A first-page load resets hasMoreData and hides the "no more" footer, so a retry starts
        // from a clean state.
        if (offset == FIRST_OFFSET) {
            hasMoreData = true;
            mSimplePlaceHolderLayout.showLoading();
            mLoadMoreProxy.setNoMoreShown(false);
        } else {
            mLoadMoreProxy.setLoadingShown(true);
        }

        // Every callback goes through dealTopicListInfoData: success passes a null message, onFail
        // passes the server's message, and onError passes a localized network-error string.
        FormRequestEntity.get().addReqParamInfoWithType(AllTopicListRequest.class)
                .offset(offset + "")
                .size(pageSize)
                .send(getCancellable(), new IReqWithEntityCaller<TopicListInfoVo>() {
                    @Override
                    public void onSuccess(@Nullable TopicListInfoVo result, IRequestEntity requestEntity) {
                        handleSuccess(result, requestEntity);
                    }

                    private void handleSuccess(@Nullable TopicListInfoVo result, IRequestEntity requestEntity) {
                        dealTopicListInfoData(result, null);
                    }

                    @Override
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {
                        dealTopicListInfoData(null, responseErrorEntity.getRespErrorMsg());
                    }

                    @Override
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {
                        dealTopicListInfoData(null, ServiceLocator.getResourceHelper().getString(R.string.net_error_retry_later));
                    }
                });
    }

    /**
     * 处理网络数据
     *
     * @param topicListInfoVo
     * @param errorMsg
     */
    private void dealTopicListInfoData(TopicListInfoVo topicListInfoVo, String errorMsg) {
        // Branches on mOffset rather than the request offset; mOffset stays zero until a non-empty
        // first page arrives, so until then each reply is handled as a first page.
        if (mOffset == FIRST_OFFSET) {
            if (topicListInfoVo == null) {
                mSimplePlaceHolderLayout.showError(errorMsg);
            } else {
                // 正常数据刷新
                List<TopicListInfoVo.Topic> items = topicListInfoVo.getTopicList();
                // An empty list shows the "no topic" empty state and leaves mOffset at zero.
                if (ServiceLocator.getCollectionUtils().isEmpty(items)) {
                    mSimplePlaceHolderLayout.showEmpty(ServiceLocator.getResourceHelper().getString(R.string.no_topic));
                } else {
                    mSimplePlaceHolderLayout.showContent();
                    TopicListInfoVo.Topic topic = new TopicListInfoVo.Topic();
                    topic.setName(ServiceLocator.getResourceHelper().getString(R.string.not_set_anytopic));
                    // Adds a "no topic" entry at row 0, unchecked. Picking it returns
                    // isSelectTopic false to the caller. This entry is not counted when mOffset
                    // is advanced below.
                    items.add(0, topic);
                    topic.setChecked(false);
                    mTopicListSelectAdapter.setTopics(items);
                    // Example: 20 server topics plus the inserted row gives 21 items, so mOffset
                    // advances by 20.
                    mOffset += items.size() - 1;

                }
            }
        } else {
            // 加载更多数据
            mLoadMoreProxy.setLoadingShown(false);
            if (topicListInfoVo == null) {
                // A failed page-load only shows a toast, keeping the rows already shown;
                // hasMoreData stays true, so the next scroll near the end retries the same offset.
                ToastBuilder.make(errorMsg, CroutonStyle.NOTICE).show();
            } else {
                List<TopicListInfoVo.Topic> items = topicListInfoVo.getTopicList();
                if (!ServiceLocator.getCollectionUtils().isEmpty(items)) {
                    mTopicListSelectAdapter.appendTopics(items);
                    // A page shorter than the requested size is taken as the last one; for
                    // example, 7 items turn the footer to "no more" and advance mOffset by 7.
                    if (items.size() < 20) {
                        //无更多数据
                        hasMoreData = false;
                        mLoadMoreProxy.setNoMoreShown(true);
                    }
                    mOffset += items.size();
                } else {
                    // 无更多数据
                    hasMoreData = false;
                    mLoadMoreProxy.setNoMoreShown(true);
                }
            }
        }
        // Cleared on every outcome, which lets the next scroll or retry start a new request.
        isLoading = false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The close button ends the screen without calling setResult.
        if (v.getId() == R.id.ivClose) {
            finish();
        }
    }
}
