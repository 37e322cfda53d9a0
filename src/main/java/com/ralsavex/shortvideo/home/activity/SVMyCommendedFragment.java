/*
 * Shows the videos the user has liked in a three-column staggered grid, paging through a GET
 * request whose position is an offset string returned by the server. postRequestData resets the
 * offset on page 0, sends the request, stores the next offset on success and hands the list to
 * handleData. While the grid holds fewer than five items and more exist, it asks for another page
 * at once. A tap caches the list in ShortVideoCache and opens the detail page; when that page
 * comes back with REQUEST_CODE, onActivityResult keeps only cached items still liked and updates
 * the adapter state.
 */
package com.ralsavex.shortvideo.home.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.page.JumpingEntrancePublicActivity;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.shortvideo.cache.ShortVideoCache;
import com.ralsavex.shortvideo.home.adapter.SVMyCommendedAdapter;
import com.ralsavex.shortvideo.home.adapter.ShortVideoHomeItemAdapter;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoVo;
import com.ralsavex.shortvideo.home.fragment.ShortVideoHomePageFragment;
import com.ralsavex.shortvideo.request2.MyLikedVideoListRequest;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.common.util.ServiceLocator;
import app.router.RouteJumper;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.Iterator;
import java.util.List;

/**
 * Registers this page with the router under tradeLine shortVideo, pageType MyCommendedShortVideo
 * and action jump; the router gets its intent from jump.
 */
@Route(action = "jump", pageType = "MyCommendedShortVideo", tradeLine = "shortVideo")
public class SVMyCommendedFragment extends ShortVideoHomePageFragment<ShortVideoItemVo>
        implements RouteJumper, SVMyCommendedAdapter.OnItemClickListener {

    /**
     * Hot-patch slot from the Robust library; every method first calls PatchProxy.proxy, and when
     * that reports isSupported the patch's result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 墙上点击跳转页面请求码
     */
    private final int REQUEST_CODE = 100;

    /**
     * 是否初始化数据
     */
    private boolean init = false;

    /**
     * 下标
     */
    protected String offset = "0";

    /**
     * Builds an intent whose target is this class, so the fragment is shown inside
     * JumpingEntrancePublicActivity with the given label and with setIgnoreLogin(true).
     */
    @Override
    public Intent jump(Context context, RouteBus routeBus) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, routeBus}, this, changeQuickRedirect, false, 34371, new Class[]{Context.class, RouteBus.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return new JumpingEntrancePublicActivity.IntentBuilder()
                .setTarget(context, getClass())
                .setLabel("赞过的视频")
                .setIgnoreLogin(true)
                .getIntent();
    }

    /**
     * The adapter gets the same dataList the base class pages into, and this fragment as click
     * listener, so taps arrive in onItemClick as positions into mData.
     */
    @Override
    public ShortVideoHomeItemAdapter getRecyclerViewAdapter(List<ShortVideoItemVo> dataList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 34372, new Class[]{List.class}, ShortVideoHomeItemAdapter.class);
        if (result.isSupported) {
            return (ShortVideoHomeItemAdapter) result.result;
        }
        SVMyCommendedAdapter adapter = new SVMyCommendedAdapter(getActivity(), dataList);
        adapter.setItemClickListener(this);
        adapter.setEmptyText("还没有点赞过视频");
        return adapter;
    }

    /**
     * mRecyclerView must already exist here, since its item animator is cleared before the
     * three-span vertical layout manager is returned.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34373, new Class[0], RecyclerView.LayoutManager.class);
        if (result.isSupported) {
            return (RecyclerView.LayoutManager) result.result;
        }
        mRecyclerView.setItemAnimator(null);
        return new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL);
    }

    /**
     * 点击事件
     *
     * @param position 点击视频位置
     */
    @Override
    public void onItemClick(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 34369, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A position that yields no item ends the tap without navigating.
        final ShortVideoItemVo videoItemVo = ServiceLocator.listUtil().getItem(mData, position);
        if (videoItemVo == null) {
            return;
        }
        // An item without shortVideoInfo still opens the detail page, only with an empty
        // initVideoId.
        String videoId = "";
        if (null != videoItemVo.shortVideoInfo) {
            videoId = videoItemVo.shortVideoInfo.vid;
        }
        // The whole current list is cached before leaving; onActivityResult later reads the list
        // back from ShortVideoCache.getVideoList().
        ShortVideoCache.setVideoList(mData);
        // REQUEST_CODE is sent both as an extra and as the request code, and the current offset
        // goes along, so the result comes back to onActivityResult from this fragment.
        RouteHelper.newJumpBus()
                .setTradeLine("shortVideo")
                .setPageType("shortVideoDetail")
                .setAction("jump")
                .putString("initVideoId", videoId)
                .putString("requestUrl", "getmylikedvideolist")
                .putString("offset", offset)
                .putInt("requestCode", REQUEST_CODE)
                .putString("from", "mycommended")
                .setRequestCode(REQUEST_CODE).jumpWithFragment(this);
    }

    /**
     * 从其他页面返回后成为可见状态的时候
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs setUserVisibleHint(true) on the first resume only; the init flag stops later
        // resumes from repeating it.
        if (!init) {
            setUserVisibleHint(true);
            init = true;
        }
    }

    /**
     * super.postRequestData runs first. Page 0 is a refresh and sends offset "0"; any other page
     * sends the offset stored from the last successful response or from the detail page.
     */
    @Override
    public void postRequestData(final int page, final int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(page), new Integer(type)}, this, changeQuickRedirect, false, 34368, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.postRequestData(page, type);
        if (page == 0) {
            offset = "0";
        }
        FormRequestEntity.get()
                .setMethod(ReqMethod.GET)
                .addReqParamInfo(MyLikedVideoListRequest.class)
                .offset(offset)
                .send(getCancellable(), new IReqWithEntityCaller<ShortVideoVo>() {
                    // The anonymous caller has its own patch slot, separate from the fragment's.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(ShortVideoVo shortVideoVo, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{shortVideoVo, requestEntity}, this, changeQuickRedirect, false, 34378, new Class[]{ShortVideoVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null body changes nothing: the offset stays and handleData is not
                        // called. Otherwise the offset is updated before handleData so the next
                        // page starts after this one.
                        if (shortVideoVo != null) {
                            offset = shortVideoVo.getOffset();
                            handleData(shortVideoVo.shortVideoList, page, false);
                            // 数据过少时继续加载下一页
                            if (hasMoreData && mData.size() > 0 && mData.size() < 5) {
                                // Keeps the grid from showing a short first screen: if 3 items
                                // arrive and hasMoreData is true, another request goes out, and
                                // this repeats after each success until mData reaches 5 items or
                                // hasMoreData turns false. An empty list never triggers it.
                                requestData(2);
                            }
                        }
                    }

                    @Override
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 34380, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A transport error shows no toast; a null list with the same page lets
                        // the base class settle its state.
                        handleData(null, page, false);
                    }

                    @Override
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{responseErrorEntity, requestEntity}, this, changeQuickRedirect, false, 34379, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Uses the server's message when it has one, and the fixed fallback text
                        // when the message is empty; either way handleData then gets a null list.
                        if (ServiceLocator.stringUtil().isEmpty(responseErrorEntity.getRespErrorMsg(), true)) {
                            ToastBuilder.makeText("转吧视频获取失败，请稍后重试", CroutonStyle.ALERT).show();
                        } else {
                            ToastBuilder.makeText(responseErrorEntity.getRespErrorMsg(), CroutonStyle.ALERT).show();
                        }
                        handleData(null, page, false);
                    }
                });
    }

    /**
     * 墙上点击跳转页面返回回调
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        数据内容
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 34370, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both requestCode and resultCode equal REQUEST_CODE, so the detail page
        // must return that same code; anything else, or a null intent, leaves the list as it is.
        if (REQUEST_CODE == requestCode && REQUEST_CODE == resultCode) {
            if (data != null) {
                //获取下标
                offset = data.getStringExtra("offset");
                List<ShortVideoItemVo> newDataList = ShortVideoCache.getVideoList();
                int oldDataSize = ServiceLocator.listUtil().getSize(newDataList);
                // An empty cached list returns here, before the adapter is touched.
                if (oldDataSize <= 0) {
                    return;
                }
                // Keeps only items whose shortVideoInfo reports isLike(); null items and items
                // without info are removed as well. If 6 items were cached and 2 were unliked on
                // the detail page, 4 remain.
                Iterator<ShortVideoItemVo> iterator = newDataList.iterator();
                while (iterator.hasNext()) {
                    ShortVideoItemVo itemVo = iterator.next();
                    if (itemVo != null) {
                        if (itemVo.shortVideoInfo != null && itemVo.shortVideoInfo.isLike()) {
                            continue;
                        }
                    }
                    iterator.remove();
                }
                int newDataSize = ServiceLocator.listUtil().getSize(newDataList);
                // With equal sizes nothing was removed, so the adapter is left alone; otherwise
                // the state becomes IDLE or NO_MORE by hasMoreData when items remain, and NO_DATA
                // when none do.
                if (oldDataSize != newDataSize) {
                    if (newDataSize > 0) {
                        if (hasMoreData) {
                            adapter.setState(ShortVideoHomeItemAdapter.STATE_IDLE);
                        } else {
                            adapter.setState(ShortVideoHomeItemAdapter.STATE_NO_MORE);
                        }
                    } else {
                        adapter.setState(ShortVideoHomeItemAdapter.STATE_NO_DATA);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
