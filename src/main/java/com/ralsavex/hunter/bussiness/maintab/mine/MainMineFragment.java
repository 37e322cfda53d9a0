/*
 * Builds the "me" tab page: it inflates the layout and wires five clickable views. Three of them
 * route to other pages by URL, one opens a picture selector and one opens a share dialog. The
 * selector is opened for a result under request code 100, and onActivityResult matches that same
 * code to read back the chosen file paths into the preview image. The share dialog builds a
 * ShareRequest tied to the hosting activity and offers it only on the WEIXIN and WEIXIN_ZONE
 * platforms through WebCookieUtils.
 */
package com.ralsavex.hunter.bussiness.maintab.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.hunter.support.share.platform.SharePlatform;
import com.ralsavex.hunter.support.share.vo.ShareRequest;
import com.ralsavex.hunter.support.callback2.ShareCallback;

import framework.core.page.router.RouterBuilder;

import java.io.File;
import java.util.List;

/**
 * 首页-我
 */
public class MainMineFragment extends CheckSupportBaseFragment {
    private View rootView;
    private ImageView picPreview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        rootView = LayoutInflater.from(inflater.getContext()).inflate(R.layout.kp, container, false);
        // Three of the five click listeners only navigate by router URL with the fragment's
        // context; the other two call the private helpers below.
        rootView.findViewById(R.id.bd6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterBuilder.fromUrl("hunter://jump/core/setting/jump")
                        .navigate(getContext());
            }
        });
        rootView.findViewById(R.id.bd7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterBuilder.fromUrl("hunter://jump/core/login/jump")
                        .navigate(getContext());
            }
        });
        rootView.findViewById(R.id.bd8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicSelector();
            }
        });
        // Kept as a field because onActivityResult writes the selected image into it after the
        // selector returns, long after onCreateView has finished.
        picPreview = rootView.findViewById(R.id.aq9);
        rootView.findViewById(R.id.bd9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterBuilder.fromUrl("hunter://jump/core/search/jump")
                        .navigate(getContext());
            }
        });
        rootView.findViewById(R.id.bd_).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        return rootView;
    }

    private void showShareDialog() {
        ShareCallback shareCallback = new ShareCallback() {
            @Override
            public void onStart(ShareRequest content) {
            }

            @Override
            public void onSuccess(ShareRequest content) {
            }

            @Override
            public void onFailure(ShareRequest content, String error) {
            }

            @Override
            public void onCancel(ShareRequest content) {
            }

            @Override
            public void onFinish(ShareRequest content) {
            }
        };

        ShareRequest shareContent = new ShareRequest();

        shareContent.setActivity(getActivity());
        shareContent.setTitle2("分享内容", false);//分享标题
        shareContent.setImageUrl("https://www.baidu.com/img/bd_logo1.png?where=super");
        shareContent.setSource("check");
        shareContent.setUrl("http://www.baidu.com");
        // The request, the callback and exactly two platforms are handed over together, so the
        // dialog offers no other share targets.
        WebCookieUtils.showShareDialog(getActivity(), shareContent,
                shareCallback, new SharePlatform[]{SharePlatform.WEIXIN, SharePlatform.WEIXIN_ZONE}, "share");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The value 100 must stay equal to the request code set in openPicSelector; a cancelled
        // selection or any other code gets only the superclass handling.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Returns early when the selector gave back no intent or no "dataList" extra, so the
            // preview keeps whatever it showed before.
            if (data == null || !data.hasExtra("dataList")) {
                return;
            }
            List<String> picList = data.getStringArrayListExtra("dataList");
            // Each path is set in turn on the single preview view, so when three files are picked
            // only the last one stays visible; an empty list leaves the preview unchanged.
            for (String string : picList) {
                picPreview.setImageURI(Uri.fromFile(new File(string)));
            }
        }
    }

    private void openPicSelector() {
        // Opens the CheckSelectPic page of the core module for a result, capping the selection at
        // 3 pictures with a matching tip and setting the other boolean options to false; the
        // result comes back to this fragment under request code 100.
        RouterBuilder.create()
                .setModule("core")
                .setPage("CheckSelectPic")
                .setAction("jump")
                .putInt("SIZE", 3)
                .putString("key_max_pic_tip", "只能选择3张图片哦")
                .putBoolean("key_can_click_btn_when_no_pic", false)
                .putBoolean("SHOW_TIP_WIN", false)
                .putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", false)
                .putBoolean("key_perform_take_picture", false)
                .putString("fromSource", "hunter")
                .setRequestCode(100)
                .navigateForResult(this);
    }
}
