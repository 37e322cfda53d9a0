/*
 * Combines a horizontal thumbnail RecyclerView with a VideoSeekSlider overlay and converts between
 * millisecond times and slider fractions. setVideoInfo must come before setLinePercent or
 * setSliderRange, since both divide by videoDuration. Slider movement arrives through the
 * MoveListener callbacks and goes out to a ProgressRateListener, as a fraction for the position
 * line or a millisecond range for the crop box.
 */
package com.ralsavex.shortvideo.view.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.shortvideo.editor.adapter.CoverListAdapter;
import com.ralsavex.shortvideo.editor.effect.VideoSeekSlider;
import com.ralsavex.hunter.R;

/**
 * 视频滑动列表,带裁剪框和位置线
 */
public class VideoThumbProgressView extends FrameLayout implements VideoSeekSlider.MoveListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	private RecyclerView thumbnailList;
	private VideoSeekSlider slider;
	/**
	 * 时长 ms 毫秒
	 */
	private long videoDuration;

	/**
	 * Last fraction sent to the listener, used to drop repeated positions; it starts at 0, so an
	 * initial position of 0 is never reported.
	 */
	private float progressRate;

	private ProgressRateListener progressListener;

	public static int getPadding() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36218, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Twice the slider width; setThumbnailAdapter adds it to the slider's width so the slider
		// is wider than the thumbnail list.
		return VideoSeekSlider.getSliderWidth() * 2;
	}

	public VideoThumbProgressView(@NonNull Context context) {
		this(context, null);
	}

	public VideoThumbProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoThumbProgressView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}


	private void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36219, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		inflate(getContext(), R.layout.layout_sv_video_progress, this);

		thumbnailList = findViewById(R.id.rv_video_thumbnail);
		thumbnailList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		slider = findViewById(R.id.range_slider_container);
		slider.setMoveListener(this);

		// The slider starts hidden until a caller enables it.
		setSliderVisible(false);
	}

	//		------滑块 开始--------

	public void setSliderVisible(boolean isVisible) {
		if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36220, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		slider.setSliderVisibility(isVisible);
	}

	//		-------滑块 结束--------


	public void setThumbnailAdapter(CoverListAdapter adapter, int allListWidth) {
		if (PatchProxy.proxy(new Object[]{adapter, new Integer(allListWidth)}, this, changeQuickRedirect, false, 36221, new Class[]{CoverListAdapter.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The list gets exactly allListWidth, and requestLayout is needed because the layout
		// params are changed in place.
		thumbnailList.setAdapter(adapter);
		thumbnailList.getLayoutParams().width = allListWidth;
		thumbnailList.requestLayout();


		// For example, with allListWidth 1000 and a slider width of 20, the slider becomes 1040
		// wide.
		slider.getLayoutParams().width = allListWidth + getPadding();
		slider.requestLayout();
	}

	public void setLinePercent(long nowTime) {
		if (PatchProxy.proxy(new Object[]{new Long(nowTime)}, this, changeQuickRedirect, false, 36222, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Skipped until a positive duration is set; otherwise 2500 ms of 10000 ms becomes 0.25.
		if (videoDuration > 0 && slider != null) {
			slider.setProgress((float) nowTime * 1.0f / (float) videoDuration, false);
		}
	}

	public void setOnPlayerSliderMoveListener(ProgressRateListener progressListener) {
		this.progressListener = progressListener;
	}

	public void setVideoInfo(long videoDuration) {
		if (PatchProxy.proxy(new Object[]{new Long(videoDuration)}, this, changeQuickRedirect, false, 36226, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.videoDuration = videoDuration;
		// Passes the fraction of the video that 1000 ms covers, for example 0.1 for a 10000 ms
		// video.
		slider.setSlidersMargin(1000 * 1.0f / videoDuration);
	}

	public void setSliderRange(long startNo, long endNo) {
		if (PatchProxy.proxy(new Object[]{new Long(startNo), new Long(endNo)}, this, changeQuickRedirect, false, 36223, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Start and end in ms become fractions of the duration, for example 2000 and 6000 of 10000
		// give 0.2 and 0.6.
		slider.setRange(1.0f * startNo / (float) videoDuration, 1.0f * endNo / (float) videoDuration);
	}
	//		----------各种方位的移动动作通知--------------------------------------------------------------------------------------------

	@Override
	public void onPositionChanged(final int index, final int total) {
		if (PatchProxy.proxy(new Object[]{new Integer(index), new Integer(total)}, this, changeQuickRedirect, false, 36225, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// For example, index 30 of total 120 gives 0.25; the listener is told only when this
		// differs from the last value sent.
		float nowProgressRate = 1.0f * index / (float) total;
		if (progressRate != nowProgressRate) {
			progressRate = nowProgressRate;
			if (progressListener != null) {
				progressListener.onMoveLineProgressRate(progressRate);
			}
		}
	}

	@Override
	public void onRangeChanged(int start, int end, int total) {
		if (PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end), new Integer(total)}, this, changeQuickRedirect, false, 36224, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Scales the slider fractions back to milliseconds and truncates them, for example start
		// 12, end 60, total 120 and a duration of 10000 give 1000 and 5000.
		long startTime = (long) (1.0f * start / (float) total * videoDuration);
		long endTime = (long) (1.0f * end / (float) total * videoDuration);
		if (progressListener != null) {
			progressListener.onMoveSliderRate(startTime, endTime);
		}
	}


	//		----------各种方位的移动动作通知--------------------------------------------------------------------------------------------


	public interface ProgressRateListener {
		/**
		 * Receives the position line as the fraction index divided by total.
		 */
		void onMoveLineProgressRate(float rate);

		/**
		 * Receives the crop range as start and end times in milliseconds.
		 */
		void onMoveSliderRate(long startTime, long endTime);
	}
}
