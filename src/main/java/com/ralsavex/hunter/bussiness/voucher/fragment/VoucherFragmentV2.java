/*
 * Hosts a tabbed voucher page whose mode depends on the route parameter product_str. When
 * ProductCheckUtils.hasProduct is true, the ViewPager shows two pages: a selectable list of type 1
 * and a VoucherItemFragment of type 2. Otherwise it shows three VoucherItemFragment pages of types
 * 3, 4 and 5. Tab titles come from pageTabs, which initTabs fills after the adapter is set,
 * choosing by the adapter's page count. The back view finishes the activity, and the explain view
 * opens explainUrl through the router as a web page.
 */
package com.ralsavex.hunter.bussiness.voucher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.voucher.vo.PageTab;
import com.ralsavex.hunter.login.util.ProductCheckUtils;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.lib.util.AppHolder;
import framework.core.page.router.RouterBuilder;

import java.util.ArrayList;
import java.util.List;

@RouteParam
public class VoucherFragmentV2 extends CheckSupportBaseFragment implements View.OnClickListener{

    /**
     * Public static, so other code can read or replace the address opened by the explain button.
     */
    public static String explainUrl = "https://m.shop.example/platform/apppages/others/rpexplain.html";
    private ViewPager viewPager;
    // 选择模式：true，查看模式：false
    private boolean useSelectMode = false;
    /**
     * 需要额外处理的productStr信息
     */
    @RouteParam(name = "product_str")
    private String productStr;

    private List<PageTab> pageTabs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mf, container, false);
        initView(view);
        return view;
    }

    /**
     * The order matters: the mode must be known before initViewPager picks an adapter, and
     * initTabs reads that adapter's count.
     */
    private void initView(View view) {
        view.findViewById(R.id.a1w).setOnClickListener(this);
        view.findViewById(R.id.c1_).setOnClickListener(this);
        TextView textView = view.findViewById(R.id.bf9);
        useSelectMode = ProductCheckUtils.hasProduct(productStr);
        if (useSelectMode){
            textView.setText("选择使用红包");
        } else {
            textView.setText("我的红包");
        }
        initViewPager(view);
        initTabs(view);
    }

    private void initViewPager(View view) {
        viewPager = view.findViewById(R.id.wj);
        if (useSelectMode){
            // The child fragment manager keeps the pages nested inside this fragment, so they
            // share its lifecycle.
            viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    Fragment fragment = null;
                    switch (position){
                        case 0:
                            // Each page gets this fragment's own arguments plus a type value;
                            // newInstance copies them, so the bundle shared by the pages stays
                            // unchanged.
                            SelectedVoucherItemFragment selectedVoucherItemFragment = SelectedVoucherItemFragment.newInstance(getArguments(), 1);
                            //如果需要选择管理，需要配置选择监听
                            selectedVoucherItemFragment.setVoucherListener(new VoucherItemFragment.ItemListener() {
                            });
                            fragment = selectedVoucherItemFragment;
                            break;
                        case 1:
                            fragment = VoucherItemFragment.newInstance(getArguments(), 2);
                            break;
                        default:
                            break;
                    }
                    // A position outside the switch returns null.
                    return fragment;
                }

                @Nullable
                @Override
                public CharSequence getPageTitle(int position) {
                    // The title is looked up lazily in pageTabs and falls back to "" when there is
                    // no tab at that position; for example, position 1 in select mode gives
                    // "不可用红包".
                    return AppHolder.collectionUtil.getItem(pageTabs, position) == null ? "" : ((PageTab) AppHolder.collectionUtil.getItem(pageTabs,
                            position)).getTabName();
                }

                @Override
                public int getCount() {
                    // This count of 2 is what initTabs uses to choose the two-tab set.
                    return 2;
                }
            });
        } else {
            viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    Fragment fragment = null;
                    VoucherItemFragment voucherItemFragment = null;
                    switch (position){
                        case 0:
                            // Page types 3, 4 and 5 match the tab ids that initTabs assigns for
                            // unused, used and expired.
                            voucherItemFragment = VoucherItemFragment.newInstance(getArguments(), 3);
                            fragment = voucherItemFragment;
                            voucherItemFragment.setListener(new VoucherItemFragment.ItemListener() {
                            });
                            break;
                        case 1:
                            voucherItemFragment = VoucherItemFragment.newInstance(getArguments(), 4);
                            fragment = voucherItemFragment;
                            break;
                        case 2:
                            voucherItemFragment = VoucherItemFragment.newInstance(getArguments(), 5);
                            fragment = voucherItemFragment;
                            break;
                        default:
                            break;
                    }
                    return fragment;
                }

                @Nullable
                @Override
                public CharSequence getPageTitle(int position) {
                    return AppHolder.collectionUtil.getItem(pageTabs, position) == null ? "" : ((PageTab) AppHolder.collectionUtil.getItem(pageTabs,
                            position)).getTabName();
                }

                @Override
                public int getCount() {
                    return 3;
                }
            });
        }
    }

    private void initTabs(View view) {
        pageTabs = new ArrayList<>();
        // The adapter is not null here because initViewPager always sets one before initTabs runs.
        if (viewPager.getAdapter().getCount() == 2){
            pageTabs.add(new PageTab("可用红包", 1, 0));
            pageTabs.add(new PageTab("不可用红包", 2, 0));
        } else if (viewPager.getAdapter().getCount() == 3){
            // With three pages, a limit of 2 keeps every page alive while the user swipes between
            // them.
            viewPager.setOffscreenPageLimit(2);
            pageTabs.add(new PageTab("未使用", 3, 0));
            pageTabs.add(new PageTab("已使用", 4, 0));
            pageTabs.add(new PageTab("已过期", 5, 0));
        }
        // A layout with two or fewer tabs uses a twelfth of the display width, for example 90 px
        // on a 1080 px screen; more tabs use 16 dp.
        int margin = AppHolder.collectionUtil.getSize(pageTabs) <= 2 ? AppHolder.device.getDisplayWidth() / 12 : AppHolder.dimenUtil.dp2px(16.0f);
        // Always opens on the first tab, which is the available list or the unused list.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.a1w){
            // Both actions check getActivity, because the fragment may already be detached when
            // the click arrives.
            if (getActivity() != null){
                getActivity().finish();
            }
        } else if (id == R.id.c1_){
            if (getActivity() != null){
                // Opens a web page through the router on the "core" trade line, passing explainUrl
                // as the "url" parameter.
                RouterBuilder.create().setTradeLine("core").setPageType("web").setAction("jump").putString("url",
                        explainUrl).navigate(getActivity());
            }
        }
    }
}
