/*
 * Renders a video message row with a thumbnail, the file size and the duration. For sent messages
 * it also sets a mask that shows either upload progress or a play icon. The size and duration
 * texts come from the two static formatters, and clicks and long clicks on the thumbnail go to the
 * owning adapter.
 */
package com.ralsavex.module.im.business.chat.viewholder;

import android.view.View;

import com.ralsavex.module.im.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.view.ZZChatVideoLoadingView;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import java.util.Locale;

public class VideoHolder extends BaseMsgHolder {
    private ZZSimpleDraweeView videoView;
    private ZZTextView sizeView;
    private ZZTextView lengthView;

    private ZZChatVideoLoadingView loadingView;

    public VideoHolder(ChatAdapter owner) {
        super(owner);
    }

    /**
     * Rounds milliseconds to the nearest second, with halves rounded up, then splits the result
     * into minutes and seconds. For example, 65500 ms gives 65 s plus 1, which is 66 s, shown as
     * "1:06". Minutes have no cap, so 3600000 ms shows "60:00".
     */
    public static String formatDuration(long msec) {
        long sec = msec / 1000;
        if (msec % 1000 >= 500) {
            sec++;
        }
        long min = sec / 60;
        return String.format(Locale.CHINESE, "%d:%02d", min, sec - min * 60);
    }

    /**
     * Converts bytes to megabytes with one decimal and a floor of 0.1. For example, 52428 bytes is
     * about 0.05 M and shows "0.1M", while 3145728 bytes shows "3.0M". Zero and negative sizes
     * also show "0.1M".
     */
    public static String formatSize(long size) {
        float sizeK = size * 1.0f / 1024;
        float sizeM = sizeK / 1024;
        if (sizeM < 0.1f) {
            sizeM = 0.1f;
        }
        return String.format(Locale.CHINESE, "%.1fM", sizeM);
    }

    @Override
    public void bind(ChatMsgBase msg, int position) {
        bindVideo((ChatMsgVideo) msg, position);
    }

    @Override
    public void initViews(View root) {
        videoView = root.findViewById(R.id.sdv_message_content);
        sizeView = root.findViewById(R.id.tv_message_video_size);
        lengthView = root.findViewById(R.id.tv_message_video_length);
        loadingView = root.findViewById(R.id.tv_message_video_mask);

        videoView.setOnClickListener(getOwner());
        videoView.setOnLongClickListener(getOwner());
    }

    public void bindVideo(ChatMsgVideo msg, int position) {
        sizeView.setText(formatSize(msg.getVideoSize()));
        lengthView.setText(formatDuration(msg.getVideoLength()));

        // The local picture path and a copy of the remote url resized with 400 are both handed to
        // the fallback loader, which chooses between them.
        FrescoImageUtils.setImageUrlsWithFallback(videoView, msg.getVideoPicPath(), FrescoImageUtils.resizeUrl(msg.getVideoPicUrl(), 400));

        // Only sent messages update the mask. For received messages the loading view is left as it
        // is.
        if (!msg.isReceived()) {
            final int status = msg.getSendStatus();
            // send statuses 1 and 6 show the upload progress
            if (status == 1 || status == 6) {
                loadingView.showLoading();
                loadingView.setLoadingPercent((float) msg.getProgress());
            } else {
                loadingView.showPlayIcon();
            }
        }

        videoView.setTag(position);
    }
}
