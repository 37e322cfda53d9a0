/*
 * Hosts a media picker page that builds one SimpleMediaLiveData from the route parameters and
 * hands it to two fragments: an album grid and a strip of selected items. Each fragment is bound
 * to the live data, then placed in its container, then registered as an observer of
 * getMediaLiveData(), so every value posted there reaches both. The live data sits in a static
 * field, so a recreated activity with saved state reuses the earlier object instead of building a
 * new one. The other overrides only wrap the framework calls in instrumentation hooks.
 */
package com.ralsavex.hunter.support.check_media_select;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.lifecycle.ViewModelProviders;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.permission.Permission;
import com.ralsavex.base.permission.PermissionItem;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.check_media_select.fragment.MediaAlbumFragment;
import com.ralsavex.hunter.support.check_media_select.fragment.SpuModelShowFragment;
import com.ralsavex.hunter.support.check_media_select.viewmodel.SimpleMediaLiveData;
import com.ralsavex.hunter.support.page.CheckBusinessBaseActivity;
import com.ralsavex.hunter.support.pictureselect.vo.UploadPictureListVo;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

@Permission(items = {
        @PermissionItem(description = "android.permission.WRITE_EXTERNAL_STORAGE"),
})
@Route(action = "jump", pageType = "CheckMediaSelect", tradeLine = "core")
@RouteParam
@NBSInstrumented
public class CheckMediaSelectActivity extends CheckBusinessBaseActivity {

    // Read by each PatchProxy.proxy call in this class; when such a call reports isSupported, the
    // method body after it is skipped.
    public static ChangeQuickRedirect changeQuickRedirect;

    MediaAlbumFragment mMediaAlbumFragment;
    SpuModelShowFragment mSpuModelShowFragment;

    //获取已选图片
    @RouteParam(name = "picData")
    private UploadPictureListVo mUploadPictureListVo;

    //当前选中位置
    @RouteParam(name = "selectPicPosition")
    private int mCurrentPosition;

    //最多选择图片数量
    @RouteParam(name = "morePhotosLimit")
    private int mMorePhotosLimit;

    // Static, so it outlives this activity instance. It is assigned on a first launch or when no
    // value is left; otherwise a recreated activity reuses the value left by the earlier instance.
    public static SimpleMediaLiveData mSimpleMediaLiveData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // On this early return activityCreateEndIns is still called, so the begin hook at the top
        // is closed on both paths even though super.onCreate never runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14584, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_base_media_select_activity);

        // The ViewModel is built from the route params when there is no saved state or no live
        // data is left. A missing picData (a plain link) gives the factory an empty picture list.
        if (savedInstanceState == null || mSimpleMediaLiveData == null) {
            // ViewModelProviders.of(this, ...) scopes the ViewModel to this activity, so get
            // returns the instance already stored for this owner if there is one. Without picData,
            // the position and limit come from the int fields as they stand, 0 if never assigned.
            mSimpleMediaLiveData = ViewModelProviders.of(this, new SimpleMediaLiveData.SimpleMediaLiveDataFactory(
                    mUploadPictureListVo == null || mUploadPictureListVo.getUploadPictureVos() == null
                            ? new java.util.ArrayList<>() : mUploadPictureListVo.getUploadPictureVos(), mCurrentPosition, mMorePhotosLimit
            )).get(SimpleMediaLiveData.class);
        }

        //、view层面mediaAlbumFragment View
        mMediaAlbumFragment = new MediaAlbumFragment();
        // Binding happens before the transaction is committed, and the commit runs later, so the
        // fragment already holds the live data when its own callbacks run.
        mMediaAlbumFragment.bindMediaData(mSimpleMediaLiveData);
        // replace removes any fragment already in the container, including one the fragment
        // manager restored after recreation; commitAllowingStateLoss lets the commit proceed even
        // after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(
                R.id.media_album_layout, mMediaAlbumFragment).commitAllowingStateLoss();
        //、数据的监听通知
        mSimpleMediaLiveData.getMediaLiveData().observe(this, mMediaAlbumFragment);

        //保存的图片数据
        mSpuModelShowFragment = SpuModelShowFragment.newInstance(9);
        // Gets the same live data object as the album fragment and observes the same LiveData with
        // this activity as owner, so both observers are dropped when the activity is destroyed.
        mSpuModelShowFragment.bindLiveData(mSimpleMediaLiveData);
        getSupportFragmentManager().beginTransaction().replace(
                R.id.selected_media_layout, mSpuModelShowFragment).commitAllowingStateLoss();
        //、数据的监听通知
        mSimpleMediaLiveData.getMediaLiveData().observe(this, mSpuModelShowFragment);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    // Touch events go to the gesture instrumentation first; dispatch and its return value stay
    // with the superclass.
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

    // Each lifecycle override below brackets the super call with begin and end instrumentation
    // hooks; onStop has a single hook, called before super.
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
