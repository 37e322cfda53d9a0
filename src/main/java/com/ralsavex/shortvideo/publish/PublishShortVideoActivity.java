/*
 * Opens the short-video publish editor and decides where its ShortVideoInfoWithPublish comes from:
 * the saved instance state, an info passed by the route, a server fetch by videoInfoId, or a new
 * one built from a raw VideoInfo plus title and topic. Once an info exists, inflateFragment hands
 * it, the publish type and the topic lock to one PublishShortVideoFragment. While the fetch is
 * pending, a placeholder layout shows loading or error text and retries when clicked. Back presses
 * go to the fragment first, and the info is written to the saved state so a recreated activity
 * reuses it.
 */
package com.ralsavex.shortvideo.publish;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.bean.VideoInfo;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.permission.Permission;
import com.ralsavex.base.permission.PermissionItem;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.record.RecordStats;
import com.ralsavex.shortvideo.request2.VideoInfoForUpdateRequest;
import com.ralsavex.shortvideo.publish.fragment.PublishShortVideoFragment;
import com.ralsavex.shortvideo.utils.TopicParser;
import com.ralsavex.shortvideo.view.SimplePlaceHolderLayout;
import com.ralsavex.shortvideo.vo.ShortVideoInfoWithPublish;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderStateClickListener;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderAttacher;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频发布页面
 *
 */
@NBSInstrumented
@Route(
        action = "jump",
        pageType = "publishShortVideo",
        tradeLine = "shortVideo")
@RouteParam
@Permission(
        sceneId = "shortVideo",
        sceneName = "短视频",
        items = @PermissionItem(description = Manifest.permission.WRITE_EXTERNAL_STORAGE)
)
public class PublishShortVideoActivity extends BaseActivity {

    /**
     * Passed to each PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method body is skipped and, for methods that return a value, the proxy's
     * result is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 0: 审核发布，1：草稿箱编辑，2；发布后编辑
     */
    @RouteParam(name = "publishShortVideoType")
    private int publishType;

    /**
     * 编辑页面
     */
    private PublishShortVideoFragment fragment;

    /**
     * Copied into a newly built publish info in onCreate; stays 1 unless a value is assigned.
     */
    @RouteParam(name = "videoType")
    private int videoType = 1;

    /**
     * 短视频标题
     */
    @RouteParam(name = "title")
    private String title;

    /**
     * 短视频视频信息
     */
    @RouteParam(name = "VideoInfo")
    private VideoInfo videoInfo;

    /**
     * 短视频视频信息id，用于编辑
     */
    @RouteParam(name = "videoInfoId")
    private String videoInfoId;

    /**
     * 短视频发布信息
     */
    @RouteParam(name = "ShortVideoInfo")
    private ShortVideoInfoWithPublish shortVideoInfo;

    /**
     * 当前视频对应的topic
     */
    @RouteParam(name = "topic")
    private String topic;

    /**
     * 标题topic不可删除
     */
    @RouteParam(name = "showTopic")
    private boolean isLockTopic = false;

    /**
     * 占位图
     */
    private SimplePlaceHolderLayout mSimplePlaceHolderLayout;

    /**
     * Both slide-back hooks return false, turning off the base page's slide-back handling for this
     * editor.
     */
    @Override
    public boolean canSlideBackToMe() {
        return false;
    }

    @Override
    public boolean needSlideBack() {
        return false;
    }

    /**
     * The click listener ignores which state was clicked and always re-runs requestVideoInfoById,
     * which is the retry path after an error.
     */
    private void initPlaceHolderLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mSimplePlaceHolderLayout = new SimplePlaceHolderLayout(this);
        PlaceHolderAttacher.attachToActivity(this, mSimplePlaceHolderLayout, new OnPlaceHolderStateClickListener() {
            @Override
            public void onStateClick(IPlaceHolderLayout.State state) {
                if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 35139, new Class[]{IPlaceHolderLayout.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                requestVideoInfoById();
            }
        });
    }

    /**
     * The placeholder shows the loading hint before the GET for videoInfoId is sent; the callbacks
     * then either inflate the editor or put error text on the placeholder.
     */
    private void requestVideoInfoById() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mSimplePlaceHolderLayout.setHint(ServiceLocator.resource().getString(R.string.loading));
        FormRequestEntity.get()
                .addReqParamInfo(VideoInfoForUpdateRequest.class)
                .videoId(videoInfoId)
                .send(getCancellable(), new IReqWithEntityCaller<ShortVideoInfoWithPublish>() {

                    // Shared success path: stores the fetched info and sets publishType to 2, the
                    // edit-after-publish mode, before inflating, because inflateFragment reads
                    // both fields.
                    public void onVideoInfoLoaded(ShortVideoInfoWithPublish data, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{data, requestEntity}, this, changeQuickRedirect, false, 35140, new Class[]{ShortVideoInfoWithPublish.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (mSimplePlaceHolderLayout != null) {
                            mSimplePlaceHolderLayout.showContent();
                        }
                        PublishShortVideoActivity.this.shortVideoInfo = data;
                        PublishShortVideoActivity.this.publishType = 2;
                        inflateFragment();
                    }

                    // Shows the fixed network-failure string rather than any detail from reqError.
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 35142, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (mSimplePlaceHolderLayout != null) {
                            mSimplePlaceHolderLayout.showError(ServiceLocator.resource().getString(R.string.fail_net_work));
                        }
                    }

                    // Shows the error message carried by the server's response entity.
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{responseErrorEntity, requestEntity}, this, changeQuickRedirect, false, 35141, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (mSimplePlaceHolderLayout != null) {
                            mSimplePlaceHolderLayout.showError(responseErrorEntity.getRespErrorMsg());
                        }
                    }

                    // Delegates to onVideoInfoLoaded so success handling lives in one place.
                    public void onSuccess(ShortVideoInfoWithPublish data, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{data, requestEntity}, this, changeQuickRedirect, false, 35143, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onVideoInfoLoaded(data, requestEntity);
                    }
                });
    }

    /**
     * 获得视频标题，对视频标题进行转换，topic后的标题多加一个' '
     */
    private String transformVideoTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35132, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // A null or empty title starts from an empty builder, so the trailing-# check below is
        // skipped.
        StringBuilder strBuilder = new StringBuilder(TextUtils.isEmpty(title) ? "" : title);
        // 如果末尾是#则修改为空格
        if (strBuilder.length() > 0 && strBuilder.substring(strBuilder.length() - 1, strBuilder.length()).equals("#")) {
            // For example, "hello#" becomes "hello "; the length check above keeps substring from
            // running on an empty builder.
            strBuilder.replace(strBuilder.length() - 1, strBuilder.length(), " ");
        }
        // topic不可编辑，末尾手动加上' '
        if (isLockTopic) {
            // The topic is looked up in the already adjusted title, so a trailing # has already
            // become a space.
            String topic = TopicParser.parseTopic(strBuilder);
            if (!TextUtils.isEmpty(topic)) {
                // index1 + topic.length() lands on the topic's last character, so index + 1 is the
                // position just after it. Example: a 4-character topic found at 0 gives index1 =
                // -1, index = 3, and position 4 is checked.
                int index1 = strBuilder.indexOf(topic) - 1;
                int index = index1 + topic.length();
                // If nothing follows the topic, a space is appended; if another character follows
                // directly, a space is inserted there; an existing space is left alone.
                if (strBuilder.length() <= index + 1) {
                    strBuilder.append(" ");
                } else if (strBuilder.charAt(index + 1) != ' ') {
                    strBuilder.insert(index + 1, " ");
                }
            }
        }
        return strBuilder.toString();
    }

    /**
     * Reuses the fragment the FragmentManager already holds under the tag, such as one restored
     * after recreation, and otherwise creates one; either way the current type, topic lock and
     * info are set on it before it replaces the R.id.common container.
     */
    public void inflateFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String tag = "PublishShortVideoFragment";
        fragment = (PublishShortVideoFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = PublishShortVideoFragment.newInstance();
        }
        fragment.setPageType(publishType);
        fragment.setLockFirstTopic(isLockTopic);
        fragment.setPublishInfo(shortVideoInfo);
        // commitAllowingStateLoss lets this run from the network callback even after the activity
        // state has been saved, where a plain commit would throw; a lost transaction is covered by
        // onCreate inflating again from the saved info.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.common, fragment, tag).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The fragment decides first: true from onBackPressedDispatch lets the activity close and
        // false keeps it open; with no fragment yet, for example while the fetch is pending, back
        // closes the page directly.
        if (fragment == null || fragment.onBackPressedDispatch()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 35130, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // Closes the instrumentation pair opened above, since this return skips the end call
            // at the bottom.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common);
        initPlaceHolderLayout();

        // Statistics are reported only on a first launch, not on recreation. videoInfoId takes
        // priority, so publishType 1 together with an id reports "edit", not "draft".
        if (savedInstanceState == null) {
            if (!TextUtils.isEmpty(videoInfoId)) {
                RecordStats.setPublishType("edit");
            } else if (publishType == 1) {
                RecordStats.setPublishType("draft");
            } else {
                RecordStats.setPublishType("publish");
            }
            RecordStats.reportEvent("liteVideoPublish", "viewShow");
        } else {
            // The info saved by onSaveInstanceState replaces whatever the route supplied, so the
            // info from before recreation is kept and no refetch is needed when it is non-null.
            shortVideoInfo = savedInstanceState.getParcelable("ShortVideoInfoWithPublish");
        }

        // Sources are tried in order: existing info, server fetch by id, then a new info built
        // from the raw video; if none is present, no fragment is inflated.
        if (null != shortVideoInfo) {
            inflateFragment();
        } else if (!TextUtils.isEmpty(videoInfoId)) {
            // 根据videoInfoId从服务端拉取数据
            requestVideoInfoById();
        } else if (videoInfo != null) {
            shortVideoInfo = new ShortVideoInfoWithPublish();
            shortVideoInfo.setVideo(videoInfo);
            shortVideoInfo.setVideoType(videoType);
            // The title goes through transformVideoTitle, so a trailing # becomes a space and,
            // with a locked topic, a space follows the topic.
            shortVideoInfo.setTitle(transformVideoTitle());
            // Only a non-empty topic produces a one-element topic list; otherwise the list is left
            // unset on the new info.
            if (!TextUtils.isEmpty(topic)) {
                List<String> topicList = new ArrayList<>();
                topicList.add(topic);
                shortVideoInfo.setTopiclist(topicList);
            }
            inflateFragment();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 35135, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads; a null info is stored as null, and onCreate then
        // moves on to the id and raw-video branches.
        outState.putParcelable("ShortVideoInfoWithPublish", shortVideoInfo);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event is reported to the gesture instrumentation before normal dispatch, and the
        // super result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is reported to the instrumentation before normal handling; the super result
        // is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart, resume and start only wrap the super call in instrumentation begin and end
        // markers.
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
        // Stop is reported once, before the super call, with no end marker.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
