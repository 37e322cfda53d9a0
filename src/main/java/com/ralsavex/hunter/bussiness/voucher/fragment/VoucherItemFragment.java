/*
 * Shows one page type's vouchers in a pull-to-refresh list that fetches further pages as the user
 * scrolls to its end. onCreateView builds the views and the placeholder, then requests page 1.
 * updateData, reached from pull-to-refresh, retry or the adapter's empty action, restarts at page
 * 1, while the scroll listener requests the page held in pageIndex. Each response is added to
 * dataList, which the adapter was given once, and onLoaded then releases the loading flag and sets
 * the placeholder state. Many methods first ask PatchProxy and, when it reports isSupported,
 * return its result instead of running their own body.
 */
package com.ralsavex.hunter.bussiness.voucher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.voucher.VoucherActivity;
import com.ralsavex.hunter.bussiness.voucher.adapter.VoucherAdapter2;
import com.ralsavex.hunter.bussiness.voucher.vo.DefaultRedListVo;
import com.ralsavex.hunter.bussiness.voucher.vo.VoucherItemVo;
import com.ralsavex.hunter.bussiness.voucher.vo.VoucherListVo;
import com.ralsavex.hunter.bussiness.voucher.vo.VoucherVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.ShopCartApi;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout;
import com.ralsavex.hunter.support.ui.placeholder.PlaceHolderBinder;
import com.ralsavex.hunter.support.ui.swipemenu.SwipeMenuRecyclerView;
import com.ralsavex.hunter.support.util.ViewUtils;
import com.ralsavex.hunter.support.view.irecycler.HeaderFooterRecyclerView;
import com.ralsavex.hunter.support.view.irecycler.LoadMoreHelper;
import com.ralsavex.hunter.support.view.pulltorefresh.PtrFrameLayout;
import com.ralsavex.hunter.support.view.pulltorefresh.header.RefreshHeaderFactory;
import com.ralsavex.hunter.support.view.pulltorefresh.handler.PullRefreshBaseHandler;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallback;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderVo;
import com.ralsavex.zzrouter.annotation.RouteParam;

import java.util.ArrayList;
import java.util.List;

@RouteParam
@NBSInstrumented
public class VoucherItemFragment extends CheckSupportBaseFragment implements PlaceHolderCallback {


    /**
     * Passed to PatchProxy.proxy by the guarded methods of this class; the anonymous and inner
     * classes declare their own field of the same name for their methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PtrFrameLayout refreshLayout;
    private LottiePlaceHolderLayout placeHolderLayout;
    private LottiePlaceHolderVo placeHolderVo;
    private VoucherAdapter2 adapter;
    private ItemListener listener;
    /**
     * Read from the "type" argument in onCreate. It is sent as the list type in every request,
     * stamped on each VoucherItemVo and used to pick the empty tip. It stays 0 without arguments,
     * which selects the generic tip.
     */
    private int pageType = 0;
    /**
     * Handed to the adapter once in initRecyclerView; later loads only clear and append to this
     * same list before notifyDataSetChanged, so it must not be reassigned.
     */
    private List<VoucherItemVo> dataList = new ArrayList<VoucherItemVo>();
    @RouteParam(name = "infoId")
    private String infoId;
    @RouteParam(name = "address_id")
    private String addressId = null;
    @RouteParam(name = "defaultReds")
    private DefaultRedListVo mDefaultRedListVo;
    @RouteParam(name = "product_str")
    private String productStr;
    @RouteParam(name = "isConsign")
    private String mIsConsign;

    /**
     * updateData always requests page 1, so the first scroll-triggered request starts at page 2;
     * each page that brings vouchers moves it to the page after.
     */
    protected int pageIndex = 2;
    private SwipeMenuRecyclerView recyclerView;
    private boolean pendingInit = false;
    private LoadMoreHelper loadMoreHelper;
    /**
     * True while a request is in flight. It is set through setLoading, whose argument is the
     * inverse, and cleared in onLoaded after every response.
     */
    protected boolean loading = false;
    /**
     * Set when a response brings no vouchers; it stops scroll-triggered loads until updateData
     * clears it.
     */
    boolean finished;
    int loadedCount = 0;

    /**
     * Copies the caller's bundle before adding "type", so the passed Bundle itself does not get
     * the key; onCreate reads the key back into pageType.
     */
    public static VoucherItemFragment newInstance(Bundle bundle, int type){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle, new Integer(type)}, null, changeQuickRedirect, true,
                8661, new Class[]{Bundle.class, int.class}, VoucherItemFragment.class);
        if (result.isSupported) {
            return (VoucherItemFragment) result.result;
        }
        VoucherItemFragment fragment = new VoucherItemFragment();
        Bundle argument = new Bundle(bundle);
        argument.putInt("type",type);
        fragment.setArguments(argument);
        return fragment;
    }
    //初始化底部加载更多
    private void initLoadMoreHelper(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8669, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        loadMoreHelper = new LoadMoreHelper(recyclerView, true);
    }

    private void initRecyclerView(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8667, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView.setHasFixedSize(true);
        if (getActivity()!=null){
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        adapter=new VoucherAdapter2(getActivity());
        adapter.setVoucherItems(dataList);
        // Only the empty action is handled. It reloads page 1 without showing the loading
        // placeholder, unlike reloadData and onRetry.
        adapter.setListener(new VoucherAdapter2.VoucherSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVoucherSelected(VoucherItemVo voucherItemVo, int position) {
            }

            @Override
            public void onEmptyAction() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8684, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }

                updateData();
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setVerticalFadingEdgeEnabled(false);

        //设置滚动监听器
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            //滑动状态变化
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 8686, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                //获取最后一个可见位置
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 8685, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A request in flight or an earlier empty page blocks further loads, so the many
                // onScrolled calls of one fling send at most one request.
                if (loading || finished) {
                    return;
                }
                // 加载下一页
                boolean scroll2End = false;
                int footerCount = 0;
                // Footers come after the data items; counting them lets the check below treat
                // reaching a footer as reaching the end.
                if (recyclerView instanceof HeaderFooterRecyclerView) {
                    footerCount = ((HeaderFooterRecyclerView) recyclerView).getFooterCount();
                }
                // Takes the last attached child in layout order; with no children nothing is
                // loaded.
                View lastItemView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                if (lastItemView != null) {
                    int zeroItemPosition = 0;
                    if (recyclerView.getAdapter() != null) {
                        // Adapter position of the last data item. For example, 20 vouchers plus 1
                        // footer give 21 items and a position of 19.
                        zeroItemPosition = recyclerView.getAdapter().getItemCount() - 1 - footerCount;
                    }
                    // Offset of the last child past the last data item: 0 is the last data item, 1
                    // to footerCount a footer. With 21 items and 1 footer, a child at position 20
                    // gives 1 and loads, one at 18 gives -1 and does not. NO_POSITION (-1) also
                    // gives a negative offset.
                    int lastItemPosition = recyclerView.getChildAdapterPosition(lastItemView) - zeroItemPosition;
                    if (lastItemPosition >= 0 && lastItemPosition <= footerCount) {
                        scroll2End = true;
                    }
                }
                if (scroll2End) {
                    // False here means loading becomes true, marking the request in flight before
                    // it is sent, so the next onScrolled returns early.
                    setLoading(false);
                    loadData(pageIndex, 20);
                    // As written isLoadMoreEnabled returns true, so the footer spinner is shown;
                    // onLoaded turns it off again.
                    if (isLoadMoreEnabled()) {
                        loadMoreHelper.setLoadingMore(true);
                    }
                }
            }
        });
    }

    /**
     * Must run before createPlaceHolder, which binds refreshLayout, and before any load, since
     * onLoaded uses refreshLayout and loadMoreHelper. initLoadMoreHelper comes after
     * initRecyclerView because it wraps recyclerView.
     */
    private void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 8665, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.ash);
        refreshLayout.setHeaderView(RefreshHeaderFactory.createHeader(refreshLayout));
        refreshLayout.setPtrHandler(new PullRefreshHandler());

        recyclerView = (SwipeMenuRecyclerView) rootView.findViewById(R.id.aiv);
        initRecyclerView();
        initLoadMoreHelper();
    }

    public boolean isLoadMoreEnabled(){
        return true;
    }
    /**
     * Fetches the given page of this page type's vouchers; page 1 replaces the list.
     */
    public void loadData(final int pageIndex,int pageSize){
        ZZGlobalConfig.getClientConfig().create(ShopCartApi.class).getRedPackList(String.valueOf(pageType), String.valueOf(pageIndex),
                String.valueOf(pageSize), infoId, addressId, productStr, mIsConsign).enqueue(new ZZCallback<VoucherListVo>(this) {
            @Override
            public void onSuccess(@Nullable VoucherListVo result) {
                // A null response or a null list counts as an empty page, which ends paging.
                List<VoucherVo> reds = result == null || result.getRedList() == null ? new ArrayList<VoucherVo>() : result.getRedList();
                // The old list is cleared only once page 1 succeeds, so a failed refresh keeps the
                // previous items on screen.
                if (pageIndex == 1) {
                    dataList.clear();
                }
                for (VoucherVo red : reds) {
                    VoucherItemVo item = new VoucherItemVo();
                    item.setVoucher(red);
                    item.setVoucherType(pageType);
                    dataList.add(item);
                }
                // The left side is the field, the right side the parameter. Page 2 bringing 20
                // vouchers moves the field to 3 and leaves finished false. An empty page 3 keeps
                // it at 3 and sets finished, so nothing loads on scroll until updateData resets
                // finished.
                VoucherItemFragment.this.pageIndex = reds.isEmpty() ? pageIndex : pageIndex + 1;
                finished = reds.isEmpty();
                adapter.notifyDataSetChanged();
                // EMPTY only when nothing at all has been loaded; an empty later page still shows
                // SUCCESS with the earlier items.
                onLoaded(dataList.isEmpty() ? IPlaceHolderLayout.State.EMPTY : IPlaceHolderLayout.State.SUCCESS);
            }

            @Override
            public void onFail(int code, @Nullable String msg) {
                // The error placeholder appears only when there is nothing to show. Otherwise the
                // items stay, and pageIndex and finished are left as they were, so the next scroll
                // to the end requests the same page again.
                onLoaded(dataList.isEmpty() ? IPlaceHolderLayout.State.ERROR : IPlaceHolderLayout.State.SUCCESS);
            }

            @Override
            public void onError(@NonNull Throwable tr) {
                onLoaded(dataList.isEmpty() ? IPlaceHolderLayout.State.ERROR : IPlaceHolderLayout.State.SUCCESS);
            }
        });
    }

    /**
     * Runs after every response, success or not. It releases the loading flag, stops the footer
     * spinner and the pull-to-refresh header, and applies the state, so initView and
     * createPlaceHolder must already have run.
     */
    private void onLoaded(IPlaceHolderLayout.State state) {
        setLoading(true);
        loadMoreHelper.setLoadingMore(false);
        refreshLayout.refreshComplete();
        placeHolderLayout.setState(state);
    }
    /**
     * The argument is the negation of loading: setLoading(true) means idle, setLoading(false)
     * means a request is in flight.
     */
    public void setLoading(boolean noMore){
        this.loading=!noMore;
    }
    /**
     * Shows the loading placeholder first, then restarts from page 1; onCreateView uses it for the
     * first load.
     */
    public void reloadData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8682, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        placeHolderLayout.showLoading();
        updateData();
    }
    /**
     * Empty text for pageType 1 to 5; any other value, including the default 0, gets the generic
     * text.
     */
    public String getEmptyTip() {
        switch (pageType) {
            case 1:
                return "该订单没有可用红包";
            case 2:
                return "红包会有的~一切都会有的~";
            case 3:
                return "很抱歉，您暂无可用红包~\n常来示例商城，红包才有缘";
            case 4:
                return "近期暂无红包使用记录";
            case 5:
                return "近期暂无红包过期记录";
            default :
                return "没有数据";
        }
    }

    /**
     * Creates the placeholder and its data, fills in the empty text, then binds refreshLayout to
     * it with this fragment as retry callback, so refreshLayout must already exist.
     */
    public LottiePlaceHolderLayout createPlaceHolder(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8666, new Class[]{}, LottiePlaceHolderLayout.class);
        if (result.isSupported) {
            return (LottiePlaceHolderLayout) result.result;
        }
        placeHolderLayout = new LottiePlaceHolderLayout(getContext());
        placeHolderVo = new LottiePlaceHolderVo();
        updatePlaceHolderText();
        PlaceHolderBinder.bind(refreshLayout, placeHolderLayout, this);
        return placeHolderLayout;
    }
    public void onRetry(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8683, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        placeHolderLayout.showLoading();
        updateData();
    }
    public void setListener(ItemListener listener){
        this.listener=listener;
    }
    public void updatePlaceHolderText() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8680, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        placeHolderVo.setEmptyText(getEmptyTip());
        placeHolderLayout.setLottiePlaceHolderVo(placeHolderVo);
    }

    @Override
    public void onPlaceHolderRetry(IPlaceHolderLayout.State state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 8675, new Class[]{IPlaceHolderLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Whatever state the retry comes from, it goes through onRetry: loading placeholder, then
        // page 1.
        onRetry(placeHolderLayout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8663, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            pageType=getArguments().getInt("type");
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 8662, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater,container,savedInstanceState},this,changeQuickRedirect,false,8664,new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},View.class);
        if (result.isSupported) {
            View view = (View) result.result;
            // The end call is made on the patched path as well, so each begin call is matched.
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
        // Order matters: views first, then the placeholder that takes refreshLayout, then the
        // first load, whose callback uses all of them. The returned view is placeHolderLayout, not
        // rootView.
        View rootView = LayoutInflater.from(inflater.getContext()).inflate(R.layout.me, container, false);
        initView(rootView);
        createPlaceHolder();
        reloadData();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return placeHolderLayout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8676, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Resets the paging flags, increments VoucherActivity's static mBusyCount on each call and
     * requests page 1. pageIndex is not reset here; the page 1 response sets it.
     */
    public void updateData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8670, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // clear data
        loadedCount = 0;
        finished = false;

        //load data
        VoucherActivity.mBusyCount++;
        loadData(1, 20);
    }

    // inner class
    public class PullRefreshHandler extends PullRefreshBaseHandler {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean checkCanDoRefresh(ArrayList<View> interestedViews, float x, float y, float offsetX, float offsetY) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{interestedViews, new Float(x), new Float(y), new Float(offsetX), new Float(offsetY)}, this, changeQuickRedirect, false, 8687, new Class[]{ArrayList.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Pull-to-refresh may start only while the list is scrolled to its top, and is refused
            // before initView sets recyclerView.
            return recyclerView != null && ViewUtils.isAtTop(recyclerView);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 8688, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
                return;
            }
            // Reloads page 1; the header is stopped by refreshComplete in onLoaded once the
            // response arrives.
            updateData();
        }
    }

    @Override
    public void onResume() {
        // The session begin and end calls bracket super.onResume; onStart follows the same
        // pattern.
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


    public interface ItemListener{

    }
}
