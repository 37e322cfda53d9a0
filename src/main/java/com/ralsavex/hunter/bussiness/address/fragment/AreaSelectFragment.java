/*
 * Lets the user pick a region one level at a time (provinces, then cities, then districts) from a
 * letter-indexed list, and hands the chain of picks back to the caller. onCreateView wires the
 * views, may start a location lookup, and calls initData, which loads the current level on an IO
 * thread and installs an adapter on the main thread. Every pick goes through dispatchClick: it
 * trims and extends mList, then either opens the next level for a result or returns RESULT_OK and
 * finishes. Location data arrives as EventBus events tagged with this fragment's hashCode. Most
 * methods first let PatchProxy replace the call and return early if it does.
 */
package com.ralsavex.hunter.bussiness.address.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.baselib.module.base.LocationVo;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.address.model.CityInfoHolder;
import com.ralsavex.hunter.bussiness.address.model.CityInfoListHolder;
import com.ralsavex.hunter.bussiness.address.adapter.LetterAdapter;
import com.ralsavex.hunter.bussiness.address.city.CityQueryService;
import com.ralsavex.hunter.bussiness.address.db.CityInfo;
import com.ralsavex.hunter.bussiness.address.vo.CityInfoVo;
import com.ralsavex.hunter.bussiness.address.vo.LetterVo;
import com.ralsavex.hunter.common.util.CityInfoLoader;
import com.ralsavex.hunter.login.page.JumpingEntrancePublicActivity;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.location.LocationProvider;
import com.ralsavex.hunter.support.location2.LocationRecord;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.listview.LetterListView;
import com.ralsavex.hunter.support.ui.listview.PinnedSectionListView;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.privacy.PrivacyManager;
import app.util2.UtilsRegistry;
import app.router.RouteJumper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * 城市列表选择界面
 */
@NBSInstrumented
@Route(action = "jump", pageType = "cityListSelect", tradeLine = "core")
@RouteParam
public class AreaSelectFragment extends CheckSupportBaseFragment implements View.OnClickListener,
        LetterListView.OnTouchingLetterChangedListener, RouteJumper {

    /**
     * Checked by every PatchProxy.proxy call in this class. When a patch handles a call,
     * isSupported is true and the method returns at once, returning result.result where a value is
     * expected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onAttach and cleared in onDetach. It is used to launch the next level, to finish with
     * a result, and to reach the WindowManager that holds the letter overlay.
     */
    private FragmentActivity mActivity;
    private static final String tag = "area_select";
    private PinnedSectionListView mAreaListView;
    private ZZTextView mLocationName;
    /**
     * Built in onNext of initData and null until the data arrives, so the item-click and letter
     * handlers test it before use.
     */
    private LetterAdapter mLetterSortAdapter;
    /**
     * Floating letter view that initOverlay adds straight to the window. It is null while nothing
     * is shown and is created again on the next letter touch.
     */
    private TextView mLetterOverlay;
    /**
     * Runnable that removes mLetterOverlay from the window. It is created together with the
     * overlay in initOverlay.
     */
    private OverlayRemoveTask mOverlayThread;

    /**
     * Last letter passed to onTouchingLetterChanged. Repeated events for the same letter then only
     * refresh the overlay and do not scroll the list again.
     */
    private String lastLetter;

    private LetterListView letterListView;

    /**
     * Chain of picks: index i holds the choice made at depth i. It is passed down to deeper levels
     * and returned in the result intent. If no route value arrives, dispatchClick creates it.
     */
    @RouteParam(name = "RETURN_VALUES")
    private List<CityInfo> mList;

    /**
     * initData reads 0 as provinces, 1 as cities and 2 as districts.
     */
    @RouteParam(name = "location_depth")
    private int mDepth = 0; // 当前level层级，从0开始
    /**
     * dispatchClick opens a deeper level only while maxDepth > mDepth. For example, with maxDepth
     * 1 a pick at depth 0 drills down, but a pick at depth 1 returns.
     */
    @RouteParam(name = "location_max_depth")
    private int maxDepth = 3; // 最大level层级，从0开始
    /**
     * When false, the location row is hidden and no permission is asked. Deeper levels are always
     * opened with false.
     */
    @RouteParam(name = "showCurrentLocation")
    private boolean showLocation = true;
    /**
     * Shows the nationwide entry, which returns a CityInfo with code 0.
     */
    @RouteParam(name = "show_nationwide")
    private boolean showNationwide = false;

    /**
     * Parent code whose children are loaded at depths 1 and 2. It is not read at depth 0.
     */
    @RouteParam(name = "CODE_ID")
    private long mCode = 0;

    /**
     * Written on the IO thread inside initData and read in onNext on the main thread.
     */
    private List<CityInfo> cityData;

    private View mView;

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3413, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; any other host throws
        // ClassCastException here.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3414, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        // OverlayRemoveTask checks this field, so a removal that runs after detach does nothing.
        mActivity = null;
    }

    @Override
    public Intent jump(Context context, RouteBus bus) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bus}, this, changeQuickRedirect, false, 3427, new Class[]{Context.class, RouteBus.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Builds an intent for the shared container activity, which hosts this class under the
        // label "地区". The route bus extras are what fill the @RouteParam fields above.
        return new JumpingEntrancePublicActivity.JumpingIntentBuilder()
                .setTarget(context, getClass())
                .setLabel("地区")
                .putRouteBusExtras(bus)
                .getIntent();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable
                                     Bundle savedInstanceState) {
        // Each return path must pair this begin call with fragmentOnCreateViewEnd; both the
        // patched path and the normal path do so.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState},
                this, changeQuickRedirect, false, 3412, new Class[]{LayoutInflater.class,
                        ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View patchedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        }

        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBusHelper.register(this);

        mView = inflater.inflate(R.layout.id, container, false);
        // The location row. Its click first means "retry location", but cityInfoEventResponse
        // later replaces this listener so that a click selects the located region.
        mLocationName = mView.findViewById(R.id.bne);
        mLocationName.setOnClickListener(this);

        letterListView = mView.findViewById(R.id.ace);
        // Fixed A–Z index. Each touched letter is mapped to a list row by the adapter's
        // getPositionForLetter.
        letterListView.setLetters(new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
                "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
                "Z"});

        // Must run after mView and mLocationName are set, because it writes the row text and may
        // hide views.
        checkAndRequestLocationPermission();

        if (showNationwide) {
            ZZTextView tvNationwide = mView.findViewById(R.id.bop);
            tvNationwide.setVisibility(View.VISIBLE);
            tvNationwide.setOnClickListener(this);
        }

        mAreaListView = (PinnedSectionListView) mView.findViewById(R.id.dk);
        // Only items that are LetterVo carry a CityInfo and lead to dispatchClick. A null item or
        // any other item type is ignored.
        mAreaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position);
                if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 3436, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                } else {
                    AutoTrackClick.INSTANCE.autoTrackAdapterViewOnItemClick(adapterView, view, position, id);
                }

                // A row can be tapped before initData has delivered its data; in that case nothing
                // happens.
                if (mLetterSortAdapter == null) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }

                Object item = mLetterSortAdapter.getItem(position);
                if (item == null) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                if (item instanceof LetterVo) {
                    CityInfo cityInfo = ((LetterVo) item).getVo();
                    dispatchClick(cityInfo);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // Runs last so that the list view and letter bar exist when onNext installs the adapter.
        initData();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return mView;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * 判断是否拥有定位权限，进入之后进行一次定位，如果点了重试重新定位
     */
    private void checkAndRequestLocationPermission() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3429, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The row starts with the a7g text and keeps it when permission is missing and the
        // auto-request is suppressed. The user can still tap the row, and onClick then calls
        // requestPermission without the interval check.
        mLocationName.setText(getString(R.string.a7g));
        // showLocation is checked first. When it is false, the location row is hidden and no
        // permission is requested.
        if (!showLocation) {
            mView.findViewById(R.id.bnc).setVisibility(View.GONE);
            mLocationName.setVisibility(View.GONE);
        } else if (hasPermission()) {
            locationEventRequest();
        } else {
            if (canAutoRequest()) {
                requestPermission();
            }
        }
    }

    /**
     * Preference key holding the time of the last denial, written by recordDenyTime.
     */
    private static final String SP_LOCATION_PERMISSION_TIME = "sp_location_permission_time";
    // 2天
    private static final long LOCATION_PERMISSION_INTERVAL = 2 * 24 * 60 * 60 * 1000L;

    /**
     * app未获权前不记录记录两次权限请求时间间隔2天内不再请求
     */
    private boolean canAutoRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3433, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A stored value of 0, the default, means no denial has been recorded, so a request is
        // allowed.
        long lastRequestTime = UtilsRegistry.preferences.getLong(SP_LOCATION_PERMISSION_TIME, 0);
        if (lastRequestTime == 0) {
            return true;
        }
        // Example: a denial at time T, checked at T + 1 day, gives 86,400,000, which is not above
        // 172,800,000, so the method returns false. At T + 3 days it returns true. Exactly two
        // days also gives false because the test is strict.
        if (System.currentTimeMillis() - lastRequestTime > LOCATION_PERMISSION_INTERVAL) {
            return true;
        }
        return false;
    }

    private boolean hasPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3430, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Checks ACCESS_FINE_LOCATION under the city-selection usage scene, the same scene that
        // requestPermission uses.
        return PrivacyManager.getPermission().isPermissionGranted(requireContext(), PermissionPresets.UsageScenes.citySelection.getId(), Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 定位权限被拒绝时记录本次时间
     */
    private void recordDenyTime() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3432, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the current time, which starts the two-day pause checked in canAutoRequest.
        UtilsRegistry.preferences.putLong(SP_LOCATION_PERMISSION_TIME, System.currentTimeMillis());
    }

    private void requestPermission() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3431, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mLocationName.setText(getString(R.string.a7g));
        // The preset fine-location description is passed to DefaultDescriptionGenerator together
        // with "选择城市" to build the text shown with the request.
        final String locationReason = PermissionPresets.PermissionDetails.fineLocation.getDescription();
        PrivacyManager.getPermission().requestPermissions(requireActivity(),
                RequestParams.create()
                        .usageScene(PermissionPresets.UsageScenes.citySelection)
                        .addPermission(new PermissionItem2(Manifest.permission.ACCESS_FINE_LOCATION, DefaultDescriptionGenerator.generate(locationReason, "选择城市", locationReason))),
                requestResult -> {
                    // Granted starts a location request. Denied restores the a7g text and records
                    // the time, so automatic requests stop for the next two days.
                    if (PatchProxy.proxy(new Object[]{requestResult}, this, changeQuickRedirect, false, 3434, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (requestResult) {
                        locationEventRequest();
                    } else {
                        mLocationName.setText(getString(R.string.a7g));
                        recordDenyTime();
                    }
                });
    }

    /**
     * Loads the entries for mDepth under mCode and shows them. The busy state stays on until
     * onCompleted or onError.
     */
    public void initData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3417, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //get city data
        String depth = mDepth + "，区域：" + mCode;

        setOnBusy(true);
        // The OnSubscribe body runs on Schedulers.io() and the Subscriber callbacks run on the
        // Android main thread. Database work therefore stays off the UI thread, while adapter
        // changes happen on it.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 3441, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                CityQueryService service = CityQueryService.getInstance();
                // The view type count is 2 for provinces and 1 otherwise; district loads also keep
                // 1. For a depth above 2, cityData is not assigned here and keeps its previous
                // value.
                int viewType = 1;
                if (mDepth == 0) {
                    cityData = service.getProvinces();
                    // Called right after the province query, still on the IO thread.
                    service.preload();
                    viewType = 2;
                } else if (mDepth == 1) {
                    cityData = service.getCities(mCode);
                    viewType = 1;
                } else if (mDepth == 2) {
                    cityData = service.getDistricts(mCode);
                }
                // Emits one value and then completes, so onNext runs once, followed by
                // onCompleted, which clears the busy state.
                subscriber.onNext(viewType);
                subscriber.onCompleted();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3437, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                setOnBusy(false);
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 3438, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                setOnBusy(false);
                e.printStackTrace();
            }

            @Override
            public void onNext(Integer integer) {
                if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 3439, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // cityData was assigned before onNext was emitted, so this main-thread read sees
                // the loaded list.
                mLetterSortAdapter = new LetterAdapter(cityData);
                mLetterSortAdapter.setViewTypeCount(integer);
                mAreaListView.setAdapter(mLetterSortAdapter);

                mAreaListView.setShadowVisible(false);

                // The letter listener is attached only once an adapter exists, so earlier letter
                // touches do not arrive here.
                letterListView.setOnTouchingLetterChangedListener(AreaSelectFragment.this);
            }
        });
    }

    /**
     * 请求定位信息
     */
    private void locationEventRequest() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3421, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the a7f text while the location lookup runs.
        mLocationName.setText(getString(R.string.a7f));
        LocationProvider.getInstance().requestLocation(new LocationProvider.LocationErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError() {

            }

            @Override
            public void onLocation(LocationVo location) {
                if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 3443, new Class[]{LocationVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                LocationRecord event = new LocationRecord();
                // The fragment's hashCode is stored in the timestamp field. onEventMainThread
                // accepts a LocationRecord only when this value equals its own hashCode, so
                // records posted by other instances are skipped.
                event.setTimestamp(AreaSelectFragment.this.hashCode());
                event.setLocation(location);
                // Posted on the bus and received back on the main thread in onEventMainThread.
                EventBusHelper.post(event);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    private void locationEventResponse(LocationVo location) {
        if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 3422, new Class[]{LocationVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null location is dropped, and the row keeps its current text.
        if (location == null) {
            return;
        }
        cityInfoEventRequest(location.getLatitude(), location.getLongitude());
    }


    private void cityInfoEventRequest(double latitude, double longitude) {
        if (PatchProxy.proxy(new Object[]{new Double(latitude), new Double(longitude)}, this, changeQuickRedirect, false, 3423, new Class[]{double.class, double.class}, Void.TYPE).isSupported) {
            return;
        }
        // loadCityInfo takes longitude first, so the two arguments are swapped relative to this
        // method's own parameters. A CityInfoHolder event is handled in onEventMainThread and
        // passed to cityInfoEventResponse.
        CityInfoLoader.loadCityInfo(longitude, latitude);
    }

    private void cityInfoEventResponse(final CityInfoVo cityInfoVo) {
        if (PatchProxy.proxy(new Object[]{cityInfoVo}, this, changeQuickRedirect, false, 3424, new Class[]{CityInfoVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cityInfoVo == null) {
            return;
        }
        // Shows the located region's name and replaces the row's click listener, so a tap now
        // selects this region instead of retrying location.
        mLocationName.setText(cityInfoVo.getRegionalName());
        mLocationName.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3444, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                } else {
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                }

                try {
                    CityInfo cityInfo = new CityInfo();
                    // If the regional id cannot be converted, the NumberFormatException is caught
                    // below and nothing is dispatched.
                    cityInfo.setCode(Long.valueOf(cityInfoVo.getRegionalId()));
                    cityInfo.setParentCode(-1L);
                    cityInfo.setPinyin(cityInfoVo.getPy());
                    cityInfo.setType(3);
                    cityInfo.setName(cityInfoVo.getRegionalName());
                    dispatchClick(cityInfo);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    private void clickNationwide() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3419, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Code 0 with the w8 string as its name. It still passes through dispatchClick, where
        // hasChildren(0) decides whether a deeper level opens.
        CityInfo cityInfo = new CityInfo();
        cityInfo.setCode(0L);
        cityInfo.setName(UtilsRegistry.resources.getString(R.string.w8));
        dispatchClick(cityInfo);
    }

    /**
     * 处理城市项点击
     *
     * @param cityInfo 城市地址数据bean
     */
    private void dispatchClick(CityInfo cityInfo) {
        if (PatchProxy.proxy(new Object[]{cityInfo}, this, changeQuickRedirect, false, 3415, new Class[]{CityInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null pick is ignored, and mList is left unchanged.
        if (cityInfo == null) {
            return;
        }
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // 在跳转时把后面的select记录清空，添加当前点击的记录
        for (int i = mList.size() - 1; i > mDepth - 1; i--) {
            mList.remove(i);
        }
        mList.add(cityInfo);

        // Drills down only while levels remain and the picked code has children. Otherwise the
        // current list is returned as the final result.
        if (maxDepth > mDepth && CityQueryService.getInstance().hasChildren(cityInfo.getCode())) {
            // The next level gets depth + 1, the same maximum depth, a hidden location row, the
            // picked code as parent, and the list so far. Request code 1007 is matched in
            // onActivityResult.
            startActivityForResult(
                    new JumpingEntrancePublicActivity.JumpingIntentBuilder().
                            setTarget(mActivity, AreaSelectFragmentNext.class)
                            .setLabel("地区")
                            .putIntExtra("location_depth", mDepth + 1)
                            .putIntExtra("location_max_depth", maxDepth)
                            .putBooleanExtra("showCurrentLocation", false)
                            .putLongExtra("CODE_ID", cityInfo.getCode())
                            .putParcelableListExtra("RETURN_VALUES", (ArrayList<? extends Parcelable>) mList)
                            .getIntent(),
                    1007);
        } else {
            Intent mActivityIntent = null;
            // Reuses the host's own intent when there is one, so its existing extras travel back
            // with RESULT_OK.
            if (mActivity != null && mActivity.getIntent() != null) {
                mActivityIntent = mActivity.getIntent();
            } else {
                mActivityIntent = new Intent();
            }
            mActivityIntent.putParcelableArrayListExtra("RETURN_VALUES", (ArrayList<? extends Parcelable>) mList);
            getActivity().setResult(Activity.RESULT_OK, mActivityIntent);
            mActivity.finish();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3416, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 1007 with a non-null intent; resultCode is not checked. When the
        // child returns no intent, this level stays open.
        if (requestCode == 1007 && data != null) {
            // Passes the child's intent upward unchanged, so the full chain picked at deeper
            // levels reaches the caller. The returned list is also posted as a CityInfoListHolder
            // event before this level finishes.
            getActivity().setResult(Activity.RESULT_OK, data);
            ArrayList<CityInfo> returnList = data.getParcelableArrayListExtra("RETURN_VALUES");
            EventBusHelper.post(new CityInfoListHolder(returnList));
            ((CheckSupportBaseActivity) mActivity).finish(false);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3418, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else {
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        }

        // bne is the location row: its text is set to a7f and permission is requested with no
        // two-day check. bop is the nationwide entry. Once cityInfoEventResponse has replaced the
        // row's listener, the bne case no longer fires for that row.
        switch (v.getId()) {
            case R.id.bne:
                mLocationName.setText(getString(R.string.a7f));
                requestPermission();
                break;
            case R.id.bop:
                clickNationwide();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3428, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Pairs with the register call in onCreateView.
        EventBusHelper.unregister(this);
        // If an overlay is attached, the pending delayed removal is cancelled and the removal runs
        // now, so the view is not left in the window.
        if (mLetterOverlay != null) {
            mLetterOverlay.removeCallbacks(mOverlayThread);
            mOverlayThread.run();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CallbackMessage event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3420, new Class[]{CallbackMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // A LocationRecord is accepted only when its timestamp matches this instance's hashCode. A
        // CityInfoHolder is accepted without any such check.
        if (event instanceof LocationRecord && ((LocationRecord) event).getTimestamp() == hashCode()) {
            locationEventResponse(((LocationRecord) event).getLocation());
        } else if (event instanceof CityInfoHolder) {
            cityInfoEventResponse(((CityInfoHolder) event).getCityInfo());
        }
    }

    /**
     * 字母索引变化时定位列表并显示字母浮层，稍后自动移除
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 3425, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Scrolls only for a new non-null letter and only once the adapter exists. lastLetter is
        // updated in every case.
        if (s != null && mLetterSortAdapter != null && !s.equals(lastLetter)) {
            int position = mLetterSortAdapter.getPositionForLetter(s);
            mAreaListView.setSelection(position);
        }
        lastLetter = s;

        // The overlay and its removal task are created on first use, and again after each removal
        // sets mLetterOverlay back to null.
        if (mLetterOverlay == null) {
            initOverlay();
        }

        mLetterOverlay.setText(s);
        mLetterOverlay.setVisibility(View.VISIBLE);
        // Every letter change pushes the removal back, so the overlay disappears 1200 ms after the
        // last change.
        mLetterOverlay.removeCallbacks(mOverlayThread);
        mLetterOverlay.postDelayed(mOverlayThread, 1200);
    }

    /**
     * 初始化弹出层
     */
    private void initOverlay() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3426, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent because it is added directly to the window below. It starts
        // invisible until the first setText and setVisibility call.
        mLetterOverlay = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.s7, null);
        mLetterOverlay.setVisibility(View.INVISIBLE);
        // Makes the overlay a 60 dp square, converted to pixels for the window layout.
        int size = UtilsRegistry.dimensions.dipToPx(60.0F);
        // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE let touches pass through the overlay to the
        // list and the letter bar underneath.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                size,
                size,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);

        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(mLetterOverlay, lp);

        mOverlayThread = new OverlayRemoveTask();
    }

    @Override
    public boolean fitsSystemWindows() {
        return true;
    }

    /**
     * 移除弹出层
     */
    @NBSInstrumented
    public class OverlayRemoveTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private OverlayRemoveTask() {
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3445, new Class[]{}, Void.TYPE).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            // Removes the view only while both the overlay and the activity exist. Setting
            // mLetterOverlay to null makes a second run do nothing and makes the next letter touch
            // rebuild the overlay through initOverlay.
            if (mLetterOverlay != null && mActivity != null) {
                mLetterOverlay.setVisibility(View.GONE);
                WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(mLetterOverlay);
                mLetterOverlay = null;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        /**
         * Instrumentation handle used by the preRunMethod and sufRunMethod calls in run.
         */
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    }
}
