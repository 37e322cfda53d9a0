/*
 * Shows a page for choosing several vouchers from a route-injected DefaultRedListVo and returns
 * the updated object to the host activity. The view is wrapped in a LottiePlaceHolderLayout.
 * initData checks the injected list and switches the placeholder to EMPTY or ERROR when it has no
 * usable voucher types, and a placeholder retry runs initData again. Clicking confirm rebuilds the
 * selected vouchers on that same DefaultRedListVo and recomputes its discount. It then puts the
 * object in the activity result and finishes the activity.
 */
package com.ralsavex.hunter.bussiness.voucher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.voucher.vo.DefaultRedListVo;
import com.ralsavex.hunter.bussiness.voucher.vo.VoucherItemVo;
import com.ralsavex.hunter.bussiness.voucher.vo.VoucherListVo;
import com.ralsavex.hunter.bussiness.voucher.vo.VoucherTypeVo;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout;
import com.ralsavex.hunter.support.ui.placeholder.PlaceHolderBinder;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallback;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderVo;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.lib.util.AppHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:选择可用代金券的的碎片，他可以进行多选代金券
 */
@RouteParam
public class SelectedVoucherItemFragment extends CheckSupportBaseFragment implements View.OnClickListener, PlaceHolderCallback{

    @RouteParam(name = "infoId")
    private String infoId;
    @RouteParam(name = "isConsign")
    private String mIsConsign;
    /**
     * 占位布局
     */
    private LottiePlaceHolderLayout placeHolderLayout;
    /**
     * 温馨提示占位内容
     */
    private LottiePlaceHolderVo placeHolderVo;
    /**
     * Route-injected input that is also the object changed and returned on confirm; when it is
     * null, initData shows the EMPTY state and confirm returns a null extra.
     */
    @RouteParam(name = "defaultReds")
    private DefaultRedListVo mDefaultRedListVo;
    private List<VoucherTypeVo> voucherTypes;
    /**
     * 缓存不同种类对应的代金券信息
     */
    private Map<String, VoucherListVo> voucherListMap = new HashMap<>();
    /**
     * 统计出来的各代金券的数量
     */
    private Map<String, Integer> voucherCountMap  = new HashMap<>();
    private List<VoucherItemVo> voucherItems;
    @RouteParam(name = "address_id")
    private String addressId = null;
    private RecyclerView recyclerView;
    private View confirmView;
    /**
     * Set to the current time each time initData passes both emptiness checks, before the
     * null-type scan.
     */
    private long loadTime;
    private VoucherItemFragment.ItemListener voucherListener;
    /**
     * 需要额外处理的id信息
     */
    @RouteParam(name = "sale_id_list")
    private String saleIds;
    /**
     * 需要额外处理的productStr信息
     */
    @RouteParam(name = "product_str")
    private String productStr;

    public static SelectedVoucherItemFragment newInstance(Bundle args, int type) {
        SelectedVoucherItemFragment fragment = new SelectedVoucherItemFragment();
        // The argument bundle is copied, so adding "type" does not change the caller's Bundle;
        // VoucherFragmentV2 passes its own arguments with type 1.
        Bundle newArg = new Bundle(args);
        newArg.putInt("type", type);
        fragment.setArguments(newArg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lp, container, false);
        // The placeholder is built before initData runs, because initData sets its state; the
        // method returns the placeholder layout rather than the inflated view.
        placeHolderLayout = new LottiePlaceHolderLayout(getContext());
        placeHolderVo = placeHolderLayout.getLottiePlaceHolderVo();
        //设置温馨提示占位内容
        placeHolderVo.setEmptyText("该订单没有可用红包");
        placeHolderVo.setEmptyImageRes(R.drawable.amk);
        placeHolderLayout.setLottiePlaceHolderVo(placeHolderVo);
        // Binds the inflated content into the placeholder and registers this fragment as the
        // PlaceHolderCallback, so onPlaceHolderRetry receives retries.
        PlaceHolderBinder.bind(view, placeHolderLayout, this);
        // LOADING is set first so that initData can replace it with EMPTY or ERROR.
        placeHolderLayout.setState(IPlaceHolderLayout.State.LOADING);
        initView(view);
        initData();
        return placeHolderLayout;
    }

    /**
     * Checks run in order: a missing list or zero voucher types gives EMPTY and returns early;
     * otherwise the type cache is cleared and every type is scanned for null entries.
     */
    private void initData() {
        //首先取得默认的请求结果
        if (mDefaultRedListVo == null) {
            placeHolderLayout.setState(IPlaceHolderLayout.State.EMPTY);
            return;
        }
        voucherTypes = mDefaultRedListVo.getAllRedMetaBigType();
        if (AppHolder.collectionUtil.getSize(voucherTypes) == 0){
            placeHolderLayout.setState(IPlaceHolderLayout.State.EMPTY);
            return;
        }
        voucherListMap.clear();
        loadTime = System.currentTimeMillis();
        // 存在空的红包类型时显示错误状态
        for (VoucherTypeVo voucherType : voucherTypes) {
            if (voucherType == null){
                placeHolderVo.setErrorText("服务端错误");
                placeHolderLayout.setState(IPlaceHolderLayout.State.ERROR);
                // One null type is enough to show the error, so the remaining entries are not
                // checked.
                break;
            }
        }

    }

    /**
     * A retry re-reads the same injected mDefaultRedListVo, so its result changes only if that
     * object has changed.
     */
    @Override
    public void onPlaceHolderRetry(IPlaceHolderLayout.State state) {
        initData();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.b5p);
        confirmView = view.findViewById(R.id.bau);
        confirmView.setOnClickListener(this);
    }

    public void setVoucherListener(VoucherItemFragment.ItemListener voucherListener) {
        this.voucherListener = voucherListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bau){
            if (getActivity() != null){
                if (mDefaultRedListVo != null){
                    // Both selection caches are emptied before re-adding, so the result holds only
                    // the items that are selected at the moment of the click.
                    mDefaultRedListVo.clearSelectedCache();
                    mDefaultRedListVo.clearSelectedVoucher();
                    int totalDiscountMoney = 0;
                    for (VoucherItemVo item : voucherItems) {
                        if (item.isSelected() && item.getVoucher() != null) {
                            mDefaultRedListVo.addVoucher(item.getVoucher());
                            // Adds money times count, with a count that cannot be parsed counting
                            // as 1; for example, money 5 with count "3" adds 15, and with count
                            // "x" adds 5.
                            totalDiscountMoney += item.getVoucher().getMoney() * AppHolder.numberUtil.parseInt(item.getVoucher().getCount(), 1);
                        }
                    }
                    // 更新减免金额
                    mDefaultRedListVo.setTotalDiscountMoneyCent(String.valueOf(totalDiscountMoney * 100));

                }
                Intent intent = new Intent();
                intent.putExtra("defaultVoucher", mDefaultRedListVo);
                // The updated list goes back under the key "defaultVoucher", with RESULT_CANCELED
                // as the result code.
                getActivity().setResult(Activity.RESULT_CANCELED, intent);
                getActivity().finish();
            }
        }
    }
}
