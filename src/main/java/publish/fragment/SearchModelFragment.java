/*
 * Shows a model search page: a text box drives a keyword search whose results fill a list, and a
 * set of history items for the category is shown while the box is empty. onCreateView inflates the
 * layout, and initView wires the buttons and the history view. It then calls initSearchList to
 * attach the adapter and the text listeners, and finally loads the history, which is loaded again
 * each time the fragment becomes visible. History tags and result rows both open the same quality
 * page through the router, passing the chosen item's ids plus this fragment's route parameters.
 * Search callbacks compare their keyword with the box's current text, so only answers for the text
 * still shown change the list.
 */
package publish.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.support.listener.SimpleTextWatcher;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.hunter.support.view.irecycler.ItemClickListener;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;
import app.reactive.binding.widget.TextViewEvents;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import publish.adapter.SearchModelAdapter;
import publish.view.SearchModelHistoryView;
import publish.vo.PublishModelItemVo;
import publish.vo.PublishModelService;
import publish.vo.PublishModelVo;

import rx.Subscription;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

@NBSInstrumented
@RouteParam
public class SearchModelFragment extends CheckSupportBaseFragment implements View.OnClickListener {

    /**
     * Holds the layout inflated in onCreateView; initView and initSearchList dereference it, so
     * they may run only after inflation.
     */
    private @Nullable
    View mRootView;
    private ZZEditText mSearchEditText;
    
    /**
     * Visible only while the box holds text, toggled on each keystroke by the watcher in
     * initSearchList; clicking it empties the box.
     */
    private View mClearBtn;
    /**
     * Wraps the history area; it is shown when the keyword is empty and hidden while results are
     * shown, and touching it hides the keyboard.
     */
    private ZZLinearLayout mContainerView;
    private SearchModelHistoryView mKeywordView;
    private LinearLayout mViewHistory;
    private ZZRecyclerView mRecyclerView;

    /**
     * Result list for the current keyword; onSearchSubmit also checks whether its data is empty to
     * decide whether to hide mViewHistory.
     */
    private SearchModelAdapter mAdapter;
    /**
     * Debounced text-change stream; replaced in initSearchList and released in onDestroy.
     */
    private Subscription mTextWatchSubscription;

    /*==============================================================
     * 下行参数
     --------------------------------------------------------------*/
    /*IMEI*/
    @RouteParam(name = "imei")
    private String imei = "";

    /*货号*/
    @RouteParam(name = "goodsCode")
    private String goodsCode = "";

    /*运单号*/
    @RouteParam(name = "postId")
    private String mPostId = "";

    /*订单号*/
    @RouteParam(name = "orderId")
    private String mOrderId = "";

    /*sn*/
    @RouteParam(name = "sn")
    private String sn = "";

    /*分类ID*/
    @RouteParam(name = "cateId")
    private String cateId = "";

    /**
     * Instrumentation hooks bracket the switch. Emptying the box through mClearBtn's id makes the
     * watcher hide the button at once and, after the 400 ms debounce, lets onKeywordChanged("")
     * reset the lists; mViewHistory is hidden right away instead of waiting. The other two ids
     * close the page.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        switch (v.getId()) {
            case R.id.bed:
                mSearchEditText.setText("");
                mViewHistory.setVisibility(View.GONE);
                break;
            case R.id.beb:
            case R.id.zg:
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Records a page-show trace before inflating; initView needs mRootView set, so the inflate
     * must come first.
     */
    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        LegoTracer.traceParams("searchPage", "newOnePricePageShow");
        mRootView = inflater.inflate(R.layout.jr, container, false);
        initView();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the debounced stream so no delayed keyword reaches this fragment's views after
        // destruction; nulling it lets a later call skip the unsubscribe.
        if (mTextWatchSubscription != null) {
            mTextWatchSubscription.unsubscribe();
            mTextWatchSubscription = null;
        }
    }

    @Override
    public void onFragmentVisibleChanged(boolean visible) {
        super.onFragmentVisibleChanged(visible);
        // Reloads the history each time the fragment becomes visible, on top of the load done in
        // initView, so a first show may issue two requests.
        if (visible) {
            loadPublishModels();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard for the edit box whenever the page stops.
        UtilsRegistry.KeyboardUtils.hideKeyboard(mSearchEditText);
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

    /*==============================================================
     * Private
     --------------------------------------------------------------*/

    private boolean onSearchSubmit() {
        // Pressing search does not start a query; queries come only from the debounced text
        // stream. With no results yet the history view is hidden, and the method always returns
        // true so the editor action counts as handled.
        if (UtilsRegistry.CollectionUtils.isEmpty(mAdapter.getData())) {
            mViewHistory.setVisibility(View.GONE);
        }
        UtilsRegistry.KeyboardUtils.hideKeyboard(mSearchEditText);
        return true;
    }

    private void onKeywordChanged(String keyword) {
        // Called on the main thread with each debounced text value. Empty text clears the results
        // and shows the history container; any other text swaps to the result list and searches,
        // e.g. "iph" hides mContainerView, shows mRecyclerView and calls
        // searchPublishModels("iph").
        Logger.log("input keyword:" + keyword);
        if (TextUtils.isEmpty(keyword)) {
            mAdapter.clear();
            mContainerView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mViewHistory.setVisibility(View.GONE);
        } else {
            mContainerView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            searchPublishModels(keyword);
        }
    }


    /**
     * Looks up and wires the views from mRootView; the edit box and mClearBtn must be found before
     * initSearchList runs, since that method attaches listeners to both. Ends by loading the
     * history.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        mRootView.findViewById(R.id.zg).setOnClickListener(this);
        mRootView.findViewById(R.id.beb).setOnClickListener(this);

        mViewHistory = mRootView.findViewById(R.id.adh);
        mClearBtn = mRootView.findViewById(R.id.bed);
        mClearBtn.setOnClickListener(this);

        mSearchEditText = mRootView.findViewById(R.id.bee);
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Short-circuit: onSearchSubmit runs only for the search action; any other action
                // returns false and keeps its default handling.
                return EditorInfo.IME_ACTION_SEARCH == actionId && onSearchSubmit();
            }
        });

        mContainerView = (ZZLinearLayout) mRootView.findViewById(R.id.a0b);
        mContainerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                UtilsRegistry.KeyboardUtils.hideKeyboard(mSearchEditText);
                mSearchEditText.clearFocus();
                // Returning false leaves the touch unconsumed, so the history tags beneath still
                // get taps while the keyboard is dismissed.
                return false;
            }
        });
        mKeywordView = (SearchModelHistoryView) mRootView.findViewById(R.id.zr);
        // The clear row is hidden here, and no clear listener is set on this view.
        mKeywordView.setShowClearBtn(false);
        mKeywordView.setOnClickKeywordListener(new SearchModelHistoryView.OnKeywordClickListener() {
            @Override
            public void onKeywordClick(PublishModelItemVo keyword) {
                // Opens the quality page for the tapped history item: the item supplies the
                // category, brand and model ids, while sn, imei, goodsCode, orderId and postId
                // pass through from this fragment's route parameters, with isRecord false.
                RouteBus bus = RouteHelper.newJumpBus().setModule("core")
                        .setPageType("reQuality").putString("cateId", keyword.getCateId())
                        .putString("brandId", keyword.getBrandId())
                        .putString("modelId", keyword.getId())
                        .putBoolean("isRecord", false)
                        .putString("sn", sn).putString("imei", imei)
                        .putString("goodsCode", goodsCode)
                        .putString("orderId", mOrderId)
                        .putString("postId", mPostId).setAction("jump");
                bus.jumpWithContext(getActivity());
            }
        });

        initSearchList();
        loadPublishModels();
    }


    /**
     * Builds the result list and the two text listeners; it must run after mSearchEditText and
     * mClearBtn are set.
     */
    private void initSearchList() {
        mRecyclerView = (ZZRecyclerView) mRootView.findViewById(R.id.b4n);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SearchModelAdapter();
        mAdapter.setOnItemClickListener(new ItemClickListener<PublishModelItemVo>() {
            @Override
            public void onItemClick(int position, PublishModelItemVo data, View view) {
                // Ignores a click position beyond the adapter's current data, e.g. position 5 when
                // a newer search left only 3 items. The jump matches the history-tag jump but uses
                // the row's item.
                if (UtilsRegistry.CollectionUtils.getSize(mAdapter.getData()) > position) {
                    RouteBus bus = RouteHelper.newJumpBus().setModule("core")
                            .setPageType("reQuality").putString("cateId", data.getCateId())
                            .putString("brandId", data.getBrandId())
                            .putString("modelId", data.getId())
                            .putBoolean("isRecord", false)
                            .putString("sn", sn).putString("imei", imei)
                            .putString("goodsCode", goodsCode)
                            .putString("orderId", mOrderId)
                            .putString("postId", mPostId).setAction("jump");
                    bus.jumpWithContext(getActivity());

                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mSearchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit without debounce, so the clear button follows the text at
                // once.
                mClearBtn.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });

        // Releases a stream left over from an earlier view creation before a new one is made for
        // the new edit box.
        if (mTextWatchSubscription != null) {
            mTextWatchSubscription.unsubscribe();
        }
        // Edits closer together than 400 ms collapse into one value, the last text; skip(1) drops
        // the first debounced value, and the rest reach onKeywordChanged on the main thread.
        mTextWatchSubscription = TextViewEvents.textChanges(mSearchEditText)
                .debounce(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .skip(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CharSequence>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        onKeywordChanged(charSequence.toString());
                    }
                });
    }

    /**
     * 加载发布历史
     */
    private void loadPublishModels() {
        // Fetches history items for cateId, with null as the second argument. The cast needs
        // getData() to return an ArrayList or null; a null body, a fail or an error leaves the
        // history view as it was.
        PublishModelService modelService = ZZGlobalConfig.getClientConfig().create(PublishModelService.class);
        modelService.fetchHistoricalModels(cateId, null).enqueue(new ZZCallback<PublishModelVo>() {
            @Override
            public void onSuccess(@Nullable PublishModelVo data) {
                if (data != null) {
                    showHistory((ArrayList<PublishModelItemVo>) data.getData());
                }
            }

            @Override
            public void onFail(int errCode, @Nullable String msg) {

            }

            @Override
            public void onError(@NonNull Throwable t) {

            }
        });
    }


    /**
     * 按关键词搜索型号
     */
    private void searchPublishModels(final String keyword) {
        // The keyword parameter is final so each callback can compare it with the box's text when
        // the answer arrives.
        PublishModelService modelService = ZZGlobalConfig.getClientConfig().create(PublishModelService.class);
        // For the current keyword, a null body, a fail or an error all clear the results.
        modelService.searchModels(keyword, cateId).enqueue(new ZZCallback<PublishModelVo>() {
            @Override
            public void onSuccess(@Nullable PublishModelVo data) {
                // Answers for outdated text are dropped, e.g. a reply for "ip" arriving after the
                // box reads "iph" leaves the list for "iph" untouched.
                if (isStaleKeyword(keyword)) {
                    return;
                }
                if (data != null) {
                    mAdapter.setData(data.getData());

                    // Only a non-empty result hides the history; an empty one leaves its
                    // visibility unchanged.
                    if (!UtilsRegistry.CollectionUtils.isEmpty(data.getData())) {
                        mViewHistory.setVisibility(View.GONE);
                    }

                } else {
                    mAdapter.clear();
                }
            }

            @Override
            public void onFail(int errCode, @Nullable String msg) {
                if (!isStaleKeyword(keyword)) {
                    mAdapter.clear();
                }
            }

            @Override
            public void onError(@NonNull Throwable t) {
                if (!isStaleKeyword(keyword)) {
                    mAdapter.clear();
                }
            }
        });
    }

    private boolean isStaleKeyword(String keyword) {
        // Exact string comparison with the box's current text; String.valueOf turns the editable
        // into a string, so a trailing space or a case change makes a keyword stale.
        return !keyword.equals(String.valueOf(mSearchEditText.getText()));
    }

    /**
     * 显示发布历史
     */
    private void showHistory(ArrayList<PublishModelItemVo> keywords) {
        // The tag view is shown only when there is at least one item; a null or empty list hides
        // it.
        mKeywordView.setTitle("发布历史");
        mKeywordView.showKeywords(keywords);
        mKeywordView.setVisibility((UtilsRegistry.CollectionUtils.isEmpty(keywords) ? View.GONE : View.VISIBLE));
    }
}
