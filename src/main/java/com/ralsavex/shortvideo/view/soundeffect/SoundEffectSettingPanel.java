/*
 * A vertical panel with two tabs, voice change and reverb, above a horizontal RecyclerView of
 * effects fed by SoundEffectAdapter. The constructor inflates the layout, wires the views and
 * applies theme 0; setThemeType later swaps the SoundEffectTheme that supplies the colours, the
 * tab indicator and the effect lists. A tab click, or making the panel visible, styles the tabs
 * and calls showEffects, which reloads the adapter with that tab's list and remembered position
 * and reports a show event. Selections come back from the adapter, update the remembered position
 * for that tab and are passed on to the listener given to setSelectSoundEffectListener.
 */
package com.ralsavex.shortvideo.view.soundeffect;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.record.RecordStats;
import com.ralsavex.shortvideo.record.SoundEffectAdapter;
import com.ralsavex.shortvideo.vo.SoundEffectVo;

import app.common.util.ServiceLocator;

import java.util.List;

/**
 * Description: 音效设置面板
 */
@NBSInstrumented
public class SoundEffectSettingPanel extends LinearLayout implements SoundEffectAdapter.SoundEffectSelectListener, View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * 已选中的type，用于切换时重新展示
	 */
	private int selectedType;
	/**
	 * Last selected position in the voice-change list. It is kept apart from reverbIndex so each
	 * tab reopens on its own choice; both start at 0.
	 */
	private int voiceChangeIndex;
	private int reverbIndex;

	/**
	 * Drawn under the selected tab. setCompoundDrawables uses a drawable's existing bounds, so
	 * setThemeType must set them before updateTabStyle attaches it.
	 */
	private Drawable indicator;

	private TextView reverbTab;
	private TextView voiceChangeTab;

	private RecyclerView typeList;

	private SoundEffectAdapter adapter;

	private SoundEffectAdapter.SoundEffectSelectListener selectListener;

	/**
	 * Null until setThemeType runs. The constructor calls it so that onClick and setVisibility
	 * always have a theme to read.
	 */
	private SoundEffectTheme theme;
	private SoundEffectThemeProvider themeProvider;

	/**
	 * These pixel sizes are computed once per instance from dp: the indicator is 15 by 3 dp and
	 * sits 9 dp below the tab text.
	 */
	private int indicatorWidth = ServiceLocator.getDimensionUtil().dp2px(15.0F);
	private int drawablePadding = ServiceLocator.getDimensionUtil().dp2px(9.0F);
	private int indicatorHeight = ServiceLocator.getDimensionUtil().dp2px(3.0F);

	public SoundEffectSettingPanel(@NonNull Context context) {
		this(context, null);
	}

	public SoundEffectSettingPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Order matters here. The layout must be inflated before initViews finds the tabs and the
	 * list, and initViews must create the adapter before setThemeType writes text colours into the
	 * tabs and the adapter.
	 */
	public SoundEffectSettingPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(LinearLayout.VERTICAL);
		inflate(getContext(), R.layout.layout_sound_effect_setting, this);
		initViews();
		setThemeType(0);
	}

	private void updateTabStyle(TextView tab, boolean selected) {
		// The boolean goes to the patch check as a Byte of 1 or 0.
		if (PatchProxy.proxy(new Object[]{tab, new Byte(selected ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,36244,new Class[]{TextView.class, boolean.class},void.class).isSupported){
            return;
        }
		// A selected tab is bold, marked selected and shows the indicator as its bottom drawable.
		// An unselected tab is normal weight with no drawable; both paths set the same padding.
		if (selected) {
			tab.setSelected(true);
			tab.setTypeface(null, Typeface.BOLD);
			tab.setCompoundDrawablePadding(drawablePadding);
			tab.setCompoundDrawables(null, null, null, indicator);
		} else {
			tab.setCompoundDrawablePadding(drawablePadding);
			tab.setSelected(false);
			tab.setTypeface(null, Typeface.NORMAL);
			tab.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * Registers the panel itself as the click listener of both tabs and as the adapter's select
	 * listener, so tab clicks reach onClick and choices reach onReverbSelected and
	 * onVoiceChangeSelected.
	 */
	private void initViews() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 36235, new Class[]{}, void.class).isSupported) {
			return;
		}
		voiceChangeTab = findViewById(R.id.voice_change);
		voiceChangeTab.setOnClickListener(this);
		reverbTab = findViewById(R.id.reverb);
		reverbTab.setOnClickListener(this);

		typeList = findViewById(R.id.sound_effect_type_list);
		typeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		adapter = new SoundEffectAdapter();
		typeList.setAdapter(adapter);

		adapter.setOnEffectSelectListener(this);
	}

	private void showEffects(int type, List<SoundEffectVo> effects, int selectedPosition) {
		if (PatchProxy.proxy(new Object[]{type, effects, selectedPosition}, this, changeQuickRedirect, false, 36239, new Class[]{Integer.TYPE, List.class, Integer.TYPE}, void.class).isSupported) {
			return;
		}
		// Recorded so that setVisibility and reportShow know which tab is open.
		selectedType = type;
		adapter.setClickMode(type);
		adapter.setEffects(effects);
		adapter.setSelectedPosition(selectedPosition);
		adapter.notifyDataSetChanged();
		// scrollToPosition alone only brings the item into view. scrollToPositionWithOffset with
		// offset 0 aligns it to the start edge, so if position 7 is chosen, item 7 becomes the
		// first visible item rather than possibly the last.
		typeList.scrollToPosition(selectedPosition);
		if (typeList.getLayoutManager() instanceof LinearLayoutManager) {
			((LinearLayoutManager) typeList.getLayoutManager()).scrollToPositionWithOffset(selectedPosition, 0);
		}
		// Runs on every showEffects call, so each tab click and each change to VISIBLE logs one
		// show event.
		reportShow();
	}

	private void reportShow() {
		if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,36240,new Class[]{},void.class).isSupported){
            return;
        }
		// 1：混响，0：变声
		if (selectedType == 1) {
			RecordStats.reportEvent("liteVideoRecord", "reverbShow");
		} else if (selectedType == 0) {
			RecordStats.reportEvent("liteVideoRecord", "voiceChangeShow");
		}
	}


	@Override
	public void onReverbSelected(int type, int index) {
		if (PatchProxy.proxy(new Object[]{type, index},this,changeQuickRedirect,false,36242,new Class[]{int.class, int.class},void.class).isSupported){
            return;
        }
		// The old row is notified before reverbIndex is overwritten, and then the new row, so only
		// the highlight moves and the whole list is not rebound.
		adapter.notifyItemChanged(reverbIndex);
		reverbIndex = index;
		adapter.notifyItemChanged(index);
		// The listener receives the same type and index that the adapter sent; with no listener,
		// the choice only updates the panel.
		if (selectListener != null) {
			selectListener.onReverbSelected(type, index);
		}
	}

	@Override
	public void onVoiceChangeSelected(int type, int index) {
		if (PatchProxy.proxy(new Object[]{type, index},this,changeQuickRedirect,false,36241,new Class[]{int.class, int.class},void.class).isSupported){
            return;
        }
		// Same pattern as onReverbSelected, but for the voice-change position.
		adapter.notifyItemChanged(voiceChangeIndex);
		voiceChangeIndex = index;
		adapter.notifyItemChanged(index);
		if (selectListener != null) {
			selectListener.onVoiceChangeSelected(type, index);
		}
	}

	@Override
	public void onClick(View v) {
		// Enter and exit bracket the handler, and the early-return path also calls exit, so each
		// enter is matched.
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,36243,new Class[]{View.class},void.class).isSupported){
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		// The tab being left is styled first, then the new tab. The list comes from the current
		// theme and opens at that tab's remembered position.
		if (v.getId() == R.id.voice_change) {
			updateTabStyle(reverbTab, false);
			updateTabStyle(voiceChangeTab, true);
			showEffects(0, theme.getVoiceChangeEffects(), voiceChangeIndex);
		} else if (v.getId() == R.id.reverb) {
			updateTabStyle(voiceChangeTab, false);
			updateTabStyle(reverbTab, true);
			showEffects(1, theme.getReverbEffects(), reverbIndex);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onVisibilityChanged(@NonNull View changedView, int visibility) {
		if (PatchProxy.proxy(new Object[]{changedView, visibility},this,changeQuickRedirect,false,36238,new Class[]{View.class, int.class},void.class).isSupported){
            return;
        }
		// Adds nothing beyond the patch check before the superclass call.
		super.onVisibilityChanged(changedView, visibility);
	}

	public void setSelectSoundEffectListener(SoundEffectAdapter.SoundEffectSelectListener selectListener) {
		// Only one listener is kept; a later call replaces it, and null stops forwarding because
		// both select callbacks check for it.
		this.selectListener = selectListener;
	}

	/**
	 * 切换主题：0 为深色主题，其它为红色主题
	 */
	public void setThemeType(int themeType) {
		if (PatchProxy.proxy(new Object[]{themeType},this,changeQuickRedirect,false,36236,new Class[]{int.class},void.class).isSupported){
            return;
        }
		// The provider is created once and caches one instance per theme, so switching back and
		// forth reuses the same theme objects and their cached lists.
		if (themeProvider == null) {
			themeProvider = new SoundEffectThemeProvider();
		}
		theme = themeProvider.getTheme(themeType);
		setBackgroundColor(theme.getBackgroundColor());
		reverbTab.setTextColor(theme.getTextColor());
		voiceChangeTab.setTextColor(theme.getTextColor());
		// Tabs already styled keep the previous indicator, and the adapter keeps the previous
		// list, until the next tab click or setVisibility(VISIBLE).
		indicator = theme.getIndicatorDrawable();
		indicator.setBounds(0, 0, indicatorWidth, indicatorHeight);
		adapter.setTextColor(theme.getTextColor());
	}

	@Override
	public void setVisibility(int visibility) {
		if (PatchProxy.proxy(new Object[]{visibility},this,changeQuickRedirect,false,36237,new Class[]{int.class},void.class).isSupported){
            return;
        }
		super.setVisibility(visibility);
		// Only a change to VISIBLE rebuilds the content. It reopens reverb when selectedType is 1
		// and voice change otherwise, including the initial 0.
		if (visibility == View.VISIBLE) {
			if (selectedType == 1) {
				updateTabStyle(voiceChangeTab, false);
				updateTabStyle(reverbTab, true);
				showEffects(1, theme.getReverbEffects(), reverbIndex);
			} else {
				updateTabStyle(voiceChangeTab, true);
				updateTabStyle(reverbTab, false);
				showEffects(0, theme.getVoiceChangeEffects(), voiceChangeIndex);
			}
		}
	}
}
