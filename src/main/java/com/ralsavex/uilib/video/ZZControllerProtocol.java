/*
 * Abstract FrameLayout base for video controller views. Every constructor chains to the
 * three-argument one, which keeps the context and then calls initView, so subclasses build their
 * views there. Subclasses also receive the player through setVideoPlayer, progress through
 * updateProgress, and a UI reset through reset. formatTime can be replaced through PatchProxy;
 * otherwise it turns milliseconds into a minutes:seconds string.
 */
package com.ralsavex.uilib.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

/**
 * 视频控制相关的View需实现此类
 */
public abstract class ZZControllerProtocol extends FrameLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	protected Context context;
	public ZZControllerProtocol(@NonNull final Context context) {
		this(context, null);
	}

	public ZZControllerProtocol(@NonNull final Context context, @Nullable final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZZControllerProtocol(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Assigned before initView so the subclass can use it there; initView runs inside this
		// constructor, before the subclass's own field initializers.
		this.context = context;
		initView();
	}

	/**
	 * 初始化View
	 */
	public abstract void initView();

	/**
	 * 设置VideoPlayer引用
	 *
	 * @param videoPlayer videoPlayer
	 */
	public abstract void setVideoPlayer(VideoPlayer videoPlayer);

	/**
	 * 更新进度的回调
	 *
	 * @param currentPosition 当前播放位置
	 * @param bufferedPercent 当前缓冲百分比
	 */
	public abstract void updateProgress(int currentPosition, int bufferedPercent);

	/**
	 * 重置控制器UI
	 */
	public abstract void reset();

	/**
	 * 格式化时间字符串
	 *
	 * @param time 时间，毫秒
	 * @return mm:ss 字符串
	 */
	public String formatTime(long time) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 39528, new Class[]{long.class}, String.class);
		if (proxy.isSupported) {
			String str = (String) proxy.result;
			return str;
		}
		long second = time / 1000;
		// Rounds to the nearest second: 61500 ms gives 61 seconds plus one, shown as 1:02, while
		// 59499 ms stays at 59, shown as 0:59.
		if (time % 1000 >= 500) {
			second += 1;
		}
		long minute = second / 60;
		second = second - (minute * 60);
		// Minutes are not capped at 60, so 3600000 ms prints 60:00; seconds are always zero-padded
		// to two digits.
		return String.format(Locale.CHINESE, "%d:%02d", minute, second);
	}
}
