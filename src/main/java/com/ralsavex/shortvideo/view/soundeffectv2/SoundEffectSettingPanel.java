/*
 * Shows a sound-effect panel with two tabs, voice change (type 0) and reverb (type 1), that share
 * one horizontal list and one adapter. The constructor inflates the layout, builds the views and
 * applies theme 0. Either a tab click or setVisibility(VISIBLE) styles the two tabs and calls
 * showEffects with the list and saved position for that tab. The adapter reports picks through
 * onReverbSelected and onVoiceChangeSelected. These move the highlight, store the new position for
 * that tab and pass the event on to selectListener.
 */
package com.ralsavex.shortvideo.view.soundeffectv2;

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
import com.ralsavex.shortvideo.record.SoundEffectAdapterV2;
import com.ralsavex.shortvideo.record.RecordStats;
import com.ralsavex.shortvideo.view.soundeffect.SoundEffectTheme;
import com.ralsavex.shortvideo.view.soundeffect.SoundEffectThemeProvider;
import com.ralsavex.shortvideo.vo.SoundEffectVo;

import app.common.util.ServiceLocator;

import java.util.List;

@NBSInstrumented
public class SoundEffectSettingPanel extends LinearLayout implements SoundEffectAdapterV2.SoundEffectSelectListenerV2, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tab last loaded by showEffects, 0 for voice change and 1 for reverb; it starts at 0, so the
     * first time the panel becomes visible the voice-change tab opens.
     */
    private int currentType;
    /**
     * Selected adapter position kept per tab, both starting at 0; they outlive tab switches
     * because showEffects is handed the value saved for the tab being opened.
     */
    private int voiceChangeIndex;
    private int reverbIndex;
    protected TextView reverbTab;
    private TextView voiceChangeTab;
    private RecyclerView effectTypeList;
    private SoundEffectAdapterV2 effectAdapter;
    /**
     * Outside receiver of selections; while it is null, picks still move the highlight but go no
     * further.
     */
    private SoundEffectAdapterV2.SoundEffectSelectListenerV2 selectListener;

    private SoundEffectThemeProvider themeFactory;
    private SoundEffectTheme theme;

    /**
     * Pixel sizes converted once per panel: a 15 dp by 3 dp indicator bar below, and a 9 dp gap
     * between tab text and bar.
     */
    private int indicatorWidth = ServiceLocator.dimension().dp2px(15.0F);

    /**
     * Set with bounds in setThemeType; setCompoundDrawables draws a drawable at its own bounds, so
     * without setBounds the bar would not appear.
     */
    private Drawable selectedIndicator;

    private int iconPadding = ServiceLocator.dimension().dp2px(9.0F);

    private int indicatorHeight = ServiceLocator.dimension().dp2px(3.0F);

    public SoundEffectSettingPanel(@NonNull Context context) {
        this(context, null);
    }

    public SoundEffectSettingPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before setThemeType(0), since setThemeType writes colors to the tabs and
     * adapter that initViews finds and creates.
     */
    public SoundEffectSettingPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LinearLayout.inflate(getContext(), R.layout.layout_sound_effect_setting_v2, this);
        initViews();
        setThemeType(0);

    }

    /**
     * Styles a tab as selected (bold, indicator bar underneath) or plain (normal weight, no bar);
     * both callers pair a true call for one tab with a false call for the other, so one tab looks
     * selected.
     */
    private void applyTabState(TextView tabView, boolean isSelected) {
        // When PatchProxy reports the call as supported, the method returns without running its
        // body; most methods here open with the same guard.
        if (PatchProxy.proxy(new Object[]{tabView, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36259, new Class[]{TextView.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isSelected) {
            tabView.setSelected(true);
            tabView.setTypeface(null, Typeface.BOLD);
            tabView.setCompoundDrawablePadding(iconPadding);
            tabView.setCompoundDrawables(null, null, null, selectedIndicator);
        } else {
            tabView.setCompoundDrawablePadding(iconPadding);
            tabView.setSelected(false);
            tabView.setTypeface(null, Typeface.NORMAL);
            tabView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Routes both tab clicks to onClick and wires a horizontal list whose adapter reports
     * selections back to this panel.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        voiceChangeTab = findViewById(R.id.voice_change);
        voiceChangeTab.setOnClickListener(this);
        reverbTab = findViewById(R.id.reverb);
        reverbTab.setOnClickListener(this);
        effectTypeList = findViewById(R.id.sound_effect_type_list);
        effectTypeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        effectAdapter = new SoundEffectAdapterV2();
        effectTypeList.setAdapter(effectAdapter);
        effectAdapter.setOnEffectSelectListener(this);
    }

    /**
     * The adapter gets a whole new list, click mode and selected row, so notifyDataSetChanged is
     * needed to rebind every row rather than one.
     */
    private void showEffects(int type, List<SoundEffectVo> effectVos, int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), effectVos, new Integer(position)}, this, changeQuickRedirect, false, 36254, new Class[]{Integer.TYPE, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        currentType = type;
        effectAdapter.setEffects(effectVos);
        effectAdapter.setClickMode(type);

        effectAdapter.setSelectedPosition(position);
        effectAdapter.notifyDataSetChanged();
        effectTypeList.scrollToPosition(position);


        // Offset 0 lines the selected item up at the start edge, e.g. reopening reverb at index 5
        // puts item 5 at the left instead of just bringing it into view.
        if (effectTypeList.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) effectTypeList.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
        reportTabShown();
    }

    private void reportTabShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only types 1 and 0 send an event; any other value reports nothing.
        if (currentType == 1) {
            RecordStats.reportEvent("liteVideoRecord", "reverbShow");
        } else if (currentType == 0) {
            RecordStats.reportEvent("liteVideoRecord", "voiceChangeShow");
        }
    }

    /**
     * index is used directly as an adapter position. The old row is notified before the
     * reverbIndex is overwritten, so both the old and new rows rebind.
     */
    @Override
    public void onReverbSelected(int type, int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(index)}, this, changeQuickRedirect, false, 36257, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        effectAdapter.notifyItemChanged(reverbIndex);
        reverbIndex = index;
        effectAdapter.notifyItemChanged(index);
        // Runs after the adapter is updated, so the receiver sees the new highlight already in
        // place.
        if (selectListener != null) {
            this.selectListener.onReverbSelected(type, index);
        }
    }

    /**
     * Same steps as onReverbSelected, but the position is kept in voiceChangeIndex.
     */
    @Override
    public void onVoiceChangeSelected(int type, int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(index)}, this, changeQuickRedirect, false, 36256, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        effectAdapter.notifyItemChanged(voiceChangeIndex);
        voiceChangeIndex = index;
        effectAdapter.notifyItemChanged(index);
        if (selectListener != null) {
            this.selectListener.onVoiceChangeSelected(type, index);
        }
    }

    @Override
    public void onClick(View v) {
        // Enter and exit stay balanced: the early return below also calls onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36258, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        int id = v.getId();
        // Each tab loads its list from the current theme and restores the position saved for it;
        // clicks from any other view id change nothing.
        if (id == R.id.voice_change) {
            applyTabState(reverbTab, false);
            applyTabState(voiceChangeTab, true);
            showEffects(0, theme.getVoiceChangeEffects(), voiceChangeIndex);
        } else if (id == R.id.reverb) {
            applyTabState(voiceChangeTab, false);
            applyTabState(reverbTab, true);
            showEffects(1, theme.getReverbEffects(), reverbIndex);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (PatchProxy.proxy(new Object[]{changedView, new Integer(visibility)}, this, changeQuickRedirect, false, 36253, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
    }


    public void setSelectSoundEffectListener(SoundEffectAdapterV2.SoundEffectSelectListenerV2 listener) {
        this.selectListener = listener;
    }

    /**
     * Swaps in the theme for type and applies its text color to both tabs and the adapter; the
     * provider is made on the first call and reused, and the background is the same drawable for
     * every type. A tab already selected keeps its previous indicator until applyTabState runs
     * again.
     */
    public void setThemeType(int type) {

        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 36251, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (themeFactory == null) {
            themeFactory = new SoundEffectThemeProvider();
        }
        theme = themeFactory.getTheme(type);
        setBackground(ServiceLocator.resources().getDrawable(R.drawable.bg_media_edit_panel_v2_style_black));
        reverbTab.setTextColor(theme.getTextColor());
        voiceChangeTab.setTextColor(theme.getTextColor());
        selectedIndicator = theme.getIndicatorDrawable();
        selectedIndicator.setBounds(0, 0, indicatorWidth, indicatorHeight);

        effectAdapter.setTextColor(theme.getTextColor());
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 36252, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The framework change happens first; becoming VISIBLE then restyles the tabs and reloads
        // the list for currentType, so reopening returns to the last tab and its saved position,
        // with any type but 1 showing voice change.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (currentType == 1) {
                applyTabState(voiceChangeTab, false);
                applyTabState(reverbTab, true);
                showEffects(1, theme.getReverbEffects(), reverbIndex);
            } else {
                applyTabState(voiceChangeTab, true);
                applyTabState(reverbTab, false);
                showEffects(0, theme.getVoiceChangeEffects(), voiceChangeIndex);
            }
        }
    }

}
