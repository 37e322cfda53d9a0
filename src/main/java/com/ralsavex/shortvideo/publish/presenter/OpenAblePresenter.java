/*
 * Keeps the draft's openAble flag and the view in step: bind copies the flag to the view, and
 * setOpenable writes a new value to the draft and then to the view. It ignores activity results.
 */
package com.ralsavex.shortvideo.publish.presenter;

import android.content.Intent;

import com.ralsavex.shortvideo.vo.ShortVideoInfoWithPublish;

public class OpenAblePresenter implements PublishPresenter {

    private PublishView view;
    private ShortVideoInfoWithPublish publishInfo;

    @Override
    public void bind(PublishView viewIn, ShortVideoInfoWithPublish publishParamsInfo) {
        this.view = viewIn;
        this.publishInfo = publishParamsInfo;

        viewIn.setOpenAble(publishParamsInfo.isOpenAble());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setOpenable(boolean openable) {
        publishInfo.setOpenAble(openable);
        view.setOpenAble(openable);
    }
}
