/*
 * Builds a vertical panel with two sliders, one for the original recorded sound and one for
 * background music, plus a horizontal list of music tracks, and reports changes to one
 * MusicPanelListener. Slider progress becomes a volume by dividing by 100, both when a slider
 * moves and when callers read getOriginVolume or getBgmVolume. A tap in the adapter calls back
 * into onClickItemEvent, which marks that entry selected and deselects the others. It then either
 * hands the selected entry's path to the listener at once or starts a download whose callbacks
 * update the entry and refresh its row. selectedIndex is shared between the click handler and the
 * download callbacks, so a finished or failed download reaches the listener or shows a toast only
 * while its track is still selected.
 */
package com.ralsavex.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.editor.adapter.MusicListAdapterV2;
import com.ralsavex.shortvideo.utils.MusicDownloader;
import com.ralsavex.shortvideo.vo.MusicInfoVo;
import com.ralsavex.uilib.common.ZZTextView;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;

import java.util.List;

public class MusicSettingPanelV2 extends LinearLayout implements SeekBar.OnSeekBarChangeListener, MusicListAdapterV2.MusicClickListener {

	/**
	 * Passed to each PatchProxy.proxy guard in this class; when a guard reports isSupported, the
	 * method returns without running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Volumes arrive as slider progress divided by 100.
	 */
	public interface MusicPanelListener {
		void onMicVolumeChanged(float volume);

		void onBGMVolumChanged(float volume);

		/**
		 * The first argument is the entry's local path from getPath() or from the download
		 * callback, or null when there is no entry.
		 */
		void onSelectedMusic(String url, boolean isSetBgmVolumeNormal);
	}

	private ZZTextView originalLabel;
	private SeekBar originalSeekBar;

	private ZZTextView musicLabel;
	private SeekBar musicSeekBar;

	private MusicListAdapterV2 adapter;

	public MusicSettingPanelV2(Context context) {
		this(context, null);
	}

	public MusicSettingPanelV2(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Background and vertical orientation are set before inflation so the inflated children stack
	 * top to bottom.
	 */
	public MusicSettingPanelV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setBackgroundResource(R.drawable.music_panel_bg_v2);
		setOrientation(VERTICAL);
		initViews();
	}

	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36049, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Inflating with this panel as root makes the following findViewById calls find the
		// children directly on the panel.
		inflate(getContext(), R.layout.layout_music_setting_v2, this);
		originalLabel = findViewById(R.id.original_sound);
		originalSeekBar = findViewById(R.id.original_seek_bar);
		// Both sliders share this panel as listener, so onProgressChanged tells them apart by view
		// id.
		originalSeekBar.setOnSeekBarChangeListener(this);

		musicLabel = findViewById(R.id.music);
		musicSeekBar = findViewById(R.id.music_seek_bar);
		musicSeekBar.setOnSeekBarChangeListener(this);

		RecyclerView recyclerView = findViewById(R.id.music_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
		layoutManager.setOrientation(RecyclerView.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new MusicListAdapterV2();
		// Item taps come back to onClickItemEvent on this panel.
		adapter.setOnMusicClickListener(this);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Float division keeps fractions, so progress 35 gives 0.35f instead of truncating to 0.
	 */
	private float progressToVolume(int progress) {
		return progress / 100.0f;
	}

	/**
	 * Reads the slider's current position on each call, so no cached volume can go stale.
	 */
	public float getOriginVolume() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36052, new Class[0], Float.TYPE);
		if (result.isSupported) {
			return (Float) result.result;
		}
		return progressToVolume(originalSeekBar.getProgress());
	}

	public float getBgmVolume() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36053, new Class[0], Float.TYPE);
		if (result.isSupported) {
			return (Float) result.result;
		}
		return progressToVolume(musicSeekBar.getProgress());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
		if (PatchProxy.proxy(new Object[]{seekBar, Integer.valueOf(progress), Byte.valueOf(isFromUser ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 36051, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (seekBar.getId() == R.id.original_seek_bar) {
			if (listener != null) {
				listener.onMicVolumeChanged(progressToVolume(progress));
			}
		} else if (seekBar.getId() == R.id.music_seek_bar) {
			if (listener != null) {
				listener.onBGMVolumChanged(progressToVolume(progress));
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 36054, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackSeekBarOnStopTrackingTouch(seekBar);
	}

	private List<MusicInfoVo> musicList;
	/**
	 * Starts at 0 and is changed only by onClickItemEvent; the download callbacks compare their
	 * position with it to ignore tracks that are no longer selected.
	 */
	private int selectedIndex;

	public String getCurSelectedMusicUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36055, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		MusicInfoVo musicInfoVo = ServiceLocator.lists().getItem(musicList, selectedIndex);
		// A missing entry at selectedIndex yields null instead of an exception.
		return musicInfoVo == null ? null : musicInfoVo.getUrl();
	}

	@Override
	public void onClickItemEvent(int position, boolean isSetBgmVolumeNormal) {
		if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), Byte.valueOf(isSetBgmVolumeNormal ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 36056, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		final int size = ServiceLocator.lists().getSize(musicList);
		// Out-of-range taps leave the selection alone; with 5 entries, position 5 or -1 returns
		// here.
		if (position < 0 || size <= position) {
			return;
		}
		// Stored before the loop starts a download, so that download's callbacks see this position
		// as the current selection.
		this.selectedIndex = position;
		for (int i = 0; i < size; ++i) {
			final MusicInfoVo musicInfoVo = musicList.get(i);
			// Null entries are skipped but still count toward size, so positions keep matching
			// list indices.
			if (musicInfoVo == null) {
				continue;
			}
			musicInfoVo.setSelected(position == i);
			if (position == i) {
				downloadMusic(musicInfoVo, position, isSetBgmVolumeNormal);
			} else {
				// Each deselected entry has its downloaded file removed through the task id saved
				// when its download started.
				MusicDownloader.getInstance().deleteMusicFile(musicInfoVo.getTaskId());
			}
		}
		// A full refresh is needed because every row's selected state may have changed.
		adapter.notifyDataSetChanged();
	}

	private void downloadMusic(final MusicInfoVo musicInfo, final int position, final boolean isSetBgmVolumeNormal) {
		if (PatchProxy.proxy(new Object[] { musicInfo, Integer.valueOf(position), Byte.valueOf(isSetBgmVolumeNormal ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 36057, new Class[]{MusicInfoVo.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// status 3: already downloaded
		if (musicInfo == null || musicInfo.isEmptyMusic() || musicInfo.status == 3) {
			// Null, empty-music and already-downloaded entries need no download; the row refresh
			// and the path handoff both happen only when a listener is set.
			if (listener != null) {
				adapter.notifyItemChanged(position);
				listener.onSelectedMusic(musicInfo == null ? null : musicInfo.getPath(), isSetBgmVolumeNormal);
			}
			return;
		}
		// The returned task id is kept on the entry so a later deselection can delete that file.
		musicInfo.setTaskId(MusicDownloader.getInstance().downloadMusic(musicInfo.getUrl(), new MusicDownloader.DownloadCallback() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onProgress(String callback, int code) {
				if (PatchProxy.proxy(new Object[]{callback, Integer.valueOf(code)}, this, changeQuickRedirect, false, 36058, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				musicInfo.setProgress(code);
				musicInfo.setPath(callback);
				musicInfo.setStatus(3);
				adapter.notifyItemChanged(position);

				// A download that finishes after the user picked another track updates its row but
				// is not sent to the listener.
				if (position == selectedIndex) {
					if (listener != null) {
						listener.onSelectedMusic(callback, isSetBgmVolumeNormal);
					}
				}
			}

			@Override
			public void onPercent(int code) {
				if (PatchProxy.proxy(new Object[]{Integer.valueOf(code)}, this, changeQuickRedirect, false, 36060, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				musicInfo.setProgress(code);
				musicInfo.setStatus(2);
				adapter.notifyItemChanged(position);
			}

			@Override
			public void onError(String callback) {
				if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 36059, new Class[]{String.class}, Void.TYPE).isSupported) {
					return;
				}
				musicInfo.setProgress(0);
				musicInfo.setStatus(1);
				adapter.notifyItemChanged(position);
				if (position == selectedIndex) {
					ToastBuilder.make(ServiceLocator.resources().getString(R.string.fail_download_music), CroutonStyle.NOTICE).show();
				}
			}
		}));
	}

	/**
	 * Null until setBgmChangeListener is called; each call site checks it before use.
	 */
	private MusicPanelListener listener;

	/**
	 * Holds a single listener; a second call replaces the first.
	 */
	public void setBgmChangeListener(MusicPanelListener listener) {
		this.listener = listener;
	}
}
