/*
 * Base fragment for face (emoji) pages that holds a face-page listener, a ChatFaceProxy, a face
 * click callback and a ViewPager, each injected through its own setter. Subclasses read these
 * protected fields, which stay null until the matching setter has been called.
 */
package com.ralsavex.module.im.business.chat.face;

import androidx.viewpager.widget.ViewPager;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.module.im.common.utils.face.ChatFaceProxy;

/**
 * Description: 表情页面基类
 */
public class ChatFaceDisplayBaseFragment extends BaseFragment {

    protected ChatFaceProxy.FacePage faceSelectListener;

    protected ChatFaceProxy proxy;

    protected ChatFaceProxy.FaceClickListener faceCallback;

    protected ViewPager viewPager;

    public void setFaceSelectListener(ChatFaceProxy.FacePage facePage) {
        this.faceSelectListener = facePage;
    }

    public void setChatFaceProxy(ChatFaceProxy chatFaceProxy) {
        proxy = chatFaceProxy;
    }

    public void setFaceCallback(ChatFaceProxy.FaceClickListener myCallback) {
        this.faceCallback = myCallback;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
