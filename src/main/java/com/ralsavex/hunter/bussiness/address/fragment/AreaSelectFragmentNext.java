/*
 * Shows one level of a region hierarchy (provinces, then cities, then districts) and builds the
 * chosen path one level per page. Each click either opens a new instance of this fragment for the
 * next level, via startActivityForResult with request code 1007, or returns the accumulated path
 * as RETURN_VALUES and closes. Deeper results are passed back up through onActivityResult, so the
 * whole chain of pages closes together. On the first page, the current location is requested, and
 * two event-bus replies turn the resolved region into a tappable shortcut that runs the same click
 * handling.
 */
package com.ralsavex.hunter.bussiness.address.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ralsavex.baselib.module.base.LocationVo;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.address.adapter.CityNameAdapter;
import com.ralsavex.hunter.bussiness.address.city.CityQueryService;
import com.ralsavex.hunter.bussiness.address.db.CityInfo;
import com.ralsavex.hunter.bussiness.address.model.CityInfoHolder;
import com.ralsavex.hunter.bussiness.address.vo.CityInfoVo;
import com.ralsavex.hunter.common.util.CityInfoLoader;
import com.ralsavex.hunter.login.page.JumpingEntrancePublicActivity;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.location.LocationProvider;
import com.ralsavex.hunter.support.location2.LocationRecord;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.uilib.common.ZZTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述: 城市信息选择面板
 */
public class AreaSelectFragmentNext extends CheckSupportBaseFragment {

    /**
     * Level shown on this page: 0 for provinces, 1 for cities, 2 for districts. Any other value
     * leaves cityList unset.
     */
    private int depth = 0;
    /**
     * Defaults to 3 when arguments exist. Without arguments it stays 0, so the first click at
     * depth 0 returns at once.
     */
    private int maxDepth;
    private FragmentActivity activity;
    private View rootView;
    private List<CityInfo> cityList;
    private ListView listView;
    /**
     * Parent region code used for the city or district query at depth 1 or 2.
     */
    private long codeId;
    /**
     * Index i holds the choice made at depth i. The list is handed to the next page and returned
     * as the final result.
     */
    private List<CityInfo> selectedPath;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroyView, so events reach this fragment only
        // while its view exists.
        EventBusHelper.register(this);
        rootView = inflater.inflate(R.layout.ie, container, false);
        Bundle arguments = getArguments();
        boolean showCurrentLocation = true;
        if (arguments != null) {
            showCurrentLocation = arguments.getBoolean("showCurrentLocation", true);
            depth = arguments.getInt("location_depth", 0);
            maxDepth = arguments.getInt("location_max_depth", 3);
            codeId = arguments.getLong("CODE_ID", 0);
            selectedPath = arguments.getParcelableArrayList("RETURN_VALUES");
        }

        // Child pages pass false, so only the first level shows and requests the current location.
        if (!showCurrentLocation) {
            TextView locationAddressTv = rootView.findViewById(R.id.bne);
            rootView.findViewById(R.id.bnc).setVisibility(View.GONE);
            locationAddressTv.setVisibility(View.GONE);
        } else {
            locationEventRequest();
        }

        listView = rootView.findViewById(R.id.dk);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row id is used as the index into cityList, so the adapter's item id must
                // equal the list position.
                CityInfo cityInfo = cityList.get((int) id);
                dispatchClick(cityInfo);
            }
        });
        initData();
        return rootView;
    }

    public void initData() {
        String tempName = "深度：" + depth + "，区域：" + codeId;
        // 获取省信息
        if (depth == 0) {
            cityList = CityQueryService.getInstance().getProvinces();
        } else if (depth == 1) { // 获取市信息
            cityList = CityQueryService.getInstance().getCities(codeId);
        } else if (depth == 2) { // 获取区县信息
            cityList = CityQueryService.getInstance().getDistricts(codeId);
        }
        // Relies on activity having been set in onAttach, which runs before onCreateView.
        listView.setAdapter(new CityNameAdapter(activity, cityList));
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

        super.onActivityResult(reqCode, resultCode, data);
        // Forwards the deeper page's result, which holds the full path, and closes this page so
        // each parent unwinds the same way.
        if (reqCode == 1007 && data != null) {
            getActivity().setResult(resultCode, data);
            ((CheckSupportBaseActivity) activity).finish(false);
        }
    }

    @Override
    public boolean fitsSystemWindows() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }


    /**
     * 所选城市点击后的操作
     */
    private void dispatchClick(CityInfo cityInfo) {
        if (selectedPath == null) {
            selectedPath = new ArrayList<>();
        }
        //后退之后，遗弃以前选的值
        for (int i = selectedPath.size() - 1; i > depth - 1; i--) {
            selectedPath.remove(i);
        }

        selectedPath.add(cityInfo);
        // 如果当前深度比最大深度小，则跳转下一层页面, 如果有下一级的话
        if (maxDepth > depth && CityQueryService.getInstance().hasChildren(cityInfo.getCode())) {
            startActivityForResult(new JumpingEntrancePublicActivity.JumpingIntentBuilder()
                    .setTarget(this.activity, AreaSelectFragmentNext.class)
                    .putIntExtra("location_depth", depth + 1)
                    .putIntExtra("location_max_depth", maxDepth)
                    .putBooleanExtra("showCurrentLocation", false)
                    .putLongExtra("CODE_ID", cityInfo.getCode().longValue())
                    .putParcelableListExtra("RETURN_VALUES", (ArrayList<CityInfo>) selectedPath).getIntent(), 1007);
        } else {
            // 已经选到最后一级了，返回省市区信息即可
            Intent resultIntent;
            // Reuses the activity's own intent when there is one, so the result carries its
            // existing extras along with the path.
            if (activity != null && activity.getIntent() != null) {
                resultIntent = activity.getIntent();
            } else {
                resultIntent = new Intent();
            }
            resultIntent.putParcelableArrayListExtra("RETURN_VALUES", (ArrayList<CityInfo>) selectedPath);
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        }
    }

    /**
     * 定位事件
     */
    private void locationEventRequest() {
        // 获取定位信息
        LocationProvider.getInstance().refreshLocation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CallbackMessage accountMessage) {
        // The location fix arrives first and starts the city lookup. Its answer then comes back as
        // a CityInfoHolder.
        if (accountMessage instanceof LocationRecord) {
            locationEventResponse(((LocationRecord) accountMessage).getLocation());
        }else if(accountMessage instanceof CityInfoHolder){
            cityInfoEventResponse(((CityInfoHolder) accountMessage).getCityInfo());
        }
    }

    /**
     * 定位事件 response
     */
    private void locationEventResponse(LocationVo locationVo) {
        // Without a fix, no city lookup is made and the location label keeps its layout text.
        if (locationVo == null) {
            return;
        }
        cityInfoEventRequest(locationVo.getLatitude(), locationVo.getLongitude());
    }

    /**
     * 定位城市事件
     */
    private void cityInfoEventRequest(double lat, double lon) {
        // The lookup's answer arrives as a CityInfoHolder event handled in onEventMainThread.
        CityInfoLoader.loadCityInfo(lon, lat);
    }

    /**
     * 定位城市事件 response
     */
    private void cityInfoEventResponse(CityInfoVo cityInfoVo) {
        if (cityInfoVo == null) {
            return;
        }
        ZZTextView locationAddressTv = rootView.findViewById(R.id.bne);
        locationAddressTv.setText(cityInfoVo.getRegionalName());
        locationAddressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                try {
                    CityInfo cityInfo = new CityInfo();
                    // A non-numeric regional id throws here and is caught, so the tap then does
                    // nothing.
                    cityInfo.setCode(Long.valueOf(cityInfoVo.getRegionalId()));
                    cityInfo.setParentCode(-1L);
                    cityInfo.setPinyin(cityInfoVo.getPy());
                    cityInfo.setType(3);
                    cityInfo.setName(cityInfoVo.getRegionalName());
                    // This page's depth is 0, so the path is cleared and the located region
                    // becomes its only entry before the usual deepen-or-return choice.
                    dispatchClick(cityInfo);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
