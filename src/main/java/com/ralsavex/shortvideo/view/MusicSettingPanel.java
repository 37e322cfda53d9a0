/*
 * Panel of two volume sliders and a horizontal song list that reports every change to a
 * BgmChangeListener. Each slider's progress is divided by 100 to give a volume and is routed by
 * view id. Picking an item marks it selected, hands every other item's task id to deleteMusicFile
 * and, unless the item is null, empty or already at status 3, starts a download whose callbacks
 * update that item's progress, path and status and refresh its row. Only callbacks for the item
 * still at selectedIndex notify the listener, so a late download of a deselected song does not
 * replace the current choice.
 */
package com.ralsavex.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.editor.adapter.MusicListAdapter;
import com.ralsavex.shortvideo.utils.MusicDownloader;
import com.ralsavex.shortvideo.vo.MusicInfoVo;
import com.ralsavex.uilib.common.ZZTextView;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;

import java.util.List;

/**
 * @Description: 音乐&音量选择面板
 */
public class MusicSettingPanel extends LinearLayout implements SeekBar.OnSeekBarChangeListener, MusicListAdapter.MusicClickListener {
    /**
     * selectedIndex indexes into this list, and the same reference is handed to the adapter.
     */
    private List<MusicInfoVo> musicList;
    private MusicListAdapter musicAdapter;

    private ZZTextView originalSoundLabel;
    private ZZTextView musicLabel;
    private SeekBar originalSeekBar;
    private SeekBar musicSeekBar;
    private BgmChangeListener bgmChangeListener;
    /**
     * 当前选中的音乐index
     */
    private int selectedIndex;

    public MusicSettingPanel(Context context) {
        this(context, null);
    }

    public MusicSettingPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicSettingPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ServiceLocator.resources().getColor(R.color.black_alpha_50));
        setOrientation(LinearLayout.VERTICAL);
        initViews();
    }

    /**
     * Linear mapping: a progress of 50 gives 0.5 and 0 gives 0.0.
     */
    private float progressToVolume(int progress) {
        return progress / 100f;
    }

    private void initViews() {
        LinearLayout.inflate(getContext(),
                R.layout.layout_music_setting, this);

        originalSoundLabel = findViewById(R.id.original_sound);
        originalSeekBar = findViewById(R.id.original_seek_bar);
        originalSeekBar.setOnSeekBarChangeListener(this);

        musicLabel = findViewById(R.id.music);
        musicSeekBar = findViewById(R.id.music_seek_bar);
        musicSeekBar.setOnSeekBarChangeListener(this);

        RecyclerView musicListView = findViewById(R.id.music_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(musicListView.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        musicListView.setLayoutManager(layoutManager);
        musicAdapter = new MusicListAdapter();
        musicAdapter.setOnMusicClickListener(this);
        musicListView.setAdapter(musicAdapter);
    }

    /**
     * Re-selects the item at selectedIndex (0 on first use) with fromUser false, so a new list at
     * once starts downloading or reporting that item; if the new list is too short for that index,
     * nothing is selected.
     */
    public void setMusicList(List<MusicInfoVo> musicList, String bgmUrl) {
        this.musicList = musicList;
        musicAdapter.setMusics(musicList, bgmUrl);
        onClickItemEvent(selectedIndex, false);
    }

    public float getBgmVolume() {
        return progressToVolume(musicSeekBar.getProgress());
    }

    public float getOriginVolume() {
        return progressToVolume(originalSeekBar.getProgress());
    }

    /**
     * Returns the selected item's remote URL, not its downloaded path, or null when no item exists
     * at selectedIndex.
     */
    public String getCurSelectedMusicUrl() {
        MusicInfoVo musicInfoVo = ServiceLocator.collections().getItem(musicList, selectedIndex);
        return musicInfoVo == null ? null : musicInfoVo.getUrl();
    }

    private void selectMusic(final MusicInfoVo music, final int position, final boolean fromUser) {
        // A null or empty item, or one already at status 3 (the value onProgress sets with the
        // local path), needs no download; the listener gets the stored path, or null for a null
        // item. Without a listener even the row refresh is skipped.
        if (music == null || music.isEmptyMusic() || music.status == 3) {
            if (bgmChangeListener != null) {
                musicAdapter.notifyItemChanged(position);
                bgmChangeListener.onSelectedMusic(music == null ? null : music.getPath(), fromUser);
            }
            return;
        }
        // The returned task id is stored on the item so selecting another item later can pass it
        // to deleteMusicFile.
        music.setTaskId(MusicDownloader.getInstance().downloadMusic(music.getUrl(), new MusicDownloader.DownloadCallback() {
            @Override
            public void onProgress(String filePath, int progress) {
                // Setting status 3 together with the path makes a later reselection take the
                // early-return branch and reuse this file.
                music.setProgress(progress);
                music.setPath(filePath);
                music.setStatus(3);
                musicAdapter.notifyItemChanged(position);
                // Example: tap item 2, then item 4 before 2 finishes; item 2's row still updates,
                // but selectedIndex is now 4, so its path is not reported.
                if (position == selectedIndex && bgmChangeListener != null) {
                    bgmChangeListener.onSelectedMusic(filePath, fromUser);
                }
            }

            @Override
            public void onPercent(int percent) {
                music.setProgress(percent);
                // Status 2 marks intermediate percentages; the listener is not told.
                music.setStatus(2);
                musicAdapter.notifyItemChanged(position);
            }

            @Override
            public void onError(String errMsg) {
                // Resets to status 1 with zero progress; the toast shows only if the failed item
                // is still the selected one.
                music.setProgress(0);
                music.setStatus(1);
                musicAdapter.notifyItemChanged(position);
                if (position == selectedIndex) {
                    ToastBuilder.make(ServiceLocator.resources().getString(R.string.fail_download_music), CroutonStyle.NOTICE).show();
                }
            }
        }));
    }

    @Override
    public void onClickItemEvent(int indexItem, boolean fromUser) {
        int count = ServiceLocator.collections().getSize(musicList);
        if (count > indexItem && indexItem >= 0) {
            selectedIndex = indexItem;
            for (int i = 0; i < count; i++) {
                MusicInfoVo music = musicList.get(i);
                if (music == null) {
                    continue;
                }

                music.setSelected(indexItem == i);
                if (indexItem == i) {
                    selectMusic(music, indexItem, fromUser);
                } else {
                    MusicDownloader.getInstance().deleteMusicFile(music.getTaskId());
                }
            }
            musicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic progress changes are reported too; the
        // original-sound bar drives the mic volume and the music bar the BGM volume.
        if (seekBar.getId() == R.id.original_seek_bar) {
            if (bgmChangeListener != null) {
                bgmChangeListener.onMicVolumeChanged(progressToVolume(progress));
            }
        } else if (seekBar.getId() == R.id.music_seek_bar) {
            if (bgmChangeListener != null) {
                bgmChangeListener.onBGMVolumChanged(progressToVolume(progress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Passes the slider to the AutoTrackClick tracking hook when a drag ends.
        AutoTrackClick.INSTANCE.autoTrackSeekBarOnStopTrackingTouch(seekBar);
    }

    public void setBgmChangeListener(BgmChangeListener bgmChangeListener) {
        this.bgmChangeListener = bgmChangeListener;
    }

    public interface BgmChangeListener {
        /**
         * 属性变化回调
         *
         * @param micVolume 人声音量
         */
        void onMicVolumeChanged(float micVolume);

        /**
         * 属性变化回调
         *
         * @param bgmVolume bgm 音量
         */
        void onBGMVolumChanged(float bgmVolume);

        /**
         * 属性变化回调
         *
         * @param url         背景音音乐
         * @param isUserTouch 是否用户点击的
         */
        void onSelectedMusic(String url, boolean isUserTouch);
    }
}
