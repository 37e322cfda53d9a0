/*
 * Lets the user place image stickers over a video being edited and keeps the video editor's paster
 * list in step with them. The sticker catalogue is requested from EffectCacheHelper when the view
 * is created, and its onResult callback fills the horizontal list and rebuilds stickers saved
 * earlier in EffectTextManager. Each sticker is a PasterOperationView inside the activity's shared
 * layer group. Adding, deleting, a layer change or a time-range change each call applyPasterList,
 * which rebuilds the editor's lists from the group's children. Confirm writes the layers back to
 * EffectTextManager, while confirming the cancel dialog clears both the editor lists and the
 * manager.
 */
package com.ralsavex.shortvideo.editor.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.editor.PasterOperationInflater;
import com.ralsavex.shortvideo.editor.adapter.EffectAdapter;
import com.ralsavex.shortvideo.record.RecordStats;
import com.ralsavex.shortvideo.utils.ShortVideoFormatUtils;
import com.ralsavex.shortvideo.utils.cache.EffectCacheHelper;
import com.ralsavex.shortvideo.view.effect.PasterOperationView;
import com.ralsavex.shortvideo.view.effect.TCLayerOperationView;
import com.ralsavex.shortvideo.view.effect.TCLayerViewGroup;
import com.ralsavex.shortvideo.view.effect.VideoThumbProgressView;
import com.ralsavex.shortvideo.vo.EffectPasterVo;
import com.ralsavex.shortvideo.vo.VideoEffectVo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import app.common.util.ServiceLocator;
import app.lib.uikit.toast.ToastBuilder;
import app.lib.uikit.toast.CroutonStyle;

import java.util.ArrayList;
import java.util.List;

public class SVPasterEffectFragment extends SVBaseEffectFragment implements EffectAdapter.EffectClickListener, EffectCacheHelper.ResultCallback, TCLayerOperationView.LayerOperationListener, TCLayerViewGroup.OnClickLayerListener {
	/**
	 * Set in onAttach, so it is non-null from then on; initView and initData depend on it.
	 */
	private ShortVideoEffectActivity activity;
	private EffectAdapter effectAdapter;
	private TXVideoEditer editor;
	/**
	 * The cut's start and end time, used as the initial display range of every newly added
	 * sticker.
	 */
	private long cutterStartTime;
	private long cutterEndTime;
	/**
	 * Owned by the activity layout, not this fragment's view; every child is cast to
	 * PasterOperationView, so only those may be added.
	 */
	private TCLayerViewGroup layerViewGroup;
	private ZZTextView effectTipView;
	private VideoThumbProgressView thumbProgressView;


	/**
	 * Rebuilds the lists from every layer on each call and hands them to the editor, replacing
	 * whatever it held, so the video shows exactly the current layers with their current
	 * rectangles and time ranges.
	 */
	private void applyPasterList() {
		List<TXVideoEditConstants.TXAnimatedPaster> animatedPasters = new ArrayList<>();    // 动态贴纸
		List<TXVideoEditConstants.TXPaster> pasters = new ArrayList<>();

		int childCount = layerViewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			// Child order in the group decides the order of entries in the editor's list.
			PasterOperationView view = (PasterOperationView) layerViewGroup.getLayerOperationView(i);
			TXVideoEditConstants.TXRect txRect = new TXVideoEditConstants.TXRect();   // 贴纸Rect
			// 此处的x,y为左上角的坐标
			txRect.x = view.getImageX();
			txRect.y = view.getImageY();
			txRect.width = view.getImageWidth();

			// 静态贴纸直接添加到pasterList中
			if (view.getChildType() == 1) {
				TXVideoEditConstants.TXPaster txPaster = new TXVideoEditConstants.TXPaster();
				txPaster.pasterImage = view.getRotateBitmap();
				txPaster.startTime = view.getStartTime();
				txPaster.endTime = view.getEndTime();
				txPaster.frame = txRect;
				pasters.add(txPaster);
			}
		}
		// 设置动画贴纸
		editor.setAnimatedPasterList(animatedPasters);
		// 设置静态贴纸
		editor.setPasterList(pasters);
	}

	// 恢复贴纸到视频中
	private void recoverPasters() {
		// Reads back what saveToManager stored, so the item's fields carry sticker data under
		// text-style names.
		EffectTextManager manager = EffectTextManager.getInstance();
		TXCLog.i("SVPasterEffectFragment", "recoverFromManager, manager.size = " + manager.getItemCount());
		for (int i = 0; i < manager.getItemCount(); i++) {
			EffectTextItem effectTextItem = manager.getItem(i);
			final Bitmap bitmap = BitmapFactory.decodeFile(effectTextItem.getText());
			// A sticker whose saved image file can no longer be decoded is silently dropped rather
			// than restored.
			if (bitmap == null) continue;
			// 恢复贴纸到视频中
			PasterOperationView pasterView = PasterOperationInflater.inflatePasterOperationView(activity);
			layerViewGroup.addLayerView(pasterView);
			pasterView.setImageBitmap(bitmap);
			pasterView.setChildType(effectTextItem.getType());
			pasterView.setCenterPosition(effectTextItem.getStartX(), effectTextItem.getStartY());
			String info = "recover:x=" + effectTextItem.getStartX() + ",y=" + effectTextItem.getStartY();
			// The item's width field holds the rotation and its height field the scale, matching
			// how saveToManager writes them.
			pasterView.setImageRotate(effectTextItem.getWidth());
			pasterView.setImageScale(effectTextItem.getHeight());
			pasterView.setPasterPath(effectTextItem.getText());
			pasterView.setPasterId(effectTextItem.getFontName());
			pasterView.setOperationViewClickListener(this);
			pasterView.setTimeRange(effectTextItem.getStartTime(), effectTextItem.getEndTime());
			layerViewGroup.setVisibility(View.VISIBLE);
		}
		// Restored layers start unselected, so no slider shows until the user taps one.
		layerViewGroup.clearSelection();
	}

	private void initData() {
		// Busy stays on until onResult arrives with the catalogue.
		setOnBusy(true);
		EffectCacheHelper.getInstance().requestPasters(this);
		editor = activity.getTXVideoEditor();
		cutterStartTime = activity.getCutterStartTime();
		cutterEndTime = activity.getCutterEndTime();
		// Runs after initView because effectTipView is only assigned there.
		effectTipView.setText(ServiceLocator.resources().getString(R.string.effect_paster_default_tip));
	}

	private void initView(View view) {
		// These views come from the activity, not from the fragment's own layout; only the sticker
		// list below lives in this fragment's view.
		effectTipView = activity.getEffectTipTv();
		thumbProgressView = activity.getVideoThumbProgressView();
		layerViewGroup = (TCLayerViewGroup) activity.findViewById(R.id.video_effect_group);
		layerViewGroup.setOnClickLayerListener(this);
		RecyclerView recyclerView = view.findViewById(R.id.paster_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);
		effectAdapter = new EffectAdapter();
		effectAdapter.setOnEffectClickListener(this);
		recyclerView.setAdapter(effectAdapter);

	}

	@Override
	public void onEmptyAreaClick() {
		// Tapping outside any sticker drops the selection and returns the tip and slider to their
		// idle state.
		layerViewGroup.clearSelection();
		effectTipView.setText(ServiceLocator.resources().getString(R.string.effect_paster_default_tip));
		thumbProgressView.setSliderVisible(false);
	}

	@Override
	public void onLayerSelected(TCLayerOperationView view, int newId, int lastId) {
		// 更新选中贴纸范围
		thumbProgressView.setSliderVisible(true);
		// The slider mirrors the selected sticker's own time range so moving it edits that
		// sticker, as handled in onSliderMoved.
		thumbProgressView.setSliderRange(view.getStartTime(), view.getEndTime());
		String durationSeconds = ShortVideoFormatUtils.formatElapsedSeconds(
				view.getEndTime(), view.getStartTime());
		effectTipView.setText(ServiceLocator.resources().getFormattedString(
				R.string.effect_paster_select_duration_tip, durationSeconds));
	}

	@Override
	public void onLayerChanged() {
		applyPasterList();
	}

	@Override
	public void onEffectClick(int position, VideoEffectVo effectVo) {
		Logger.debug("SVPasterEffectFragment#onItemClick:effectVo:%s", effectVo);
		EffectPasterVo pasterVo = effectVo.getPasterVo();
		RecordStats.reportEvent("liteVideoPaster", "pasterSelected", "pasterId", pasterVo.id,
				"effectSource", effectSource);
		// At most five stickers: with five already in the group the click only shows a toast and
		// nothing else changes.
		if (layerViewGroup.getChildCount() >= 5) {
			ToastBuilder.make(ServiceLocator.resources().getFormattedString(R.string.add_paster_max_count, 5), CroutonStyle.ALERT).show();
			return;
		}
		// Playback is paused before the new sticker is positioned, and the preview jumps to the
		// cut start below so the sticker is seen on its first frame.
		activity.pausePlay();
		layerViewGroup.setVisibility(View.VISIBLE);
		String pasterPath = null;
		Bitmap pasterBitmap = null;
		int pasterType = pasterVo.type;
		// 动态贴纸(类型2)不处理
		if (pasterType == 2) return;

		// Only type 1 decodes an image from the catalogue path; for other types the path and
		// bitmap stay null.
		if (pasterType == 1) {
			pasterPath = pasterVo.paster;
			pasterBitmap = BitmapFactory.decodeFile(pasterPath);
		}

		// 贴纸初始时间范围
		long startTime = this.cutterStartTime;
		long endTime = this.cutterEndTime;
		activity.previewAtTime(startTime);
		effectTipView.setText(ServiceLocator.resources().getString(R.string.move_slider_select_paster_duration));
		// 添加贴纸, 贴纸中间位置
		PasterOperationView pasterView = PasterOperationInflater.inflatePasterOperationView(activity);

		layerViewGroup.addLayerView(pasterView);

		// 设置贴纸路径
		pasterView.setPasterPath(pasterPath);

		pasterView.setChildType(pasterType);        // 1静态贴纸，2为动态贴纸
		pasterView.setImageBitmap(pasterBitmap);
		// Centred in the group using its measured size, e.g. a 1080 by 1920 group puts the
		// sticker's centre at 540, 960.
		pasterView.setCenterPosition(layerViewGroup.getMeasuredWidth() / 2, layerViewGroup.getMeasuredHeight() / 2);
		pasterView.setTimeRange(startTime, endTime);
		pasterView.setOperationViewClickListener(this);
		pasterView.setPasterId(pasterVo.id);

		String info = "onCLickPasterEffectItem:" + pasterView.toString();

		thumbProgressView.setSliderVisible(true);
		// Slider values are the paster's own start and end times, e.g. a cut of 2000 to 8000 ms
		// gives a range of 2000 to 8000.
		thumbProgressView.setSliderRange(startTime, endTime);
		thumbProgressView.setLinePercent(cutterStartTime);

		// Posted so the editor list is rebuilt once the current click handling has finished and
		// the new layer is in place.
		layerViewGroup.post(new Runnable() {
			@Override
			public void run() {
				applyPasterList();
			}
		});
	}

	@Override
	public void onResult(List<VideoEffectVo> effects) {
		// The catalogue has arrived, so the busy state ends, and saved stickers are rebuilt only
		// now, after the list is filled.
		setOnBusy(false);
		if (effectAdapter != null) effectAdapter.setEffects(effects);
		recoverPasters();
	}

	@Override
	public void onVideoStart() {
		editor.refreshOneFrame();
		if (layerViewGroup != null) {
			layerViewGroup.setVisibility(View.VISIBLE);
			// An index of -1 means no layer is selected, so the slider stays hidden.
			if (layerViewGroup.getSelectedViewIndex() != -1) {
				if (thumbProgressView != null)
					thumbProgressView.setSliderVisible(true);
			}
		}
	}

	@Override
	public void onVideoStop() {
		// INVISIBLE rather than GONE keeps the group laid out, so its measured size stays valid
		// for centring new stickers.
		if (layerViewGroup != null) layerViewGroup.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onVideoPause() {
		if (layerViewGroup != null) layerViewGroup.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onSliderMoved(long start, long end) {
		TCLayerOperationView selected = layerViewGroup.getSelectedLayerOperationView();
		// With no sticker selected, slider moves change nothing.
		if (selected != null) {
			selected.setTimeRange(start, end);
			String durationSeconds = ShortVideoFormatUtils.formatElapsedSeconds(
					selected.getEndTime(), selected.getStartTime());
			effectTipView.setText(ServiceLocator.resources().getFormattedString(
					R.string.effect_paster_select_duration_tip, durationSeconds));
			// The editor must be refreshed or the video keeps the old time range.
			applyPasterList();
		}
	}

	@Override
	public void onPlayProgress(long playTimeMs) {
		super.onPlayProgress(playTimeMs);
		// Lets each layer show or hide itself according to whether the play time falls in its
		// range.
		layerViewGroup.updateLayerVisibility(playTimeMs);
	}

	@Override
	public void onConfirm() {
		super.onConfirm();
		// Saved before finishing so recoverPasters can rebuild the same stickers next time this
		// screen opens.
		saveToManager();
		RecordStats.reportEvent("liteVideoPaster", "confirmButtonClick", "effectSource", effectSource);
		activity.finish();
	}

	@Override
	public void onDeleteClick() {
		PasterOperationView selected = (PasterOperationView) layerViewGroup.getSelectedLayerOperationView();
		if (selected != null) {
			layerViewGroup.removeLayerView(selected);
			thumbProgressView.setSliderVisible(false);
		}
		// When the last sticker is gone the tip returns to its default text.
		if (layerViewGroup.getChildCount() == 0) {
			effectTipView.setText(ServiceLocator.resources().getString(R.string.effect_paster_default_tip));
			thumbProgressView.setSliderVisible(false);
		}

		// Called even when nothing was selected, so the editor is always brought in line with the
		// remaining layers.
		applyPasterList();
	}

	public void saveToManager() {
		EffectTextManager manager = EffectTextManager.getInstance();
		// Cleared first so the manager holds exactly the current layers, in the group's child
		// order.
		manager.clearItems();
		int childCount = layerViewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			PasterOperationView view = (PasterOperationView) layerViewGroup.getLayerOperationView(i);
			String info = "saveIntoManager, view centerX and centerY = " + view.getCenterX() + ", " + view.getCenterY() +
					", start end time = " + view.getStartTime() + ", " + view.getEndTime();

			EffectTextItem item = new EffectTextItem();

			// 设置中心位置
			item.setStartX(view.getCenterX());
			item.setStartY(view.getCenterY());
			// 旋转角度
			item.setWidth(view.getImageRotate());
			// 缩放倍数
			item.setHeight(view.getImageScale());
			// 贴纸图片路径
			item.setText(view.getPasterPath());
			// 贴纸显示时间范围
			item.setStartTime(view.getStartTime());
			item.setEndTime(view.getEndTime());
			// 贴纸id
			item.setFontName(view.getPasterId());
			// 贴纸类型
			item.setType(view.getChildType());
			manager.addItem(item);
		}
	}

	public void showCancelDialog() {
		// Not cancelable by tapping outside; any button dismisses it, but only confirm discards
		// the stickers.
		DialogBuilder.create().setType("titleContentLeftAndRightTwoBtnType")
				.setParams(new DialogParams<>()
						.setContent(ServiceLocator.resources().getString(R.string.effect_cancel_paster_add_to_video))
						.setButtonTexts(new String[]{ServiceLocator.resources().getString(R.string.short_video_cancel),
								ServiceLocator.resources().getString(R.string.short_video_confirm)})
						.setAutoDismiss(true))
				.setLayoutConfig(new DialogLayoutConfig()
						.setCancelable(false)
						.setPosition(0))
				.setCallback(new DialogCallbacks() {
					@Override
					public void onEvent(DialogEvent event) {
						// 1002: 确认按钮
						if (event.getCode() == 1002) {
							// Empty lists remove every sticker from the video before leaving, and
							// the manager is cleared so none are restored later.
							editor.setAnimatedPasterList(new ArrayList<TXVideoEditConstants.TXAnimatedPaster>());
							editor.setPasterList(new ArrayList<TXVideoEditConstants.TXPaster>());
							EffectTextManager.getInstance().clearItems();
							activity.finish();
						}
					}
				})
				.show(activity.getSupportFragmentManager());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The hosting context must be ShortVideoEffectActivity or this cast throws.
		activity = (ShortVideoEffectActivity) context;
	}

	@Override
	public boolean onBackPressedDispatch() {
		// With no stickers there is nothing to lose, so the screen closes at once; otherwise the
		// user must confirm discarding them.
		if (layerViewGroup.isLayerListEmpty()) {
			activity.finish();
		} else {
			showCancelDialog();
		}

		// The parent's result is returned in both branches.
		return super.onBackPressedDispatch();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sv_paster_effect, container, false);

		// initView must run before initData, which writes to the tip view initView assigns.
		initView(view);
		initData();

		RecordStats.reportEvent("liteVideoPaster", "viewShow", "effectSource", effectSource);
		return view;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the cache helper whose requestPasters call was made in initData.
		EffectCacheHelper.getInstance().release();
	}
}
