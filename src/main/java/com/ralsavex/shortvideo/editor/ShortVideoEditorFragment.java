/*
 * Drives the short-video editing screen: it loads the video at mVideoPath into a TXVideoEditer
 * shared through the EditorManager singleton, loops a preview of it, and lets the user change
 * filter, background music, cover, captions and stickers before generating the final file. The
 * editor and the parsed video info are kept in EditorManager, so a later entry with the same
 * editor can skip parsing. The Next button starts generation; onGenerateComplete then extracts a
 * cover on an IO thread and sends a VideoInfo either back to the caller or on to a publish page.
 * Playback is started and stopped through startPlay and stopPlay, which track mCurrentState, and
 * lifecycle callbacks register and remove this fragment as the playback listener.
 */
package com.ralsavex.shortvideo.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.bean.VideoInfo;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.shortvideo.R;
import com.ralsavex.shortvideo.editor.effect.EffectCaptionManager;
import com.ralsavex.shortvideo.editor.effect.EffectTextManager;
import com.ralsavex.shortvideo.record.RecordStats;
import com.ralsavex.shortvideo.request2.BgmListRequest;
import com.ralsavex.shortvideo.utils.FrameExtractor;
import com.ralsavex.shortvideo.utils.ShortVideoFileUtils;
import com.ralsavex.shortvideo.utils.ViewSlideInHelper;
import com.ralsavex.shortvideo.view.MusicSettingPanel;
import com.ralsavex.shortvideo.view.SVEditorBottomLayout;
import com.ralsavex.shortvideo.vo.BGMInfoListVo;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.common.ZZFrameLayout;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.videosettings.view.BaseSettingPanel;
import com.ralsavex.uilib.videosettings.view.FilterSettingPanel;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.router.RouteJumper;
import app.router.core.RouteHelper;
import app.beauty.model.BeautyParams;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.CustomToast;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 短视频编辑器Fragment
 */
@Route(action = "jump", pageType = "shortVideoEditor", tradeLine = "shortVideo")
@RouteParam
public class ShortVideoEditorFragment extends BaseFragment implements RouteJumper, View.OnClickListener, BaseSettingPanel.OnParamsChangeListener,
		EditorManager.EditorPlaybackListener,
		MusicSettingPanel.BgmChangeListener,
		GestureDetector.OnGestureListener,
		TXVideoEditer.TXVideoGenerateListener,
		SVEditorBottomLayout.OnBottomItemClickListener {

	// 用户录制时是否使用了滤镜
	@RouteParam(name = "videoUserFilter")
	private boolean isRecordUserFilter;
	// 用户录制时是否使用了美颜
	@RouteParam(name = "videoUserBeauty")
	private boolean isRecordUserBeauty;
	// 编辑时是否使用了过滤器
	private boolean isEditorUseFilter;
	// 视频输出码率
	private final int mBiteRate = 9600;
	// 视频输出分辨率
	private final int mVideoResolution = 3;
	// 是否为打包售卖
	@RouteParam(name = "isPackSell")
	private int showPackDialog = 0;
	// 是否内部销毁
	private boolean isRealDestroy = false;
	// 显示话题标签
	@RouteParam(name = "showTopic")
	private boolean isShowTopic = false;
	// 提交保存数据时需要传递的
	@RouteParam(name = "topic")
	private String topic;
	/**
	 * Read only when showPackDialog is 1: any value other than 1 also opens the goods publish page
	 * before the result is returned.
	 */
	@RouteParam(name = "publishPackSaleType")
	private int publishPackSaleType;
	// 视频类型
	@RouteParam(name = "videoType")
	private int videoType = 1;

	/**
	 * Last background-music volume set from the music panel; onActivityResult reapplies it after
	 * another page returns, starting at half volume.
	 */
	private float mBGMVolume = 0.5f;
	/**
	 * Last original-audio volume, kept and reapplied the same way as mBGMVolume.
	 */
	private float mVideoVolume = 0.5f;
	// 视频地址
	@RouteParam(name = "videoPath")
	private String mVideoPath;
	// 视频时长
	private long mVideoDuration;
	// 视频编辑器封装类
	private EditorManager mEditerWrapper;
	// 视频预览区域
	private ZZFrameLayout mVideoPlayerLayout;
	// 界面的关闭按钮
	private View mCloseView;
	// 进入下一步
	private ZZButton mNextStepBtn;
	// 底栏
	private SVEditorBottomLayout mBottomLayout;
	// 滤镜设置面板
	private FilterSettingPanel mFilterSettingPanel;
	// 音乐设置面板
	private MusicSettingPanel mMusicSettingPanel;
	// 视频编辑器
	private TXVideoEditer mTXVideoEditer;
	// 正在合成的视频路径
	private String mVideoOutputPath;
	// 手势识别
	private GestureDetector mGestureDetector;
	// 指定封面时间戳
	private long extraCoverTimestamp;
	// 指定封面是否使用缓存文件
	private boolean extraCoverUseCache;
	// 多图路径，以|分隔
	@RouteParam(name = "multiPicPath")
	private String multiPicPaths;
	// 视频来源
	@RouteParam(name = "videoFromSource")
	private String mVideoFromSource;

	/**
	 * Held so onDestroy can unsubscribe and the video-info callback cannot reach a destroyed
	 * fragment.
	 */
	private Subscription loadVideoInfoSubscription;
	/**
	 * Cover-extraction pipeline started after generation; cancelled in onDestroy for the same
	 * reason.
	 */
	private Subscription submitVideoInfoSubscription;
	/**
	 * Set once dealVideoEditor accepts valid info; onResume then only restarts playback instead of
	 * parsing the video again.
	 */
	private boolean isInitVideoInfo;
	// 发布界面请求码
	private final static int REQUEST_CODE = 999;
	// 标题
	@RouteParam(name = "title")
	private String title;

	/**
	 * 视频编辑器播放时的状态
	 */
	private int mCurrentState;
	// BGM列表封装类
	private BGMInfoListVo bgmInfoListVo;
	// 开始合成的时间
	private long startGenerate;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Requests started with REQUEST_CODE come back from a publish page; every other code,
		// including the cover page (1001) and the effect page (1002), falls through to the default
		// branch.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE:
				// A successful publish ends the editor: isRealDestroy stops onResume from
				// restarting playback while the activity finishes.
				if (mActivity != null && resultCode == Activity.RESULT_OK) {
					isRealDestroy = true;
					// The activity's own launch intent is returned as the result, or an empty one
					// if it has none.
					Intent intent = mActivity.getIntent();
					if (intent == null) {
						intent = new Intent();
					}
					mActivity.setResult(Activity.RESULT_OK, intent);
					finishActivity();
				}
				break;
			default:
				// Only a successful cover pick updates the cover choice; a cancelled one keeps the
				// previous timestamp and cache flag.
				if (requestCode == 1001 && data != null && resultCode == Activity.RESULT_OK) {
					extraCoverTimestamp = data.getLongExtra("extractCoverTimestamp", 0);
					extraCoverUseCache = data.getBooleanExtra("extractCoverUseCache", false);
				}
				// 设置背景音/走video的音量
				mTXVideoEditer.setBGMVolume(mBGMVolume);
				// Volumes and the preview view are reapplied for every non-publish return,
				// whatever the result code, so preview resumes with the chosen levels in this
				// fragment's layout.
				mTXVideoEditer.setVideoVolume(mVideoVolume);
				// 设置视频预览区域
				initPlayerLayout();
				break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the filter flag survives recreation; the editor and video info are recovered from
		// EditorManager instead.
		outState.putBoolean("editorUseFilter", isEditorUseFilter);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflator, @Nullable ViewGroup container, @Nullable Bundle bundle) {
		// The gesture detector receives events only through onTouchEvent; the BGM list is
		// requested at once so the music panel can usually open without waiting.
		View rootView = inflator.inflate(R.layout.fragment_video_editor, container, false);
		mGestureDetector = new GestureDetector(getActivity(), this);
		initView(rootView);
		requestObtainBGMList();
		return rootView;
	}

	private void initView(View rootView) {
		// Next and the bottom bar start disabled and are enabled only by dealVideoEditor once the
		// video info is valid, so generation and editing cannot start on an unparsed video.
		RecordStats.reportEvent("liteVideoEdit", "viewShow");
		mCloseView = rootView.findViewById(R.id.close_page);
		mCloseView.setOnClickListener(this);
		mNextStepBtn = (ZZButton) rootView.findViewById(R.id.next_step);
		mNextStepBtn.setOnClickListener(this);
		mNextStepBtn.setEnabled(false);
		mVideoPlayerLayout = (ZZFrameLayout) rootView.findViewById(R.id.editer_fl_video);
		mBottomLayout = (SVEditorBottomLayout) rootView.findViewById(R.id.bottom_container);
		mBottomLayout.setOnClickEditorBottomItemListener(this);
		setBottomBarEnabled(false);
		mFilterSettingPanel = (FilterSettingPanel) rootView.findViewById(R.id.filter_setting_panel);
		mFilterSettingPanel.setOnClickListener(this);
		mFilterSettingPanel.setVisibility(View.GONE);
		mFilterSettingPanel.setOnParamsChangeListener(this);
		mFilterSettingPanel.setSeekBarVisibility(true);
		mMusicSettingPanel = (MusicSettingPanel) rootView.findViewById(R.id.music_setting_panel);
		mMusicSettingPanel.setOnClickListener(this);
		mMusicSettingPanel.setVisibility(View.GONE);
		mMusicSettingPanel.setBgmChangeListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh start records the video source for stats and clears caption and text effects
		// left in their singleton managers; a restored fragment keeps them and only restores the
		// filter flag.
		if (savedInstanceState == null) {
			if ("videoFromMultiPic".equals(mVideoFromSource)) {
				RecordStats.setVideoSource("picture");
			} else if ("videoFromSingleVideo".equals(mVideoFromSource)) {
				RecordStats.setVideoSource("video");
			}
			// 清空之前的特效
			EffectCaptionManager.getInstance().clearCaptions();
			EffectTextManager.getInstance().clearItems();
		} else {
			isEditorUseFilter = savedInstanceState.getBoolean("editorUseFilter");
		}
		mEditerWrapper = EditorManager.getInstance();
		// A recorded video always gets a new editor that replaces the one in EditorManager; other
		// sources reuse the stored editor and create one only if none exists.
		if ("videoFromRecord".equals(mVideoFromSource)) {
			mTXVideoEditer = new TXVideoEditer(getActivity());
			mEditerWrapper.setEditer(mTXVideoEditer);
		} else {
			mTXVideoEditer = mEditerWrapper.getEditer();
			if (mTXVideoEditer == null) {
				mTXVideoEditer = new TXVideoEditer(getActivity());
				mEditerWrapper.setEditer(mTXVideoEditer);
			}
		}
		// With multi-picture input and a non-empty path list, the cover is taken from the pictures
		// by default, unless the cover page later returns a different cache flag.
		if ("videoFromMultiPic".equals(mVideoFromSource)) {
			if (!TextUtils.isEmpty(multiPicPaths)) {
				extraCoverUseCache = true;
			}
		}
	}

	/**
	 * 请求BGM列表
	 */
	private void requestObtainBGMList() {
		// Fetches the music list once; each outcome clears the busy state, and the two failure
		// paths also reset bgmInfoListVo to null so the next music click retries.
		FormRequestEntity.get().addReqParamInfo(BgmListRequest.class).type(0).send(getCancellable(), new IReqWithEntityCaller<BGMInfoListVo>() {
			@Override
			public void onSuccess(BGMInfoListVo bgmInfoListVo, IRequestEntity requestEntity) {
				handleBgmList(bgmInfoListVo, requestEntity);
			}

			@Override
			public void onError(ReqError reqError, IRequestEntity requestEntity) {
				bgmInfoListVo = null;
				ToastBuilder.text(ServiceLocator.getResources().getString(R.string.fail_net_work), CroutonStyle.NOTICE).show();
				setOnBusy(false);
			}

			@Override
			public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {
				bgmInfoListVo = null;
				ToastBuilder.text(responseErrorEntity.getRespErrorMsg(), CroutonStyle.NOTICE).show();
				setOnBusy(false);
			}

			private void handleBgmList(BGMInfoListVo bgmInfoListVo, IRequestEntity requestEntity) {
				setOnBusy(false);
				// Success only stores the list; when the request was a retry from
				// showMusicSettingPanel the panel is not opened, and the user must tap the music
				// item again.
				ShortVideoEditorFragment.this.bgmInfoListVo = bgmInfoListVo;
			}
		});
	}


	@Override
	public void onResume() {
		super.onResume();
		// After a successful publish the activity is finishing, so neither the listener nor
		// playback is restored.
		if (isRealDestroy) {
			return;
		}
		if (mEditerWrapper != null) {
			// Re-added on every resume because onPause removes it; dealVideoEditor adds it as well
			// on first load.
			mEditerWrapper.addPlaybackListener(this);
		}
		if (isInitVideoInfo) {
			restartPlay();
		} else {
			initVideoInfo();
		}
	}

	/**
	 * 设置视频预览区域
	 */
	private void initPlayerLayout() {
		// Binds the editor's preview to mVideoPlayerLayout; any exception is only logged, leaving
		// the screen without preview rather than crashing.
		try {
			TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
			param.videoView = mVideoPlayerLayout;
			param.renderMode = 2;
			mTXVideoEditer.initWithPreview(param);
		} catch (Exception e) {
			Logger.log("拍摄视频贴纸+initWithPreview: %s", "exception:" + e);
		}
	}

	/**
	 * 初始化视频信息
	 */
	private void initVideoInfo() {
		// Info already held by EditorManager, such as from a reused editor, is used directly
		// without reading the file again.
		if (mEditerWrapper.getVideoInfo() != null) {
			dealVideoEditor(mEditerWrapper.getVideoInfo());
		} else {
			// A non-zero result from setVideoPath selects a toast text: -100003 and -1004 have
			// their own messages, any other non-zero value a generic one; an event is then
			// reported and loading stops with the buttons still disabled.
			int result = mTXVideoEditer.setVideoPath(mVideoPath);
			Logger.log("VideoEditorFragment#initVideoInfo-->result:%s", result);
			String msg = null;
			if (result == -100003) {
				msg = "视频预处理失败：不支持的视频格式";
			} else if (result == -1004) {
				msg = "视频预处理失败：暂不支持非单双声道的视频格式";
			} else if (result != 0) {
				msg = "视频预处理失败";
			}
			if (!TextUtils.isEmpty(msg)) {
				ToastBuilder.text(msg, CroutonStyle.NOTICE).show();
				RecordStats.reportEvent("liteVideoEdit", "errorMsg", "result", String.valueOf(result), "path", mVideoPath);
				return;
			}
			setOnBusy(true);
			// The file info is read on an IO thread and delivered on the main thread; any error in
			// reading reaches dealVideoEditor as null, which shows the parse-failure toast.
			loadVideoInfoSubscription = Observable.just(mVideoPath)
					.observeOn(Schedulers.io())
					.map(new Func1<String, TXVideoEditConstants.TXVideoInfo>() {
						@Override
						public TXVideoEditConstants.TXVideoInfo call(String path) {
							TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance().getVideoFileInfo(mVideoPath);
							Logger.log("w:%s,h:%s", info.width, info.height);
							return info;
						}
					})
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<TXVideoEditConstants.TXVideoInfo>() {
						@Override
						public void call(TXVideoEditConstants.TXVideoInfo txVideoInfo) {
							dealVideoEditor(txVideoInfo);
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							// 发生报错
							dealVideoEditor(null);
						}
					});
		}
	}

	private void dealVideoEditor(TXVideoEditConstants.TXVideoInfo txVideoInfo) {
		// Busy is cleared first so both the failure and the success path leave the UI usable.
		setOnBusy(false);
		if (txVideoInfo == null) {
			CustomToast.makeTypedToast(ServiceLocator.getResources().getContext(), ServiceLocator.getResources().getString(R.string.fail_video_parse), 2).show();
			return;
		}
		setBottomBarEnabled(true);
		mEditerWrapper.setVideoInfo(txVideoInfo);
		mEditerWrapper.addPlaybackListener(ShortVideoEditorFragment.this);
		long startTime = mEditerWrapper.getStartTime();
		long endTime = mEditerWrapper.getEndTime();
		// A trimmed range stored in EditorManager overrides the file's duration; for example,
		// start 1000 and end 6000 make the duration 5000 ms, and the cut and preview run from 0 to
		// 5000.
		if (endTime - startTime != 0) {
			mVideoDuration = endTime - startTime;
			txVideoInfo.duration = mVideoDuration;
		}
		mVideoDuration = txVideoInfo.duration;
		// The cut range is set in both the editor and EditorManager so generation and later pages
		// use the same span.
		mTXVideoEditer.setCutFromTime(0, mVideoDuration);
		mEditerWrapper.setCutRange(0, mVideoDuration);
		Logger.log("txVideoInfo:startTime = %s,endTime=%s,duration=%s", startTime, endTime, txVideoInfo.duration);
		mNextStepBtn.setEnabled(true);
		// 设置视频预览区域
		initPlayerLayout();
		isInitVideoInfo = true;
		// isInitVideoInfo is set before playback starts so later resumes restart instead of
		// reloading.
		restartPlay();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing the listener stops finished-preview callbacks from restarting playback while
		// paused.
		if (mEditerWrapper != null) {
			mEditerWrapper.removePlaybackListener(ShortVideoEditorFragment.this);
		}
		stopPlay();
	}

	@Override
	public void onStart() {
		// The NBS session begin and end calls bracket super.onStart so the library measures this
		// fragment's start.
		NBSFragmentSession.fragmentStartBegin(this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both pipelines are cancelled so their main-thread callbacks cannot touch views or start
		// navigation after destruction.
		if (submitVideoInfoSubscription != null) {
			submitVideoInfoSubscription.unsubscribe();
			submitVideoInfoSubscription = null;
		}
		if (loadVideoInfoSubscription != null) {
			loadVideoInfoSubscription.unsubscribe();
			loadVideoInfoSubscription = null;
		}
		if (mTXVideoEditer != null) {
			mTXVideoEditer.setVideoGenerateListener(null);
		}
	}

	/**
	 * Always plays the whole cut range from 0 to mVideoDuration.
	 */
	public void restartPlay() {
		stopPlay();
		startPlay(0, mVideoDuration);
	}

	/**
	 * Full teardown used when the user abandons editing: the listeners are detached before
	 * EditorManager releases the shared editor and clears its state, so the next editor session
	 * starts without this video.
	 */
	public void destroyTxVideoEditer() {
		stopPlay();
		if (mTXVideoEditer != null) {
			mTXVideoEditer.setThumbnailListener(null);
			mTXVideoEditer.setVideoGenerateListener(null);
		}
		mEditerWrapper.removePlaybackListener(ShortVideoEditorFragment.this);
		mEditerWrapper.releaseEditer();
		mEditerWrapper.clearState();
	}

	@Override
	public void onPreviewProgressWrapper(int ms) {
	}

	@Override
	public void onPreviewFinishedWrapper() {
		// Restarting here keeps the preview looping over the cut range.
		Logger.log("VideoEditorFragment#onPreviewFinishedWrapper--->thread:%s", Thread.currentThread().getName());
		stopPlay();
		startPlay(0, mVideoDuration);
	}

	@Override
	public void onGenerateProgress(float v) {
	}

	@Override
	public void onGenerateComplete(final TXVideoEditConstants.TXGenerateResult txGenerateResult) {
		Logger.log("ShortVideo_onGenerateComplete: %s", String.valueOf(System.currentTimeMillis() - startGenerate));
		// A retCode of 0 continues to cover extraction and navigation; any other value goes to the
		// failure branch.
		if (txGenerateResult.retCode == 0) {
			submitVideoInfoSubscription = Observable.just(mVideoOutputPath)
					.observeOn(Schedulers.io())
					.map(new Func1<String, FrameExtractor.ExtractResult>() {
						@Override
						public FrameExtractor.ExtractResult call(String videoPath) {
							// For multi-picture input with at least three paths and the cache flag
							// set, extraCoverTimestamp is used as an index into the picture list,
							// clamped to the last one; with 4 paths and a value of 7 the fourth
							// picture is used. Otherwise a frame at that timestamp is extracted
							// from the generated file.
							List<String> list = ServiceLocator.getListHelper().split(multiPicPaths, "\\|");
							int count = ServiceLocator.getListHelper().size(list);
							if (extraCoverUseCache && count >= 3) {
								FrameExtractor.ExtractResult result = new FrameExtractor.ExtractResult();
								if (extraCoverTimestamp >= count) {
									extraCoverTimestamp = count - 1;
								}
								result.path = ServiceLocator.getListHelper().get(list, (int) extraCoverTimestamp);
								return result;
							}
							return FrameExtractor.create(videoPath).extractFrame(extraCoverTimestamp).extract();
						}
					})
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<FrameExtractor.ExtractResult>() {
						@Override
						public void call(FrameExtractor.ExtractResult coverResult) {
							// Busy and Next are restored before navigating so the screen is usable
							// if the user comes back.
							setOnBusy(false);
							if (mNextStepBtn != null) {
								mNextStepBtn.setEnabled(true);
							}
							VideoInfo videoInfo = new VideoInfo();
							videoInfo.setVideoFile(mVideoOutputPath);
							videoInfo.setGifStartTime(coverResult.startTime);
							videoInfo.setGifEndtTime(coverResult.endTime);
							videoInfo.setCoverFile(coverResult.path);
							videoInfo.setVideoTime(String.valueOf(mVideoDuration));
							videoInfo.setMusicUrl(mMusicSettingPanel.getCurSelectedMusicUrl());
							TXVideoEditConstants.TXVideoInfo txVideoInfo = mEditerWrapper.getVideoInfo();
							videoInfo.setWidth(String.valueOf(txVideoInfo.width));
							videoInfo.setHeight(String.valueOf(txVideoInfo.height));
							videoInfo.setVideoSize(ShortVideoFileUtils.getFileLength(mVideoOutputPath));
							// The filter flag is true if a filter was used while recording or
							// while editing.
							videoInfo.setFiltertype(isRecordUserFilter || isEditorUseFilter);
							videoInfo.setFairTtype(isRecordUserBeauty);
							// With showPackDialog equal to 1 the VideoInfo is always returned to
							// the caller and the activity finished; the goods publish page is
							// opened first only when publishPackSaleType is not 1.
							if (1 == showPackDialog) {
								if (1 != publishPackSaleType) {
									RouteHelper.newJumpBus().setTradeLine("core").setPageType("videoGoodsPublish")
											.setAction("jump").putParcelable("VideoInfo", videoInfo)
											.putInt("publishPackSaleType", publishPackSaleType)
											.setRequestCode(REQUEST_CODE).jumpWithFragment(ShortVideoEditorFragment.this);
								}
								if (getActivity() != null) {
									Intent resultIntent = new Intent();
									resultIntent.putExtra("VideoInfo", videoInfo);
									getActivity().setResult(Activity.RESULT_OK, resultIntent);
									finishActivity();
								}
							} else {
								// Otherwise the publish page opens with REQUEST_CODE, and its
								// RESULT_OK closes this editor through onActivityResult.
								RouteHelper.newJumpBus().setTradeLine("shortVideo").setPageType("publishShortVideo")
										.setAction("jump").putString("title", title)
										.putString("topic", topic)
										.putParcelable("VideoInfo", videoInfo)
										.putBoolean("showTopic", isShowTopic)
										.setRequestCode(REQUEST_CODE)
										.putInt("videoType", videoType)
										.jumpWithFragment(ShortVideoEditorFragment.this);
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							// An extraction error restores the UI the same way as a generation
							// failure, without navigating.
							setOnBusy(false);
							if (mNextStepBtn != null) {
								mNextStepBtn.setEnabled(true);
							}
							Logger.log("ShortVideoEditorFragment#submitVideoInfo error: %s", String.valueOf(throwable));
							ToastBuilder.text("合成视频失败", CroutonStyle.NOTICE).show();
						}
					});
		} else {
			// On failure the busy state is cleared, next step is re-enabled, and a toast and a
			// stats event are issued.
			setOnBusy(false);
			if (mNextStepBtn != null) {
				mNextStepBtn.setEnabled(true);
			}
			ToastBuilder.text("合成视频失败：" + txGenerateResult.descMsg, CroutonStyle.NOTICE).show();
			RecordStats.reportEvent("ShortVideoEditorFragment", "onGenerateCompleteFail",
					"retCode", String.valueOf(txGenerateResult.retCode),
					"descMsg", txGenerateResult.descMsg);
		}
	}

	@Override
	public void onClick(View v) {
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		// Only the close and Next views are handled here; clicks on the panels themselves fall
		// through with nothing done.
		int viewId = v.getId();
		if (viewId == R.id.close_page) {
			// 关闭
			onBackPressedDispatch();
		} else if (viewId == R.id.next_step) {
			// 进入下一步
			stopPlay();
			// Next is disabled so generation cannot be started twice; it is re-enabled in each
			// generate and extraction outcome.
			setOnBusyWithString(true, ServiceLocator.getResources().getString(R.string.compound_video), false);
			mNextStepBtn.setEnabled(false);
			// Every generation writes to a new path, which onGenerateComplete later reads from
			// mVideoOutputPath.
			mVideoOutputPath = ShortVideoFileUtils.generateVideoPath();
			mTXVideoEditer.setVideoBitrate(mBiteRate);
			mTXVideoEditer.generateVideo(mVideoResolution, mVideoOutputPath);
			mTXVideoEditer.setVideoGenerateListener(this);
			RecordStats.reportEvent("liteVideoEdit", "clickNextStep");
			// Start time used only to log how long generation took.
			startGenerate = System.currentTimeMillis();
		}
	}

	/**
	 * 点击滤镜按钮
	 */
	@Override
	public void onClickFilterItemByBottom() {
		// The title bar and bottom bar are hidden while the panel is open; hideArtEditorLayout
		// restores both.
		showTitleBar(false);
		showFilterSettingPanel();
		RecordStats.reportEvent("liteVideoEdit", "filterClick");
	}

	/**
	 * 展示滤镜设置面板
	 */
	private void showFilterSettingPanel() {
		mBottomLayout.setVisibility(View.GONE);
		ViewSlideInHelper.showWithSlideIn(mFilterSettingPanel);
	}

	/**
	 * 点击音乐按钮
	 */
	@Override
	public void onClickMusicItemByBottom() {
		// May only start a retry of the list request if it has not loaded yet.
		showMusicSettingPanel();
		RecordStats.reportEvent("liteVideoEdit", "musicClick");
	}

	/**
	 * 点击封面
	 */
	@Override
	public void onClickCoverItemByBottom() {
		// The result comes back under request code 1001 and updates the cover timestamp and cache
		// flag in onActivityResult.
		RouteHelper.newJumpBus().setTradeLine("shortVideo").setPageType("selectCover").setAction("jump")
				.putString("videoPath", mVideoPath).putString("videoFromSource", mVideoFromSource).setRequestCode(1001).jumpWithFragment(ShortVideoEditorFragment.this);
		RecordStats.reportEvent("liteVideoEdit", "coverClick");
	}

	/**
	 * 点击文字
	 */
	@Override
	public void onClickCaptionItemByBottom() {
		// Captions and stickers open the same effect page under request code 1002, differing only
		// in effectType.
		RouteHelper.newJumpBus().setTradeLine("shortVideo").setPageType("shortVideoEffect").setAction("jump")
				.putInt("effectType", 2).putString("effectSource", "shortVideo")
				.setRequestCode(1002)
				.jumpWithFragment(ShortVideoEditorFragment.this);
		RecordStats.reportEvent("liteVideoEdit", "captionClick");
	}

	/**
	 * 点击贴纸
	 */
	@Override
	public void onClickPasterItemByBottom() {
		RouteHelper.newJumpBus().setTradeLine("shortVideo").setPageType("shortVideoEffect").setAction("jump")
				.putInt("effectType", 1).putString("effectSource", "shortVideo")
				.setRequestCode(1002)
				.jumpWithFragment(ShortVideoEditorFragment.this);
		RecordStats.reportEvent("liteVideoEdit", "pasterClick");
	}

	/**
	 * 设置Bottom栏的enable状态
	 */
	private void setBottomBarEnabled(boolean isEnabled) {
		if (mBottomLayout != null) {
			mBottomLayout.setEnabled(isEnabled);
		}
	}

	/**
	 * 点击滤镜
	 */
	@Override
	public void onBeautyParamsChange(BeautyParams beautyParams, int type) {
		// Type 6 sets the filter strength as a tenth of filterMixLevel, so a level of 7 gives 0.7;
		// type 5 sets the filter bitmap, and a null bitmap leaves isEditorUseFilter false.
		switch (type) {
			case 6:
				// 滤镜强度
				if (mTXVideoEditer != null) {
					mTXVideoEditer.setSpecialRatio(beautyParams.filterMixLevel / 10.f);
				}
				break;
			case 5:
				// 滤镜
				Bitmap filterBmp = beautyParams.filterBitmap;
				isEditorUseFilter = filterBmp != null;
				mTXVideoEditer.setFilter(filterBmp);
				break;
			default:
				break;
		}

	}

	/**
	 * 显示音乐设置面板
	 */
	private void showMusicSettingPanel() {
		if (mTXVideoEditer == null) {
			return;
		}
		// Without a loaded list, this starts a new request with the busy indicator instead of
		// opening an empty panel.
		if (bgmInfoListVo == null) {
			setOnBusy(true);
			requestObtainBGMList();
		} else {
			showTitleBar(false);
			mBottomLayout.setVisibility(View.GONE);
			mMusicSettingPanel.setMusicList(bgmInfoListVo.getMusicList(), bgmInfoListVo.getTextColor());
			ViewSlideInHelper.showWithSlideIn(mMusicSettingPanel);
		}
	}

	/**
	 * 单击时隐藏编辑面板
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Returning false leaves the tap unconsumed by the detector.
		hideArtEditorLayout();
		return false;
	}

	/**
	 * 具体某一个面板的子项被激活
	 */
	@Override
	public void onPanelItemClick(int pos) {
	}

	/**
	 * 背景音音量改变
	 */
	@Override
	public void onBGMVolumChanged(float volume) {
		// The volume is stored only when an editor exists, so onActivityResult does not reapply a
		// value that never reached the editor.
		if (mTXVideoEditer != null) {
			mBGMVolume = volume;
			mTXVideoEditer.setBGMVolume(volume);
		}
	}

	/**
	 * 视频音量改变
	 */
	@Override
	public void onMicVolumeChanged(float volume) {
		if (mTXVideoEditer != null) {
			mVideoVolume = volume;
			mTXVideoEditer.setVideoVolume(volume);
		}
	}

	/**
	 * 音乐重新选择
	 */
	@Override
	public void onSelectedMusic(String musicPath, boolean needLoop) {
		// Uses the editor held by EditorManager, not mTXVideoEditer, and does nothing when it
		// holds none.
		TXVideoEditer txVideoEditer = EditorManager.getInstance().getEditer();
		if (txVideoEditer == null) {
			return;
		}
		if (TextUtils.isEmpty(musicPath)) {
			txVideoEditer.setBGM(null);
			EditorManager.getInstance().setBgmPath(null);
			stopPlay();
			startPlay(0, mVideoDuration);
		} else {
			// A failed setBGM only shows a toast; the path is still stored and playback and the
			// music settings still proceed.
			if (txVideoEditer.setBGM(musicPath) != 0) {
				ToastBuilder.text(ServiceLocator.getResources().getString(R.string.fail_add_music), CroutonStyle.NOTICE).show();
			}
			EditorManager.getInstance().setBgmPath(musicPath);
			stopPlay();
			startPlay(0, mVideoDuration);
			// The music plays from 0 to its own measured length, starts at video time 0 and loops,
			// with volumes taken from the panel.
			txVideoEditer.setBGMStartTime(0, getBgmDuration(musicPath));
			txVideoEditer.setBGMAtVideoTime(0);
			txVideoEditer.setBGMVolume(mMusicSettingPanel.getBgmVolume());
			txVideoEditer.setVideoVolume(mMusicSettingPanel.getOriginVolume());
			txVideoEditer.setBGMLoop(true);
		}
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	/**
	 * 隐藏美工编辑布局
	 *
	 * @return true-执行了隐藏
	 */
	private boolean hideArtEditorLayout() {
		// The music panel is checked second, so if both panels are visible it is the one hidden.
		View panelView = null;
		if (mFilterSettingPanel.getVisibility() == View.VISIBLE) {
			panelView = mFilterSettingPanel;
		}
		if (mMusicSettingPanel != null && mMusicSettingPanel.getVisibility() == View.VISIBLE) {
			panelView = mMusicSettingPanel;
		}
		if (panelView != null) {
			showTitleBar(true);
			panelView.setVisibility(View.GONE);
			mBottomLayout.setVisibility(View.VISIBLE);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否展示顶栏（返回+下一步）
	 */
	private void showTitleBar(boolean show) {
		if (show) {
			mCloseView.setVisibility(View.VISIBLE);
			mNextStepBtn.setVisibility(View.VISIBLE);
		} else {
			mCloseView.setVisibility(View.GONE);
			mNextStepBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 返回视频编辑器
	 */
	@Override
	public Intent jump(Context context, RouteBus rb) {
		// Returns the host activity's intent for the router.
		return new Intent(context, ShortVideoEditorActivity.class);
	}

	@Override
	public boolean onBackPressedDispatch() {
		// Back first closes an open panel; only with no panel open does it ask whether to abandon
		// the edit, and super's result is returned either way.
		if (!hideArtEditorLayout()) {
			showExitEditorTip();
		}
		return super.onBackPressedDispatch();
	}

	/**
	 * 退出编辑器
	 */
	public void showExitEditorTip() {
		if (getActivity() == null) {
			return;
		}
		DialogParams<String> params = new DialogParams<String>()
				.setTitle("是否放弃此次编辑?")
				.setItems(new String[]{"取消", "确定"});
		DialogBuilder.create()
				.setTag("titleContentLeftAndRightTwoBtnType")
				.setConfig(params)
				.setSettings(new DialogLayoutConfig().setCancelable(false).setCloseOnBack(true).setGravity(0))
				.setCallbacks(new DialogCallbacks() {
					@Override
					public void onEvent(DialogEvent event) {
						switch (event.getCode()) {
							// Confirming releases the shared editor, closes the page and resets
							// the stats source to record.
							case 1002:
								// 确定
								destroyTxVideoEditer();
								finishActivity();
								RecordStats.setVideoSource("record");
								break;
							default:
								break;
						}
					}
				}).show(getActivity().getSupportFragmentManager());
	}

	private void finishActivity() {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	public void startPlay(long startTime, long endTime) {
		// Sets mCurrentState to 1 so a later stopPlay knows there is playback to stop.
		mTXVideoEditer.startPlayFromTime(startTime, endTime);
		mCurrentState = 1;
	}

	public void stopPlay() {
		if (mTXVideoEditer == null) {
			return;
		}
		// The editor is stopped only when the state is 1, 2, 3 or 4; before the first startPlay
		// the state is 0 and nothing is called. The state is then set to 4.
		if (mCurrentState == 2 || mCurrentState == 1 || mCurrentState == 4 || mCurrentState == 3) {
			mTXVideoEditer.stopPlay();
			mCurrentState = 4;
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onTouchEvent(MotionEvent event) {
		// Events with more than one pointer never reach the gesture detector, so a multi-finger
		// touch cannot hide the panels.
		if (event.getPointerCount() == 1) {
			//多手指操作时，不响应手势
			mGestureDetector.onTouchEvent(event);
		}

	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	/**
	 * 获取bgm音频时长(ms)
	 */
	private long getBgmDuration(String musicPath) {
		// Prepares the file synchronously on the calling thread to read its length in
		// milliseconds; an IOException leaves the result at 0, and the player is released in every
		// case.
		MediaPlayer mediaPlayer = null;
		long duration = 0;
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(musicPath);
			mediaPlayer.prepare();
			duration = mediaPlayer.getDuration();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
		}
		return duration;
	}

}
