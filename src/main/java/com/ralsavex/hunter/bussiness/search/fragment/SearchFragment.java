/*
 * Builds a search screen: a text field with a clear button, hot and history keyword sections
 * loaded from SearchApi, and a suggestion list that takes their place while text is entered.
 * initView wires the views, reads the result URL from preferences, sets up the suggestion list and
 * a debounced text stream, then requests the keyword sections. Typing goes through
 * onKeywordChanged into requestSuggestions. The search key, keyword taps and suggestion taps each
 * route to a result page and then call playExitAnimation. Route parameters such as cateId,
 * martType and isNewOnePrice shape the requests and routes. Most methods first offer the call to
 * PatchProxy and return early when it reports the call as supported.
 */
package com.ralsavex.hunter.bussiness.search.fragment;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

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
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.model.KeywordVo;
import com.ralsavex.hunter.bussiness.search.adapter.SearchSuggestAdapter;
import com.ralsavex.hunter.bussiness.search.view.SearchHotHistoryView;
import com.ralsavex.hunter.bussiness.search.vo.SearchApi;
import com.ralsavex.hunter.bussiness.search.vo.SearchResultVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.module.im.common.utils.UrlUtils;
import com.ralsavex.hunter.support.listener.SimpleTextWatcher;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.Subscription;

/**
 * 搜索
 */
@NBSInstrumented
@RouteParam
public class SearchFragment extends CheckSupportBaseFragment implements View.OnClickListener {
    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class. Each anonymous callback
     * below declares its own field of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled once by initData from preferences. submitSearch navigates only when this is
     * non-empty, either as a route with the keyword appended or as a format string.
     */
    private String searchUrl;

    @RouteParam(name = "keyword")
    private String mKeyword = "";
    @RouteParam(name = "cateId")
    private String mCateId = "";
    /**
     * Passed on as "clubIds" to hot, history and route-style searches, but not to suggestion taps
     * or format-style searches.
     */
    @RouteParam(name = "clubIds")
    private String clubId;
    /**
     * 是否新版的一口价页
     */
    @RouteParam(name = "isNewOnePrice")
    private boolean isNewOnePrice = true;
    /**
     * 搜索来源
     */
    @RouteParam(name = "searchFromSource")
    private int mSearchFromSource = 3;

    /**
     * 搜索源类型
     */
    @RouteParam(name = "fromType")
    private String mFromType = "";

    /**
     * mPageId and mMartType are forwarded to result routes. mMartType also overrides the source
     * type in loadHotKeywords unless it is empty or "0".
     */
    @RouteParam(name = "pageId")
    private String mPageId = "";

    /**
     * 来源
     */
    @RouteParam(name = "martType")
    private String mMartType = "";

    /**
     * Second argument to String.format in submitSearch. It starts at 1 and nothing in this class
     * changes it.
     */
    private int page = 1;

    /**
     * Assigned in onCreateView before initView runs. Every findViewById below depends on that
     * order.
     */
    private View rootView;
    private ZZEditText searchEditText;
    private ZZLinearLayout suggestLayout;
    private ZZRecyclerView suggestRecyclerView;
    private SearchSuggestAdapter suggestAdapter;
    private SearchHotHistoryView hotHistoryView;
    private SearchHotHistoryView historyView;
    private View historyHeader;
    /**
     * Holds the debounced text-change subscription so onDestroy can unsubscribe it and stop
     * onKeywordChanged from touching views after teardown.
     */
    private Subscription subscription;
    private View clearButton;
    private ZZRelativeLayout searchBarLayout;

    /**
     * Sends the clear request and reports the result through onClearHistoryResult. It is reached
     * only from the confirm event of showClearHistoryDialog.
     */
    private void requestPriceList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Despite the method name, this sends the clearSearchRecord request. The first argument is "3"
        // only on the new one-price page and null otherwise.
        ZZGlobalConfig.getClientConfig().create(SearchApi.class)
                .clearSearchRecord(isNewOnePrice ? "3" : null, mCateId)
                .send(new ZZCallback<Object>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@Nullable Object entity) {
                        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 8721, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The history section is hidden only on success. Error and fail paths
                        // leave it as shown.
                        onClearHistoryResult(true);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8723, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // On a thrown error the user always sees the generic string resource,
                        // because no server message exists.
                        ToastBuilder
                                .make(UtilsRegistry.resourceUtils.getString(R.string.wd), CroutonStyle.FAIL)
                                .show();
                        onClearHistoryResult(false);
                    }

                    @Override
                    public void onFail(int code, @Nullable String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 8722, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A server message is preferred. The generic resource string is used only
                        // when msg is null or empty.
                        if (TextUtils.isEmpty(msg)) {
                            ToastBuilder
                                    .make(UtilsRegistry.resourceUtils.getString(R.string.wd), CroutonStyle.FAIL)
                                    .show();
                        } else {
                            ToastBuilder.make(msg, CroutonStyle.FAIL).show();
                        }
                        onClearHistoryResult(false);
                    }
                });
    }


    /**
     * Lookups run before initSuggestList, because its listeners use searchEditText and
     * clearButton. loadHotKeywords runs last, so both keyword views exist when results are bound.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view with id beb finishes the fragment, and the view with id bed empties the text.
        // Both go through onClick.
        rootView.findViewById(R.id.beb).setOnClickListener(this);
        searchBarLayout = rootView.findViewById(R.id.be4);

        clearButton = rootView.findViewById(R.id.bed);
        clearButton.setOnClickListener(this);

        searchEditText = rootView.findViewById(R.id.bee);
        searchEditText.setOnEditorActionListener(this::onEditorAction);

        suggestLayout = rootView.findViewById(R.id.a0b);
        // Touching the hot/history area dismisses the keyboard. See onSearchLayoutTouch.
        suggestLayout.setOnTouchListener(this::onSearchLayoutTouch);

        hotHistoryView = rootView.findViewById(R.id.a0c);
        // The hot section hides its clear button. The history section shows one that opens the
        // confirmation dialog.
        hotHistoryView.setShowClearBtn(false);
        hotHistoryView.setOnClickKeywordListener(this::onHotKeywordClick);

        historyHeader = rootView.findViewById(R.id.qy);
        historyView = rootView.findViewById(R.id.zr);
        historyView.setShowClearBtn(true);
        historyView.setOnClickClearListener(() -> showClearHistoryDialog());
        historyView.setOnClickKeywordListener(this::onHistoryKeywordClick);

        initData();
        initSuggestList();
        loadHotKeywords();
    }

    /**
     * The check short-circuits, so submitSearch runs only for IME_ACTION_SEARCH. Any other action
     * returns false and the editor falls back to default handling. A true result from submitSearch
     * tells the editor the action was consumed.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, actionId, event}, this, changeQuickRedirect, false,
                8709, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return EditorInfo.IME_ACTION_SEARCH == actionId && submitSearch();
    }

    private boolean onSearchLayoutTouch(View v, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false,
                8708, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Returning false leaves the touch unconsumed, so keyword chips inside the layout still
        // get their clicks after the keyboard is hidden.
        UtilsRegistry.keyboardUtils.hideKeyboard(searchEditText);
        searchEditText.clearFocus();
        return false;
    }

    private void onHotKeywordClick(KeywordVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 8707, new Class[]{KeywordVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only hot keyword taps are traced. Beyond that, this method and onHistoryKeywordClick
        // route identically, using the keyword's own jump URL plus the four context parameters.
        LegoTracer.traceParams("searchPage", "recommendWord", "keyword", vo.getKeywordText());
        // 1、跳转列表页
        RouteHelper
                .fromUrl(vo.getKeywordJumpUrl())
                .putString("cateId", mCateId)
                .putString("pageId", mPageId)
                .putString("clubIds", clubId)
                .putString("martType", mMartType)
                .navigate(getContext());
        // Called after navigate, so the pending transition applies to the activity change just
        // requested.
        playExitAnimation();
    }

    private void onHistoryKeywordClick(KeywordVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 8706, new Class[]{KeywordVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // 1、跳转列表页
        RouteHelper
                .fromUrl(vo.getKeywordJumpUrl())
                .putString("cateId", mCateId)
                .putString("pageId", mPageId)
                .putString("clubIds", clubId)
                .putString("martType", mMartType)
                .navigate(getContext());
        playExitAnimation();
    }

    /**
     * Chooses the source type from mMartType with mSearchFromSource as the fallback. For example,
     * mMartType "" or "0" with the default source 3 sends "3", while mMartType "5" sends "5".
     */
    private void loadHotKeywords() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String sourceType;
        if (this.mMartType == null || this.mMartType.isEmpty() || "0".equals(this.mMartType)) {
            sourceType = String.valueOf(mSearchFromSource);
        } else {
            sourceType = this.mMartType;
        }
        ZZGlobalConfig.getClientConfig()
                .create(SearchApi.class)
                .getSearchWords(sourceType, mCateId)
                .send(new ZZCallback<ArrayList<SearchResultVo>>(this) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Extra indirection so the success path also passes through its own PatchProxy
                    // check before binding.
                    public void handleResults(@Nullable ArrayList<SearchResultVo> result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8718, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        bindSearchSections(result);
                    }

                    @Override
                    public void onSuccess(@Nullable ArrayList<SearchResultVo> entity) {
                        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 8719, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResults(entity);
                    }

                    // Errors and failures are ignored, so the hot and history sections keep
                    // whatever visibility the layout gave them.
                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onFail(int code, @Nullable String msg) {

                    }
                });
    }

    /**
     * Must run after searchEditText and clearButton are assigned, because the watcher and the Rx
     * stream below both reference them.
     */
    private void initSuggestList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        suggestRecyclerView = rootView.findViewById(R.id.b4n);
        suggestRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        suggestAdapter = new SearchSuggestAdapter();
        suggestAdapter.setOnItemClickListener(this::onSuggestItemClick);
        suggestRecyclerView.setAdapter(suggestAdapter);
        // Draws a divider under each visible child, spanning the padded width. For example, a
        // child with bottom 120 and a divider height of 1.5px gets a rectangle from y=120 to
        // y=121.5.
        suggestRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Both values are resolved once, when the decoration is created, rather than on every
            // draw.
            final float dividerHeight = UtilsRegistry.densityUtil.dp2px(0.5f);
            final int dividerColor = UtilsRegistry.resourceUtils.getColor(R.color.a12);

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 8714, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onDraw(c, parent, state);
                final int left = parent.getPaddingLeft();
                final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
                // A new Paint is allocated on every onDraw pass. Only its color is set, and it
                // uses the default fill style.
                Paint dividerPaint = new Paint();
                dividerPaint.setColor(dividerColor);
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, dividerPaint);
                }
            }
        });
        // Runs on every text change with no debounce, so the clear button follows the text
        // immediately. For example, text "a" shows it and "" hides it.
        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 8715, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        // RxTextView emits the current text as soon as it is subscribed. skip(1) drops that value
        // after debounce, so opening the screen does not trigger suggestions. Later edits reach
        // onKeywordChanged only after 400 ms without typing.
        subscription = com.jakewharton.rxbinding.widget.RxTextView.textChanges(searchEditText)
                .debounce(400, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
                .skip(1)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<CharSequence>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleText(CharSequence result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8716, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onKeywordChanged(result.toString());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Stream errors are swallowed. After an error the subscription ends, and no
                    // further text changes are handled.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CharSequence result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8717, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleText(result);
                    }
                });
    }

    /**
     * Sends the keyword with mSearchFromSource and mCateId. Whichever response arrives last
     * replaces the adapter data, and an error or failure empties the list.
     */
    private void requestSuggestions(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 8699, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ZZGlobalConfig.getClientConfig()
                .create(SearchApi.class)
                .searchSuggestWords(keyword, String.valueOf(mSearchFromSource), mCateId)
                .send(new ZZCallback<List<KeywordVo>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleSuggestions(@Nullable List<KeywordVo> result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8724, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Null results are passed straight through, as in the error paths.
                        suggestAdapter.setData(result);
                    }

                    @Override
                    public void onSuccess(@Nullable List<KeywordVo> entity) {
                        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 8727, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleSuggestions(entity);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8726, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        suggestAdapter.setData(null);
                    }

                    @Override
                    public void onFail(int code, @Nullable String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 8725, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        suggestAdapter.setData(null);
                    }
                });
    }

    /**
     * Reads the item from the adapter's current data rather than the vo argument, and the size
     * check skips the tap when the list has shrunk since binding. Only cateId and martType go onto
     * this route, which is started from the fragment.
     */
    private void onSuggestItemClick(int position, KeywordVo vo, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), vo, view}, this, changeQuickRedirect, false, 8705, new Class[]{Integer.TYPE, KeywordVo.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 1、跳转列表页
        if (UtilsRegistry.collectionUtils.getSize(suggestAdapter.getData()) > position) {
            RouteHelper
                    .fromUrl(((KeywordVo) suggestAdapter.getData().get(position)).getKeywordJumpUrl())
                    .putString("cateId", mCateId)
                    .putString("martType", mMartType)
                    .navigateFromFragment(this);
            playExitAnimation();
        }

    }

    /**
     * The preference key depends on isNewOnePrice. A missing key yields "", which makes
     * submitSearch skip navigation.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isNewOnePrice) {
            searchUrl = UtilsRegistry.preferences.getString("buyoutPriceUrl", "");
        } else {
            searchUrl = UtilsRegistry.preferences.getString("search_result_url", "");
        }
    }

    /**
     * Handles debounced text in three cases. Empty text clears suggestions and brings back the
     * hot/history area. Text longer than 30 characters is cut back with a hint. Anything else
     * swaps the area for the suggestion list and requests suggestions.
     */
    private void onKeywordChanged(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 8698, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            suggestAdapter.clear();
            suggestLayout.setVisibility(View.VISIBLE);
            suggestRecyclerView.setVisibility(View.GONE);
        } else if (keyword.length() > 30) {
            // For example, 35 typed characters are reset to the first 30 with the cursor at the
            // end. That setText fires the text stream again, and after the debounce the
            // 30-character text takes the suggestion branch.
            searchEditText.setText(keyword.subSequence(0, 30));
            searchEditText.setSelection(30);
            ToastBuilder
                    .make(UtilsRegistry.resourceUtils.getString(R.string.a46), CroutonStyle.HINT)
                    .show();
        } else {
            suggestLayout.setVisibility(View.GONE);
            suggestRecyclerView.setVisibility(View.VISIBLE);
            requestSuggestions(keyword);
        }
    }

    /**
     * Rejects empty trimmed text and an unavailable network with a toast and false. Otherwise it
     * hides the keyboard and returns true, even when searchUrl is empty and no navigation happens.
     */
    private boolean submitSearch() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8700, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        String keyword = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastBuilder.make("搜索关键词不能为空", CroutonStyle.HINT).show();
            return false;
        }
        if (!UtilsRegistry.networkInfo.isNetworkAvailable()) {
            ToastBuilder.make("网络不可用", CroutonStyle.ALERT).show();
            return false;
        }
        UtilsRegistry.keyboardUtils.hideKeyboard(searchEditText);
        // The second argument to isEmpty is passed as true; its meaning comes from the helper,
        // which is not shown here.
        if (!UtilsRegistry.stringUtils.isEmpty(searchUrl, true)) {
            // A searchUrl starting with "zzhunter" is treated as a route. The encoded
            // keyword is appended after "?keyword=", so the stored URL must not already carry a
            // query string.
            if (searchUrl.startsWith("zzhunter")) {
                RouteHelper.fromUrl(searchUrl + "?keyword=" + UrlUtils.encodeUrl(keyword))
                        .putString("cateId", mCateId)// 记录
                        .putString("clubIds", clubId)// 记录多个cubId
                        .putString("pageId", mPageId)// 记录pageId
                        .putString("martType", mMartType)// 记录martType
                        .navigateFromFragment(this);
            } else {
                // Otherwise searchUrl acts as a format string, with the encoded keyword as its
                // first argument and the encoded page number ("1") as its second.
                RouteHelper
                        .fromUrl(String.format(searchUrl, UrlUtils.encodeUrl(keyword), UrlUtils.encodeUrl(String.valueOf(page))))
                        .putString("martType", mMartType)
                        .navigateFromFragment(this);
            }
            // Runs only when a route was started, so an empty searchUrl produces no transition
            // override.
            playExitAnimation();
        }
        return true;
    }

    /**
     * Shows a two-item confirmation dialog. Only an event with code 1002 sends the clear request,
     * and every other event is ignored.
     */
    private void showClearHistoryDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogBuilder
                .create()
                .setTag("HunterTitleContentLeftAndRightTwoBtnType")
                .setConfig(
                        new DialogParams()
                                .setTitle(UtilsRegistry.resourceUtils.getString(R.string.a43))
                                .setItems(new String[]{UtilsRegistry.resourceUtils.getString(R.string.d5), getString(R.string.j8)}))
                .setSettings(
                        new DialogLayoutConfig()
                                .setGravity(0)
                ).setCallbacks(new DialogCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEvent(DialogEvent event) {
                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8720, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (event.getCode() == 1002) {
                    requestPriceList();
                }
            }
        }).show(getFragmentManager());
    }

    /**
     * Success clears the history keywords and hides the section and its header. Failure changes
     * nothing here, because the callback has already shown the toast.
     */
    private void onClearHistoryResult(boolean success) {
        if (PatchProxy.proxy(new Object[]{success ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 8697, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (success) {
            historyView.showKeywords(null);
            historyView.setVisibility(View.GONE);
            historyHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty input returns early and leaves both sections untouched. Sections of type "1"
     * fill the hot view and are always shown. Type "2" fills history and is shown only when its
     * list is non-empty. Other types are skipped.
     */
    private void bindSearchSections(ArrayList<SearchResultVo> sections) {
        if (PatchProxy.proxy(new Object[]{sections}, this, changeQuickRedirect, false, 8694, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (UtilsRegistry.collectionUtils.isEmpty(sections)) {
            return;
        }
        for (SearchResultVo sec : sections) {
            if ("1".equals(sec.getType())) {
                hotHistoryView.setTitle(sec.getTitle());
                hotHistoryView.showKeywords(sec.getKeywordList());
                hotHistoryView.setVisibility(View.VISIBLE);
            }
            if ("2".equals(sec.getType())) {
                historyView.setTitle(sec.getTitle());
                historyView.showKeywords(sec.getKeywordList());
                // historyHeader is not touched here, so its visibility comes from the layout until
                // a successful clear hides it.
                historyView.setVisibility(UtilsRegistry.collectionUtils.isEmpty(sec.getKeywordList()) ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * 播放退出动画
     */
    public void playExitAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // overridePendingTransition needs an attached activity. Without one, the call is skipped.
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.bt, R.anim.bx);
        }
    }

    @Override
    public void onClick(View v) {
        // Every path pairs the instrumentation enter call with onClickEventExit, including the
        // early-out when PatchProxy handles the click.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8703, new Class[]{View.class}, Void.TYPE).isSupported) {
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            int id = v.getId();
            if (id == R.id.beb) {
                finish();
            } else if (id == R.id.bed) {
                // Emptying the text hides the clear button through the watcher, and after the
                // debounce onKeywordChanged brings back the hot/history area.
                searchEditText.setText("");
            }
            NBSActionInstrumentation.onClickEventExit();
        } else {
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The session end call is made on both return paths so that begin and end always pair.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false,
                8689, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View result = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return result;
        }
        // The page-show trace is sent on every view creation, whatever the value of isNewOnePrice.
        LegoTracer.traceParams("searchPage", "newOnePricePageShow");
        rootView = inflater.inflate(R.layout.kb, container, false);
        initView();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onDestroy runs before the unsubscribe. Nulling the field afterward keeps a
        // repeated call from unsubscribing twice.
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Hides the keyboard whenever the fragment stops, including after a search routes away.
        UtilsRegistry.keyboardUtils.hideKeyboard(searchEditText);
    }

    @Override
    public void onResume() {
        // These lifecycle overrides only wrap the super call in instrumentation begin/end markers
        // and have no PatchProxy check.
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
