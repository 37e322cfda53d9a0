/*
 * Presenter contract for the publish screen: binding a view to a video draft, and forwarding
 * activity results.
 */
package com.ralsavex.shortvideo.publish.presenter;

import android.content.Intent;

import com.ralsavex.shortvideo.vo.ShortVideoInfoWithPublish;

public interface PublishPresenter {

    void bind(PublishView view, ShortVideoInfoWithPublish bind);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
