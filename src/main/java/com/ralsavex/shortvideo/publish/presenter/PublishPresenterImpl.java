/*
 * Fills the publish screen from a video draft and loads the topic list for it. bind stores the
 * view and the draft, pushes the title, cover and first topic to the view, then starts the topic
 * request. A successful reply is handed to the view through onTopicListLoaded. openVideoPreview
 * uses the same stored draft and view to open the preview page, so bind must run before it.
 */
package com.ralsavex.shortvideo.publish.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.bean.VideoInfo;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.player.VideoPreviewActivity;
import com.ralsavex.shortvideo.request2.TopicListRequest;
import com.ralsavex.shortvideo.vo.ShortVideoInfoWithPublish;
import com.ralsavex.shortvideo.vo.TopicInfoVo;
import com.ralsavex.shortvideo.vo.TopicListVo;

import java.util.List;

public class PublishPresenterImpl implements PublishPresenter{

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields are set only by bind, and loadTopics and openVideoPreview read them without null
     * checks.
     */
    private PublishView view;
    private ShortVideoInfoWithPublish bind;

    private void loadTopics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 形象视频不加载话题
        if(bind.isIntroduceUserVideoType()){
            return;
        }
        // Request errors and failures are ignored, so after any problem the view keeps whatever
        // topic list it had. The view's cancellable is passed to send.
        FormRequestEntity.get()
                .addReqParamInfo(TopicListRequest.class)
                .from("0")
                .send(view.getCancellable(), new IReqWithEntityCaller<TopicListVo>() {
                    @Override
                    public void onSuccess(TopicListVo topicListVo, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{topicListVo, requestEntity}, this, changeQuickRedirect, false, 35236, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onTopicListLoaded(topicListVo, requestEntity);
                    }

                    @Override
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {

                    }

                    @Override
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {

                    }
                });
    }

    @Override
    public void bind(PublishView view, ShortVideoInfoWithPublish bind) {
        if (PatchProxy.proxy(new Object[]{view, bind}, this, changeQuickRedirect, false, 35232, new Class[]{PublishView.class, ShortVideoInfoWithPublish.class}, Void.TYPE).isSupported) {
            return;
        }
        this.view = view;
        this.bind = bind;
        view.setTitle(bind.getTitle());
        view.setCover(bind.getSingleCover());
        // Only the first entry of the draft's topic list becomes the shown topic; a null or empty
        // list leaves it unset.
        if(bind.getTopiclist()!=null&&bind.getTopiclist().size()>0){
            view.setTopic(bind.getTopiclist().get(0));
        }
        loadTopics();
    }

    public void openVideoPreview(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VideoInfo videoInfo = bind.getVideo();
        // Prefers the local video file and falls back to the remote URL. With an empty file and a
        // set URL, the URL is previewed; with both empty, nothing opens.
        String videoPath = videoInfo.getVideoFile();
        if(TextUtils.isEmpty(videoPath)){
            videoPath = videoInfo.getVideoUrl();
        }
        if (TextUtils.isEmpty(videoPath)) return;
        Intent intent = new Intent(view.getBaseActivity(), VideoPreviewActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("coverPath", bind.getSingleCover());
        view.getBaseActivity().startActivity(intent);
        // Plays the open animation for the entering page and no animation for the one being left.
        view.getBaseActivity().overridePendingTransition(R.anim.activity_open, 0);
    }

    private void onTopicListLoaded(TopicListVo topicListVo, IRequestEntity requestEntity) {
        if (PatchProxy.proxy(new Object[]{topicListVo, requestEntity}, this, changeQuickRedirect, false, 35235, new Class[]{TopicListVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The reply arrives asynchronously, so a missing view or a null response is skipped. The
        // inner list is passed on as it is, even if it is null or empty.
        if (view == null) {
            return;
        }
        if (topicListVo == null) {
            return;
        }
        List<TopicInfoVo> topicInfoVoList = topicListVo.getTopicList();
        view.setTopicList(topicInfoVoList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
