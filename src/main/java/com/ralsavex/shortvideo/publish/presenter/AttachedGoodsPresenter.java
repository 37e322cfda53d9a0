/*
 * Keeps the goods attached to a short-video publish draft in step with the view. bind shows the
 * draft's current list, and onActivityResult takes a new list from a returning screen, stores it
 * in the draft and shows it.
 */
package com.ralsavex.shortvideo.publish.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ralsavex.shortvideo.vo.MyAttachGoodsInfo.GoodsInfo;
import com.ralsavex.shortvideo.vo.ShortVideoInfoWithPublish;

import java.util.ArrayList;

public class AttachedGoodsPresenter implements PublishPresenter {

    private PublishView view;

    private ShortVideoInfoWithPublish publishInfo;

    @Override
    public void bind(PublishView viewIn, ShortVideoInfoWithPublish publishParamsInfo) {
        this.view = viewIn;
        this.publishInfo = publishParamsInfo;

        if (publishParamsInfo != null) {
            ArrayList<GoodsInfo> goodsInfos = publishParamsInfo.getAttachInfos();
            viewIn.setGoodsList(goodsInfos);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result that carries data for request code 2002 is used; anything else
        // leaves both the draft and the view unchanged.
        if (resultCode != Activity.RESULT_OK
                || data == null || requestCode != 2002) {
            return;
        }

        ArrayList<GoodsInfo> result = data.getParcelableArrayListExtra("relateGoodInfos");
        if (publishInfo != null) {
            publishInfo.setAttachInfos(result);
        }
        // The view is updated even when the draft is null, with whatever the Intent held under
        // relateGoodInfos, which is null when that extra is absent.
        view.setGoodsList(result);
    }

    public ArrayList<GoodsInfo> getAttachedGoods() {
        return publishInfo.getAttachInfos();
    }
}
