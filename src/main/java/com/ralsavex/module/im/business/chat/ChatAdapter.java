/*
 * Turns a list of chat messages into rows for an Android list view. getItemViewType maps each
 * message's type code and received flag to a row type. getView looks that type up in rendererMap,
 * filled with delegates in the constructor, and otherwise builds face rows or a system-text row
 * itself. Shared state includes the messages list, the timeShown record of which rows display a
 * timestamp, and faceDownloadProxy, whose per-face request state FaceImageListener updates before
 * calling notifyDataSetChanged. Clicks read the row position from the view's tag and go to the
 * ViewEventListener. Long clicks on text, image and video rows build a PopupWindow menu.
 */
package com.ralsavex.module.im.business.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.collection.LongSparseArray;

import app.res.color.ClientLogUtil;
import app.common.im.base.R;
import app.ui.callback.ViewEventListener;
import app.common.util.ServiceLocator;
import app.router.core.RouteHelper;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.zxing.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.module.im.business.chat.holder.BackwardMessageHolder;
import com.ralsavex.module.im.business.chat.holder.CommonViewHolder;
import com.ralsavex.module.im.business.chat.holder.CommunicationPromptHolder;
import com.ralsavex.module.im.business.chat.holder.LeftGoodsInfoItem;
import com.ralsavex.module.im.business.chat.holder.LeftImageItem;
import com.ralsavex.module.im.business.chat.holder.LeftLocationItem;
import com.ralsavex.module.im.business.chat.holder.LeftPlainTextDelegate;
import com.ralsavex.module.im.business.chat.holder.LeftPlainTextFallbackDelegate;
import com.ralsavex.module.im.business.chat.holder.LeftQuickHintDelegate;
import com.ralsavex.module.im.business.chat.holder.LeftQuickHintReplyDelegate;
import com.ralsavex.module.im.business.chat.holder.LeftVideoHolder;
import com.ralsavex.module.im.business.chat.holder.MiddlePromptItem;
import com.ralsavex.module.im.business.chat.holder.MiddleRiskDialogItem;
import com.ralsavex.module.im.business.chat.holder.MiddleSimpleTextDelegate;
import com.ralsavex.module.im.business.chat.holder.MultiClickTipViewHolder;
import com.ralsavex.module.im.business.chat.holder.OrderViewHolder;
import com.ralsavex.module.im.business.chat.holder.RightGoodsInfoItem;
import com.ralsavex.module.im.business.chat.holder.RightImageItem;
import com.ralsavex.module.im.business.chat.holder.RightLocationItem;
import com.ralsavex.module.im.business.chat.holder.RightPlainTextDelegate;
import com.ralsavex.module.im.business.chat.holder.RightQuickHintDelegate;
import com.ralsavex.module.im.business.chat.holder.RightQuickHintReplyDelegate;
import com.ralsavex.module.im.business.chat.holder.RightVideoHolder;
import com.ralsavex.module.im.business.chat.holder.RiskTipViewHolder;
import com.ralsavex.module.im.business.chat.holder.ServicePromptDelegate;
import com.ralsavex.module.im.business.chat.holder.ChatItemDelegate;
import com.ralsavex.module.im.common.utils.FileUtil;
import com.ralsavex.module.im.common.utils.StringPatterns;
import com.ralsavex.module.im.common.utils.TimeFormatUtils;
import com.ralsavex.module.im.common.utils.chat.ChatImageSizer;
import com.ralsavex.module.im.common.utils.face.ChatFacePaths;
import com.ralsavex.module.im.common.utils.face.ChatFaceItemDownloadProxy;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgFace;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgGoodsInfo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import com.ralsavex.module.im.vo.chat.adapter.QuickHintChatMsg;
import com.ralsavex.uilib.common.ZZProgressBar;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.vo.VideoVo;
import com.ralsavex.uilib.zxing.decoding.QrDecoder;
import com.ralsavex.uilib.zzcommand.QrScanController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 聊天列表适配器
 */
@NBSInstrumented
public class ChatAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
	/**
	 * Prefix used in the adapter's log lines.
	 */
	private final String TAG = "ChatAdapter";
	/**
	 * Ten minutes in milliseconds (10 × 60 × 1000 = 600,000). shouldShowTime shows a row's
	 * timestamp when the message is at least this much later than the one before it.
	 */
	private final int timeGapMs = 10 * 60 * 1000;
	/** 消息Item的类型总数 */
	private final int viewTypeCount = 48;
	/** 系统文字Item的类型 */
	private final int viewTypeSystemText = 0;
	/** 左侧文字Item的类型 */
	private final int viewTypeLeftText = 1;
	/** 右侧文字Item的类型 */
	private final int viewTypeRightText = 2;
	/** 左侧图片Item的类型 */
	private final int viewTypeLeftImage = 3;
	/** 右侧图片Item的类型 */
	private final int viewTypeRightImage = 4;
	/**
	 * getItemViewType returns 5 for message type 1002, and no renderer is registered under 5.
	 * getView therefore falls to its default branch: a system-text row whose content is replaced
	 * by the unsupported-type text.
	 */
	private final int viewTypeLeftVoice = 5;
	/** 左侧表情Item的类型 */
	private final int viewTypeLeftFace = 8;
	/** 右侧表情Item的类型 */
	private final int viewTypeRightFace = 9;
	/**
	 * Several of these constants share values with renderer keys registered in the constructor,
	 * such as 10, 16 and 22. For such a value getView always takes the renderer path, so that
	 * constant's label in the fallback switch is not reached.
	 */
	private final int viewTypeLeftVideo = 10;
	private final int viewTypeRightVideo = 11;
	private final int viewTypeLeftGoods = 12;
	private final int viewTypeRightGoods = 13;
	private final int viewTypeLeftLocation = 14;
	private final int viewTypeRightLocation = 15;
	private final int viewTypeLeftService = 16;
	private final int viewTypeRightService = 17;
	private final int viewTypeLeftFile = 18;
	private final int viewTypeRightFile = 19;
	private final int viewTypeLeftNotice = 20;
	private final int viewTypeRightNotice = 21;
	private final int viewTypeLeftCard = 22;
	private final int viewTypeRightCard = 23;
	private final int viewTypeLeftRedPacket = 24;
	private final int viewTypeRightRedPacket = 25;
	private final int viewTypeLeftUserCard = 26;
	private final int viewTypeRightUserCard = 27;
	private final int viewTypeLeftSystem = 28;
	private final int viewTypeRightSystem = 29;
	private final int viewTypeLeftPublish = 30;
	private final int viewTypeRightPublish = 31;
	private final int viewTypeLeftAlert = 32;
	private final int viewTypeRightAlert = 33;
	private final int viewTypeLeftQuote = 34;
	private final int viewTypeRightQuote = 35;
	private final int viewTypeLeftTip = 36;
	private final int viewTypeRightTip = 37;
	private final int viewTypeLeftPoll = 38;
	private final int viewTypeRightPoll = 39;
	private final int viewTypeLeftMap = 40;
	private final int viewTypeLeftReceipt = 41;
	private final int viewTypeLeftSticker = 42;
	private final int viewTypeRightSticker = 43;
	private final int viewTypeLeftGift = 44;
	private final int viewTypeRightGift = 45;
	private final int viewTypeLeftBadge = 46;
	private final int viewTypeRightBadge = 47;

	/**
	 * Loaded once in the constructor, and the same Animation instance is started on every status
	 * icon that shows the sending state.
	 */
	private Animation sendingAnimation;
	/**
	 * Built from the screen size in initScreenSize. It sizes face images and is handed to
	 * delegates through getSizeCalculator.
	 */
	private ChatImageSizer sizeCalculator;
	/**
	 * Receives recognized text: the received-text link check calls recognize with mode 3, and a
	 * decoded QR code calls it with mode 1. scanQrCode returns early when this is null.
	 */
	private QrScanController commandHandler;
	/**
	 * Holds the current long-press menu. Each long press on a supported message replaces it, and
	 * dismissPopup clears it after closing it.
	 */
	private PopupWindow popupWindow;
	/**
	 * Row-type to delegate lookup. Keys must match the values getItemViewType returns; any type
	 * without a key falls back to the built-in face or system-text rows.
	 */
	private LongSparseArray<ChatItemDelegate> rendererMap;

	/**
	 * Lets updateSendStatusIcon and updateSendStatus drive the send-status icon of any holder,
	 * built-in or delegate, that exposes one.
	 */
	public interface HasStatusImage {
		ZZImageView getStatusImage();
	}

	/**
	 * Per-message flag keyed by message id, set and read by callers through markItemShown and
	 * isItemShown. No method here removes entries.
	 */
	private LongSparseArray<Boolean> shownItems = new LongSparseArray<Boolean>();
	/**
	 * Keyed by message client id. Once shouldShowTime marks a message, its timestamp keeps showing
	 * on later binds even if the neighbouring messages change.
	 */
	private LongSparseArray<Boolean> timeShown;

	/**
	 * Non-null after construction, because setMessages swaps a null or empty argument for a new
	 * empty list.
	 */
	private List<ChatMsgBase> messages;
	/**
	 * Tracks the download request state of each face key and hands out the FaceImageListener
	 * attached to each face image view.
	 */
	private ChatFaceItemDownloadProxy faceDownloadProxy;
	/**
	 * Non-null after construction, because setGoodsVo replaces null with an empty instance. Its
	 * edit flags decide which publish options the long-press menus offer.
	 */
	private ChatGoodsVo goodsVo;
	/**
	 * May be null. Click paths check it before forwarding, and onClick returns early without it.
	 */
	private ViewEventListener messageListener;
	/**
	 * Used for inflating layouts and for starting routes. When it is a BaseActivity, it also shows
	 * or clears the busy indicator.
	 */
	private Context context;

	/**
	 * 构造函数
	 */
	public ChatAdapter(Context ctx, QrScanController handler) {
		context = ctx;
		commandHandler = handler;
		// Context must already be assigned here, because loading the animation and initScreenSize
		// both read it.
		sendingAnimation = AnimationUtils.loadAnimation(context, R.anim.chat_message_loading_animation);
		timeShown = new LongSparseArray<Boolean>();
		faceDownloadProxy = new ChatFaceItemDownloadProxy();
		initScreenSize();

		// Each delegate gets this adapter so it can reuse the shared click listeners,
		// dispatchClick and the status helpers. Each key is the row type it renders; for example,
		// sent text (type 1, not received) maps to row type 2 and thus RightPlainTextDelegate.
		rendererMap = new LongSparseArray<>();
		rendererMap.put(11L, new OrderViewHolder(this));
		rendererMap.put(12L, new MiddlePromptItem(this));
		rendererMap.put(13L, new LeftVideoHolder(this));
		rendererMap.put(14L, new RightVideoHolder(this));
		rendererMap.put(3L, new LeftImageItem(this));
		rendererMap.put(4L, new RightImageItem(this));
		rendererMap.put(15L, new ServicePromptDelegate(this));
		rendererMap.put(16L, new LeftLocationItem(this));
		rendererMap.put(17L, new RightLocationItem(this));
		rendererMap.put(18L, new CommunicationPromptHolder(this));
		rendererMap.put(19L, new MiddleSimpleTextDelegate(this));
		rendererMap.put(1L, new LeftPlainTextDelegate(this));
		rendererMap.put(2L, new RightPlainTextDelegate(this));
		rendererMap.put(26L, new CommonViewHolder(this));
		rendererMap.put(10L, new RiskTipViewHolder(this));
		rendererMap.put(27L, new LeftQuickHintDelegate(this));
		rendererMap.put(28L, new LeftPlainTextFallbackDelegate(this));
		rendererMap.put(29L, new RightQuickHintDelegate(this));
		rendererMap.put(30L, new LeftQuickHintReplyDelegate(this));
		rendererMap.put(31L, new RightQuickHintReplyDelegate(this));
		rendererMap.put(35L, new MultiClickTipViewHolder(this));
		rendererMap.put(36L, new BackwardMessageHolder(this));
		rendererMap.put(37L, new MiddleRiskDialogItem(this));
		rendererMap.put(46L, new LeftGoodsInfoItem(this));
		rendererMap.put(47L, new RightGoodsInfoItem(this));

		// Starting with an empty list and a default goods object lets getCount, getView and the
		// long-press menus run before any real data is set.
		setMessages(null);
		setGoodsVo(null);
	}

	/**
	 * Falls back to 720 × 1280 when the display metrics report a non-positive width or height, so
	 * the size calculator never gets a zero dimension.
	 */
	private void initScreenSize() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int height = dm.heightPixels > 0 ? dm.heightPixels : 1280;
		int width = dm.widthPixels > 0 ? dm.widthPixels : 720;
		sizeCalculator = new ChatImageSizer(width, height);
	}

	/** 基本聊天消息的Holder */
	public static class BaseMessageHolder {
		/**
		 * Filled by initFaceViews for face rows. bindMessageHeader relies on all three being set.
		 */
		View timeLayout;
		ZZTextView timeText;
		SimpleDraweeView avatarView;

		protected BaseMessageHolder() {}
	}

	/** 系统文字的Holder */
	public static class SystemTextHolder {
		/**
		 * bindSystemText shows exactly one of this divider and the time layout: the divider when
		 * the timestamp is hidden, and the time when it is shown.
		 */
		View topDivider;
		View timeLayout;
		ZZTextView timeText;
		ZZTextView contentText;

		protected SystemTextHolder() {}
	}

	/** 表情消息的Holder */
	public static class FaceHolder extends BaseMessageHolder {
		/**
		 * Its tag holds the row position for onClick, and it is the view whose FaceImageListener
		 * the proxy tracks.
		 */
		ZZSimpleDraweeView contentView;
		ZZProgressBar loadingView;

		protected FaceHolder() {}
	}

	/** 右侧表情消息的Holder */
	public static class RightFaceHolder extends FaceHolder implements HasStatusImage {
		/**
		 * Its tag is set to the row position in bindRightFaceItem, so onClick can report which
		 * message's status was tapped.
		 */
		ZZImageView statusView;

		@Override
		public ZZImageView getStatusImage() {
			return statusView;
		}
	}

	/**
	 * Fresco controller listener attached to a face image view. bindFaceMessage overwrites the
	 * key, URL and ids on every bind. The adapter and proxy are held through weak references, so a
	 * pending image request does not keep them reachable; the callbacks do nothing once either has
	 * been collected.
	 */
	public static class FaceImageListener extends BaseControllerListener<ImageInfo> {
		WeakReference<ChatFaceItemDownloadProxy> proxyRef;
		WeakReference<ChatAdapter> adapterRef;
		String faceKey;
		String imageUrl;
		long faceGid;
		long faceSid;

		/**
		 * Replaces the stored reference only for a non-null proxy different from the current one.
		 * A null argument keeps whatever was stored before.
		 */
		public void setProxy(ChatFaceItemDownloadProxy proxy) {
			if ((proxyRef == null || proxyRef.get() != proxy) && proxy != null) {
				proxyRef = new WeakReference<ChatFaceItemDownloadProxy>(proxy);
			}
		}

		/**
		 * Same rule as setProxy: a non-null adapter different from the current one replaces the
		 * reference; null is ignored.
		 */
		public void setAdapter(ChatAdapter adapter) {
			if ((adapterRef == null || adapterRef.get() != adapter) && adapter != null) {
				adapterRef = new WeakReference<ChatAdapter>(adapter);
			}
		}

		@Override
		public void onFailure(String id, Throwable throwable) {
			// Marks the key as failed only on its first failure, then refreshes the list so every
			// row showing this face rebinds with the proxy's new state. A repeated failure does
			// not trigger another refresh.
			if (adapterRef == null || adapterRef.get() == null || proxyRef == null || proxyRef.get() == null) {
				return;
			}
			if (!proxyRef.get().isRequestFail(faceKey)) {
				proxyRef.get().setRequestFail(faceKey);
				adapterRef.get().notifyDataSetChanged();
			}
		}

		@Override
		public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
			// For faces whose group id is not 2, copies the downloaded file into the face storage
			// path on an RxJava IO thread. This happens before the weak-reference check, so the
			// copy runs even if the adapter is gone.
			if (2L != faceGid) {
				// 下载好图片，就往磁盘同步文件
				Observable.just(0).subscribeOn(Schedulers.io()).observeOn(Schedulers.immediate())
						.subscribe(new Action1<Integer>() {
							@Override
							public void call(Integer integer) {
								// Looks up the Fresco main disk cache entry for the image URL. The
								// result is null when nothing is cached under that key.
								FileBinaryResource cacheFile = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(imageUrl));
								String cacheTarget = ChatFacePaths.getFilePath(faceGid, faceSid);

								// Copies only when a cache file was found and the target does not
								// exist yet, so repeated final-image callbacks do not rewrite the
								// file.
								if (cacheFile != null && !FileUtil.isFileExists(cacheTarget)) {
									FileUtil.copyFile(cacheFile.getFile().getPath(), cacheTarget);
								}
							}
						});
			}


			if (adapterRef == null || adapterRef.get() == null || proxyRef == null || proxyRef.get() == null) {
				return;
			}

			// As in onFailure, only the first completion for a key marks it finished and refreshes
			// the list.
			if (!proxyRef.get().isRequestFinish(faceKey)) {
				proxyRef.get().setRequestFinish(faceKey);
				adapterRef.get().notifyDataSetChanged();
			}
		}
	}

	/**
	 * Inflates the system-text layout and stores a SystemTextHolder as the view tag. getView uses
	 * this row for every type without a renderer except the two face types.
	 */
	private View createSystemView(ViewGroup parent) {
		View view;
		view = LayoutInflater.from(context).inflate(R.layout.adapter_chat_system_plain_text, parent,
				false);
		SystemTextHolder holder = new SystemTextHolder();
		holder.topDivider = view.findViewById(R.id.layout_top_divider);
		holder.timeLayout = view.findViewById(R.id.layout_message_time);
		holder.timeText = (ZZTextView) view.findViewById(R.id.tv_message_time);
		holder.contentText = (ZZTextView) view.findViewById(R.id.tv_message_content);
		view.setTag(holder);

		return view;
	}

	private void initFaceViews(View view, FaceHolder holder) {
		holder.avatarView = (SimpleDraweeView) view.findViewById(R.id.sdv_user_icon);
		holder.timeLayout = view.findViewById(R.id.layout_message_time);
		holder.timeText = (ZZTextView) view.findViewById(R.id.tv_message_time);
		holder.contentView = (ZZSimpleDraweeView) view.findViewById(R.id.sdv_message_content);
		holder.loadingView = (ZZProgressBar) view.findViewById(R.id.pb_loading);

		// Gives the content view an initial size from the image sizer, using 126dp and 96dp as
		// inputs. bindFaceMessage replaces these layout params with the face size on every bind.
		ViewGroup.LayoutParams params = holder.contentView.getLayoutParams();
		int[] displaySize = sizeCalculator.getImageDisplaySize(ServiceLocator.getDimenUtils().dpToPx(126.0F),
				ServiceLocator.getDimenUtils().dpToPx(96.0F));
		params.height = displaySize[0];
		params.width = displaySize[1];
		holder.contentView.setLayoutParams(params);

		holder.avatarView.setOnClickListener(ChatAdapter.this);
		holder.contentView.setOnClickListener(ChatAdapter.this);
	}

	/**
	 * The content click listener set in initFaceViews is removed here. A face row only reacts to a
	 * tap after bindFaceMessage re-attaches the listener in its state-2 branch.
	 */
	private View createLeftFaceView(ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_chat_left_face, parent, false);

		FaceHolder holder = new FaceHolder();
		initFaceViews(view, holder);
		holder.contentView.setOnClickListener(null);
		view.setTag(holder);

		return view;
	}

	/**
	 * Same as the left face row, plus the status icon, which routes its taps to onClick.
	 */
	private View createRightFaceView(ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_chat_right_face, parent, false);
		RightFaceHolder holder = new RightFaceHolder();
		initFaceViews(view, holder);
		holder.contentView.setOnClickListener(null);
		holder.statusView = (ZZImageView) view.findViewById(R.id.img_message_status);
		holder.statusView.setOnClickListener(ChatAdapter.this);
		view.setTag(holder);
		return view;
	}

	private void bindSystemText(SystemTextHolder holder, int position) {
		// Rows whose message is missing are left as they were.
		ChatMsgBase msgBase = (ChatMsgBase) getItem(position);
		if (msgBase == null) {
			return;
		}
		if (shouldShowTime(position)) {
			holder.timeText.setText(TimeFormatUtils.formatTime(msgBase.getTime()));
			holder.timeLayout.setVisibility(View.VISIBLE);
			holder.topDivider.setVisibility(View.GONE);
		} else {
			holder.timeLayout.setVisibility(View.GONE);
			holder.topDivider.setVisibility(View.VISIBLE);
		}
		holder.contentText.setText(msgBase.getTextContent());
	}

	/**
	 * Left rows carry no send status, so only the shared face binding runs.
	 */
	private void bindLeftFaceItem(FaceHolder holder, int position) {
		final ChatMsgBase msgBase = (ChatMsgBase) getItem(position);
		if (msgBase == null) {
			return;
		}
		bindFaceMessage(holder, msgBase, position);
	}

	/**
	 * 绑定在右侧的表情消息, 包括发送状态
	 *
	 * @param holder
	 * @param position
	 */
	private void bindRightFaceItem(RightFaceHolder holder, int position) {
		final ChatMsgBase msgBase = (ChatMsgBase) getItem(position);
		if (msgBase == null) {
			return;
		}
		bindFaceMessage(holder, msgBase, position);
		updateSendStatusIcon(holder, msgBase);
		// onClick unboxes this tag as the row position, so it must be set on every bind.
		holder.statusView.setTag(position);
	}

	/**
	 * Binds the header first, so the timestamp and avatar still update when the message turns out
	 * not to be a face message.
	 */
	private void bindFaceMessage(FaceHolder holder, ChatMsgBase msg, int position) {
		bindMessageHeader(holder, msg, position);

		ChatMsgFace msgFace = ChatMsgFace.check(msg);
		if (msgFace == null) {
			return;
		}

		long gid = msgFace.getGid();
		long sid = msgFace.getSid();

		Uri resUri = ChatFacePaths.getFaceUriForFile(gid, sid);
		String fullKey = ChatFacePaths.getFileName(gid, sid);
		// A null resource URI becomes an empty string. That string is not an HTTP URL, so the key
		// goes straight to finished.
		String imgUrl = resUri == null ? "" : resUri.toString();

		// 设置下载状态
		if (!ServiceLocator.getUrlUtil().isHttpUrl(imgUrl)) {
			faceDownloadProxy.setRequestFinish(fullKey);
		} else if (faceDownloadProxy.getRequestState(fullKey) == 0) {
			faceDownloadProxy.setRequesting(fullKey);
		}

		// 标记listener
		FaceImageListener listener = faceDownloadProxy.getViewState(holder.contentView);
		String oldKey = listener.faceKey;

		listener.faceKey = fullKey;
		listener.imageUrl = imgUrl;
		listener.faceGid = gid;
		listener.faceSid = sid;
		listener.setProxy(faceDownloadProxy);
		listener.setAdapter(ChatAdapter.this);

		// Face display size derived from a base of 240 × 240. Its first element is used as width
		// and its second as height below.
		int[] displaySize = this.sizeCalculator.getFaceDisplaySize(new int[]{240, 240});

		// State 2 shows the failure drawable and enables tap-to-retry. State 0 loads the URI with
		// the listener attached. State 1 shows the spinner over a coloured placeholder of the face
		// size while loading with the listener. State 3 uses the proxy's drawable and skips
		// reloading when the key is unchanged.
		switch (faceDownloadProxy.getRequestState(fullKey)) {
			case 2:
				FrescoImageUtils.setImageUriWithListener(holder.contentView, Uri.parse("res:///" + R.drawable.chat_face_download_fail), null);
				holder.contentView.setOnClickListener(this);
				holder.loadingView.setVisibility(View.INVISIBLE);
				break;
			case 0:
				holder.loadingView.setVisibility(View.INVISIBLE);
				FrescoImageUtils.setImageUriWithListener(holder.contentView, resUri, listener);
				break;
			case 1:
				holder.loadingView.setVisibility(View.VISIBLE);
				Drawable wrongDrawable = new ColorDrawable(ServiceLocator.getAppHolder().getColor(R.color.chat_face_downloading_bg));
				wrongDrawable.setBounds(0, 0, displaySize[0], displaySize[1]);
				FrescoImageUtils.setImageWithPlaceholder(holder.contentView, wrongDrawable, resUri, listener);
				break;
			case 3:
				holder.loadingView.setVisibility(View.INVISIBLE);
				Drawable newDrawable = faceDownloadProxy.loadDrawable(holder.contentView, fullKey, gid, sid);
				if (newDrawable != null) {
					newDrawable.setBounds(0, 0, displaySize[0], displaySize[1]);
				}
				// Rebinding the same face key leaves the already-set image alone, so scrolling
				// does not restart its load.
				if(ServiceLocator.getStringUtils().isSame(oldKey, fullKey)){
					// 同一张图时不重设
					break;
				}
				FrescoImageUtils.setImageWithPlaceholder(holder.contentView, newDrawable, resUri, null);
				break;
		}

		// The cast requires the content view's parent in both face layouts to be a RelativeLayout;
		// otherwise it throws ClassCastException.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.contentView.getLayoutParams();
		params.width = displaySize[0];
		params.height = displaySize[1];
		holder.contentView.setLayoutParams(params);
		// onClick reads this position to find the message and, for faces, to retry the download.
		holder.contentView.setTag(position);
	}

	private void bindMessageHeader(BaseMessageHolder holder, ChatMsgBase msg, int position) {
		if (holder == null || msg == null) {
			return;
		}

		// 第几条信息显示判定
		if (shouldShowTime(position)) {
			holder.timeText.setText(TimeFormatUtils.formatTime(msg.getTime()));
			holder.timeLayout.setVisibility(View.VISIBLE);
		} else {
			holder.timeLayout.setVisibility(View.GONE);
		}

		// 用户信息显示判定
		String imgUrl = msg.getUserPortrait();
		if (!ServiceLocator.getStringUtils().isEmpty(imgUrl,false)) {
			holder.avatarView.setImageURI(Uri.parse(imgUrl));
		} else {
			holder.avatarView.setImageURI((Uri) null);
		}
		holder.avatarView.setTag(position);
	}

	/**
	 * 调整发送状态显示
	 *
	 * @param holder
	 * @param msg
	 */
	private void updateSendStatusIcon(HasStatusImage holder, ChatMsgBase msg) {
		// Unlike updateSendStatus, statuses 3–5 only hide the icon as INVISIBLE and keep its space
		// and last image. drawableId stays -1 in that case, so no image is set.
		if (holder == null || msg == null) {
			return;
		}
		int drawableId = -1;
		switch (msg.getSendStatus()) {
			case 1:
				drawableId = R.drawable.ic_img_chat_loading;
				holder.getStatusImage().startAnimation(sendingAnimation);
				holder.getStatusImage().setVisibility(View.VISIBLE);
				break;
			case 3:
			case 4:
			case 5:
				holder.getStatusImage().setVisibility(View.INVISIBLE);
				holder.getStatusImage().clearAnimation();
				break;
			case 2:
			default:
				drawableId = R.drawable.ic_img_chat_warning;
				holder.getStatusImage().clearAnimation();
				holder.getStatusImage().setVisibility(View.VISIBLE);
				break;
		}
		if (drawableId != -1) {
			holder.getStatusImage().setImageResource(drawableId);
		}
	}

	/**
	 * Used by delegates and the recall menu options to forward events. Without a listener it does
	 * nothing.
	 */
	public void dispatchClick(View v, int eventType, int position, Object data) {
		if (messageListener != null) {
			messageListener.onViewEvent(v, eventType, position, data);
		}
	}

	/**
	 * A null argument becomes an empty goods object. A zero timestamp on the given object is
	 * replaced in place with the current time, for example 0 becomes System.currentTimeMillis() at
	 * the moment of the call.
	 */
	public void setGoodsVo(ChatGoodsVo vo) {
		Logger.log("ChatAdapter -> setChatGoodsVo " + (vo != null));
		goodsVo = vo;
		if (goodsVo != null) {
			if (0L == goodsVo.getTimestamp()) {
				goodsVo.setTimestamp(System.currentTimeMillis());
			}
		} else {
			goodsVo = new ChatGoodsVo();
		}
	}

	/**
	 * Keeps the caller's list by reference rather than copying it, so later changes to that list
	 * appear on the next refresh. It neither calls notifyDataSetChanged nor clears timeShown.
	 */
	public void setMessages(List<ChatMsgBase> messages) {
		if (ServiceLocator.getCollectionUtils().isEmpty(messages)) {
			Logger.logFormat("%s -> setData empty", TAG);
			this.messages = new ArrayList<>();
		} else {
			Logger.logFormat("%s -> setData %d", TAG, messages.size());
			this.messages = messages;
		}
	}

	public void setMessageListener(ViewEventListener listener) {
		this.messageListener = listener;
	}

	/** 标注某条消息item已经显示(或操作) */
	public void markItemShown(long msgId) {
		shownItems.put(msgId, true);
	}

	/** 判断改item是否已经显示(或操作) */
	public boolean isItemShown(long msgId) {
		return Boolean.TRUE.equals(shownItems.get(msgId));
	}

	/**
	 * Example: the row at position 0 is always shown and recorded. If the previous message has
	 * time 1,000,000 and this one 1,600,000, the gap is 600,000, which is at least timeGapMs, so
	 * the time is shown and the id recorded. At 1,599,999 it is not shown unless the id was
	 * recorded earlier.
	 */
	public boolean shouldShowTime(int position) {
		if (position < 0 || position >= getCount()) {
			return false;
		}

		if (position == 0) {
			// Recording the first row means its timestamp stays visible even if older messages are
			// later inserted ahead of it.
			timeShown.put(messages.get(position).getClientId(), true);
			return true;
		}

		if (timeShown.get(messages.get(position).getClientId(), false)) {
			return true;
		}

		long prevTS = messages.get(position - 1).getTime();
		if (messages.get(position).getTime() - prevTS >= timeGapMs) {
			timeShown.put(messages.get(position).getClientId(), true);
			return true;
		}

		return false;
	}

	/**
	 * Public variant for delegates. It sets the drawable on every call, clears the image and uses
	 * GONE for statuses 3–5, and has its own stop icon for status 6, which the private variant
	 * treats as the default warning.
	 */
	public void updateSendStatus(HasStatusImage holder, ChatMsgBase msg) {
		if (holder == null || msg == null) {
			return;
		}

		switch (msg.getSendStatus()) {
			case 1:
				holder.getStatusImage().setImageDrawable(
						ServiceLocator.getAppHolder().getDrawable(R.drawable.ic_img_chat_loading));
				holder.getStatusImage().startAnimation(sendingAnimation);
				holder.getStatusImage().setVisibility(View.VISIBLE);
				break;
			case 3:
			case 4:
			case 5:
				holder.getStatusImage().setImageDrawable(null);
				holder.getStatusImage().setVisibility(View.GONE);
				holder.getStatusImage().clearAnimation();
				break;
			case 6:
				holder.getStatusImage().setImageDrawable(
						ServiceLocator.getAppHolder().getDrawable(R.drawable.ic_img_chat_stop));
				holder.getStatusImage().clearAnimation();
				holder.getStatusImage().setVisibility(View.VISIBLE);
				break;
			case 2:
			default:
				holder.getStatusImage().setImageDrawable(
						ServiceLocator.getAppHolder().getDrawable(R.drawable.ic_img_chat_warning));
				holder.getStatusImage().clearAnimation();
				holder.getStatusImage().setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public int getCount() {
		// Safe after construction because messages is never null.
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Bind methods and getItemViewType treat a null result as no message and handle it.
		return ServiceLocator.getCollectionUtils().getItemAt(messages, position);
	}

	@Override
	public long getItemId(int position) {
		ChatMsgBase msgBase = (ChatMsgBase) getItem(position);
		// Uses the message's client id, the same key timeShown uses, and 0 when there is no
		// message at the position.
		return msgBase == null ? 0 : msgBase.getClientId();
	}

	@Override
	public int getViewTypeCount() {
		// Android requires getItemViewType to return values from 0 up to this count minus one. The
		// highest value returned below is 47.
		return viewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		// A missing message gets the system-text row type.
		ChatMsgBase msgBase = (ChatMsgBase) getItem(position);
		if (msgBase == null) {
			return viewTypeSystemText;
		}

		// Backward (recalled) messages take row 36 before their own type is read, so they render
		// with BackwardMessageHolder whatever their content.
		if (msgBase.isBackward()) {
			return 36;
		}

		int type = msgBase.getType();
		if (type == 101) {
			return 11;
		}

		// Example: a received text (type 1) gives row 1, LeftPlainTextDelegate. A sent image (type
		// 2) gives row 4, RightImageItem. A received face (type 3) gives row 8, built by
		// createLeftFaceView.
		switch (type) {
			case 1:
				return msgBase.isReceived() ? viewTypeLeftText : viewTypeRightText;
			case 2:
				return msgBase.isReceived() ? viewTypeLeftImage : viewTypeRightImage;
			case 3:
				return msgBase.isReceived() ? viewTypeLeftFace : viewTypeRightFace;
			case 4:
				return msgBase.isReceived() ? 13 : 14;
			case 5:
				return msgBase.isReceived() ? 16 : 17;
			case 6:
				// Goods messages with hunter data use the goods-info delegates (46 and 47). Other
				// type 6 messages get rows 20 and 21, which have no renderer and show as
				// unsupported system text.
				if (ChatMsgGoodsInfo.check(msgBase) != null && ((ChatMsgGoodsInfo) msgBase).getHunter() != null) {
					return msgBase.isReceived() ? 46 : 47;
				}
				return msgBase.isReceived() ? 20 : 21;
			case 7:
				// Only a received QuickHintChatMsg can get rows 27 or 28, and 27 only when its
				// guide flag is the string "1". Every other type 7 message gets row 29.
				if (msgBase.isReceived() && msgBase instanceof QuickHintChatMsg) {
					return "1".equals(((QuickHintChatMsg) msgBase).getQuickHintNeedGuide2()) ? 27 : 28;
				}
				return 29;
			case 8:
				return msgBase.isReceived() ? 30 : 31;
			case 9:
				return msgBase.isReceived() ? 32 : 33;
			case 10:
				return msgBase.isReceived() ? 40 : 39;
			case 11:
				return msgBase.isReceived() ? 41 : 42;
			case 12:
				return msgBase.isReceived() ? 44 : 45;
			// These type codes do not depend on the received flag. Each maps to one fixed row
			// type.
			case 995:
				return 26;
			case 996:
				return 24;
			case 997:
				return 23;
			case 998:
				return 18;
			case 999:
				return 15;
			case 1001:
				return 12;
			case 1002:
				return 5;
			case 1003:
				return 10;
			case 1004:
				return 19;
			case 1005:
				return 22;
			case 1006:
				return 25;
			case 1007:
				return 34;
			case 1008:
				return 35;
			case 1009:
				return 37;
			case 1010:
				return 38;
			case 1011:
				return 43;
		}
		// Any type code not listed falls back to the system-text row.
		return viewTypeSystemText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// The int type is widened to the long key. A type with no registered delegate yields null
		// and takes the fallback paths below.
		ChatItemDelegate renderer = rendererMap.get(type);
		boolean needsCast = false;
		// A recycled view is reused as-is, because the list only hands back views of the same row
		// type. Its tag is therefore expected to be the holder this type creates.
		if (convertView == null) {
			if (null != renderer) {
				convertView = renderer.createView(parent, position);
			} else {
				// The listed types and the default all get a system-text row; only the two face
				// types get their own layouts.
				switch (type) {
					case viewTypeLeftService:
					case viewTypeLeftNotice:
					case viewTypeLeftQuote:
					case viewTypeLeftSystem:
					case viewTypeLeftPublish:
					case viewTypeLeftAlert:
					case viewTypeLeftTip:
					case viewTypeLeftCard:
					case viewTypeLeftMap:
					case viewTypeLeftFile:
					case viewTypeLeftGoods:
					case viewTypeLeftReceipt:
					case viewTypeRightCard:
					case viewTypeRightNotice:
					case viewTypeRightFile:
					case viewTypeRightPublish:
					case viewTypeSystemText:
						convertView = createSystemView(parent);
						break;
					case viewTypeLeftFace:
						convertView = createLeftFaceView(parent);
						break;
					case viewTypeRightFace:
						convertView = createRightFaceView(parent);
						break;
					default:
						convertView = createSystemView(parent);
						break;
				}
			}
		}

		// Delegates receive the raw tag object and cast it themselves.
		if (null != renderer) {
			renderer.bindView(convertView.getTag(), position);
		} else {
			switch (type) {
				case viewTypeRightFace:
					// When the recycled tag is not the expected holder, the row is left unbound
					// and flagged for logging instead of throwing ClassCastException.
					if (convertView.getTag() instanceof RightFaceHolder) {
						bindRightFaceItem((RightFaceHolder) convertView.getTag(), position);
						break;
					} else {
						needsCast = true;
					}
					break;
				case viewTypeLeftFace:
					if (convertView.getTag() instanceof FaceHolder) {
						bindLeftFaceItem((FaceHolder) convertView.getTag(), position);
						break;
					} else {
						needsCast = true;
					}
					break;
				case viewTypeSystemText:
					if (convertView.getTag() instanceof SystemTextHolder) {
						bindSystemText((SystemTextHolder) convertView.getTag(), position);
						break;
					} else {
						needsCast = true;
					}
					break;
				// Types with neither a delegate nor a dedicated case are bound as system text, and
				// their content is then replaced with the unsupported-message-type text.
				default:
					if (convertView.getTag() instanceof SystemTextHolder) {
						bindSystemText((SystemTextHolder) convertView.getTag(), position);
						((SystemTextHolder) (convertView.getTag())).contentText.setText("不支持的消息类型");
					}
					break;
			}
		}

		// Records a holder mismatch with the other party's user id, the message id, the position,
		// the row type and the list size.
		if (needsCast) {
			ChatMsgBase itemMsg = (ChatMsgBase) getItem(position);
			if (itemMsg != null) {
				ClientLogUtil.logEvent("PAGECHAT", "ADAPTERCASTEXCEPTION", "oppositeUid", String.valueOf(itemMsg.getUserId()), "msgId", String.valueOf(itemMsg.getClientId()), "position", String.valueOf(position), "viewType", String.valueOf(type), "listSize", String.valueOf(getCount()));
			}
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		Logger.logFormat("%s -> onClick", TAG);
		if (messageListener == null) {
			return;
		}

		// Every view wired to this listener must carry its row position as an Integer tag, set
		// during binding; unboxing a missing tag would throw.
		int position = (Integer) v.getTag();
		ChatMsgBase msgBase = (ChatMsgBase) getItem(position);

		int id = v.getId();
		// Status icon taps send event 1, avatar taps event 2, and the other views below map to
		// events 15, 16, 17 and 20, all with no data.
		if (id == R.id.img_message_status) {
			messageListener.onViewEvent(v, 1, position, null);
		} else if (id == R.id.sdv_user_icon) {
			messageListener.onViewEvent(v, 2, position, null);
		} else if (id == R.id.sdv_message_content) {
			if (msgBase == null) {
				return;
			}
			// Content taps branch on row type. Images (rows 3 and 4) send event 5 and videos (rows
			// 13 and 14) send event 13. Anything else is treated as a face whose download is reset
			// to requesting and reloaded by refreshing the list.
			int type = getItemViewType(position);
			switch (type) {
				case viewTypeLeftImage:
				case viewTypeRightImage:
					messageListener.onViewEvent(v, 5, position, null);
					break;
				case 13:
				case 14:
					messageListener.onViewEvent(v, 13, position, null);
					break;
				default:
					ChatMsgFace msgFace = ChatMsgFace.check(msgBase);
					if (msgFace != null) {
						faceDownloadProxy.setRequesting(ChatFacePaths.joinIds(String.valueOf(msgFace.getGid()), String.valueOf(msgFace.getSid())));
						notifyDataSetChanged();
					}
					break;
			}
		} else if (id == R.id.layout_location) {
			messageListener.onViewEvent(v, 15, position, null);
		} else if (id == R.id.layout_service) {
			messageListener.onViewEvent(v, 16, position, null);
		} else if (id == R.id.layout_goods_info) {
			messageListener.onViewEvent(v, 17, position, null);
		} else if (id == R.id.img_message_url_safety) {
			messageListener.onViewEvent(v, 20, position, null);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long click unconsumed.
		showPopupMenu(v);
		return false;
	}

	private void showPopupMenu(View parent) {
		if (parent.getTag() == null) {
			return;
		}
		// -1 marks a tag that is not an Integer position, and the method stops there.
		int pos = -1;
		if (parent.getTag() instanceof Integer) {
			pos = (Integer) parent.getTag();
		}
		if (-1 == pos) {
			return;
		}
		final ChatMsgBase msgBase = (ChatMsgBase) getItem(pos);
		if (msgBase == null) {
			return;
		}
		boolean needShow = false;
		int subItem = 1;
		// 文字、图片、视频消息支持长按菜单
		if (msgBase.getType() == 1 || msgBase.getType() == 2 || msgBase.getType() == 4) {
			final String contentMsg = msgBase.getTextContent();
			final ChatMsgBase chatMsgBase = msgBase;
			final String targetUid = "" + msgBase.getTargetUid();
			View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_menu_text_copy, null);
			// Creates a focusable, wrap-content popup with a transparent background. It replaces
			// any previous popupWindow reference.
			popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			ColorDrawable dw = new ColorDrawable(0);
			popupWindow.setBackgroundDrawable(dw);
			popupWindow.setTouchable(true);
			// The menu depends on the row type, so sent and received messages of the same kind get
			// different options.
			int viewType = getItemViewType(pos);
			switch (viewType) {
				case viewTypeLeftText:
				case viewTypeRightText:
					contentView.findViewById(R.id.tv_text_copy).setVisibility(View.VISIBLE);
					contentView.findViewById(R.id.tv_text_copy).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							AutoTrackClick.INSTANCE.autoTrackOnClick(v);
							/*
							 * 这里处理复制
							 */
							if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
								ClipboardManager clipboardManager = (ClipboardManager) ServiceLocator.getAppHolder()
										.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
								if (clipboardManager != null) {
									ClipData clipboardData = ClipData.newPlainText(null, contentMsg);
									clipboardManager.setPrimaryClip(clipboardData);
								}
							} else {
								android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) ServiceLocator.getAppHolder()
										.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
								if (null != clipboardManager) {
									clipboardManager.setText(contentMsg);
								}
							}
							ClientLogUtil.logEvent("PAGECHAT", "CLICKPOPMENUFROMTEXT", "items", String.valueOf(1));
							dismissPopup();
						}
					});

					// subItem is a bitmask of the options shown, starting at 1 for copy. A
					// received text with a link adds 4096, so 4097 is logged.
					if (viewType == viewTypeLeftText) {
						// 收到的文字含链接时可鉴定链接
						if (StringPatterns.containsUrl(contentMsg)) {
							subItem |= 4096;
							contentView.findViewById(R.id.separate3).setVisibility(View.VISIBLE);
							contentView.findViewById(R.id.tv_judge_texturl).setVisibility(View.VISIBLE);
							contentView.findViewById(R.id.tv_judge_texturl).setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									AutoTrackClick.INSTANCE.autoTrackOnClick(v);
									if (!ServiceLocator.getStringUtils().isEmpty(contentMsg, true)) {
										commandHandler.recognize(contentMsg, 3);
									}
									ClientLogUtil.logEvent("PAGECHAT", "CLICKPOPMENUFROMTEXT", "items", String.valueOf(4096));
									dismissPopup();
								}
							});
						}
					} else {
						// For sent text, the publish option needs the goods object's edit flag and
						// non-empty content. It adds 16, so copy plus publish logs 17.
						if (goodsVo.isEdit() && !ServiceLocator.getStringUtils().isEmpty(contentMsg, false)) {
							subItem |= 16;
							contentView.findViewById(R.id.separate1).setVisibility(View.VISIBLE);
							contentView.findViewById(R.id.tv_text_addinfo2publish).setVisibility(View.VISIBLE);
							contentView.findViewById(R.id.tv_text_addinfo2publish).setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									AutoTrackClick.INSTANCE.autoTrackOnClick(v);
									// Opens the publish page with this text as the description and
									// the current goods id as infoId.
									if (!ServiceLocator.getStringUtils().isEmpty(contentMsg,true)) {
										// 到发布
										RouteHelper.newJumpBus()
												.module("core")
												.page("publish")
												.action("jump")
												.putString("goodSupplyDesc", contentMsg)
												.putString("infoId", String.valueOf(goodsVo.getGoodsId()))
												.start(context);
									}
									ClientLogUtil.logEvent("PAGECHAT", "CLICKPOPMENUFROMTEXT", "items", String.valueOf(16));
									dismissPopup();
								}
							});
						}

						// Recall is offered only when the message allows it. It dispatches event
						// 28 with position 0 and the message itself as data.
						if (chatMsgBase.canBackward()) {
							// 有撤回就加入撤回
							contentView.findViewById(R.id.tv_backward).setVisibility(View.VISIBLE);
							contentView.findViewById(R.id.tv_backward).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									AutoTrackClick.INSTANCE.autoTrackOnClick(v);
									ClientLogUtil.logEvent("PAGECHAT", "backwardMsgOptionClick", "msgType", String.valueOf(chatMsgBase.getType()));
									dispatchClick(v, 28, 0, chatMsgBase);
									dismissPopup();
								}
							});

							contentView.findViewById(R.id.separate_backward).setVisibility(View.VISIBLE);
							ClientLogUtil.logEvent("PAGECHAT", "backwardMsgOptionShow", "msgType", String.valueOf(chatMsgBase.getType()));
						}
					}


					// Text rows always show the menu, because copy is always present.
					ClientLogUtil.logEvent("PAGECHAT", "POPMENUSHOWFROMTEXT", "items", String.valueOf(subItem));
					needShow = true;
					break;
				case viewTypeLeftImage: {
					ClientLogUtil.logEvent("qrcodeRecogizePage", "qrcodeRecogizePicNoResult", "from", "3");
					// The menu shows only when the message is an image message. Its URL is
					// captured for the QR decode option.
					final ChatMsgImage message = ChatMsgImage.check(msgBase);
					if (message != null) {
						final String mCanDecodeImageUri = message.getImgUrl();
						ZZTextView reportTV = (ZZTextView) contentView.findViewById(R.id.tv_report);
						View tvJudge = contentView.findViewById(R.id.tv_judge_imageurl);

						reportTV.setText(R.string.popmenu_report_image);

						reportTV.setVisibility(View.VISIBLE);
						tvJudge.setVisibility(View.VISIBLE);
						contentView.findViewById(R.id.separate_report).setVisibility(View.VISIBLE);

						tvJudge.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								AutoTrackClick.INSTANCE.autoTrackOnClick(v);
								decodeQrImageUrl(mCanDecodeImageUri);
								ClientLogUtil.logEvent("PAGECHAT", "CLICKPOPMENUFROMIMAGE", "items", String.valueOf(65536));
								dismissPopup();
							}
						});
						reportTV.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								AutoTrackClick.INSTANCE.autoTrackOnClick(v);
								if (messageListener != null) {
									// Report sends event 12 with the message as data and position
									// 0.
									messageListener.onViewEvent(v, 12, 0, msgBase);
								}
								dismissPopup();
							}
						});
						ClientLogUtil.logEvent("PAGECHAT", "POPMENUSHOWFROMIMAGE", "items", String.valueOf(16842752));
						needShow = true;
					}
					break;
				}
				case viewTypeRightImage: {
					// 图片长按
					subItem = 0;
					boolean hasBackward = false;
					final ChatMsgImage checkImageMessage = ChatMsgImage.check(msgBase);
					// Publishing is offered only when the goods object allows picture edits and
					// the image's send status is between 3 and 5 inclusive.
					if (goodsVo.isEditPics() && checkImageMessage != null && checkImageMessage.getSendStatus() >= 3 && checkImageMessage.getSendStatus() <= 5) {
						subItem |= 256;
						contentView.findViewById(R.id.tv_add_pic2publish).setVisibility(View.VISIBLE);
						contentView.findViewById(R.id.tv_add_pic2publish).setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								AutoTrackClick.INSTANCE.autoTrackOnClick(v);
								// Reads the goodsVo field again at tap time, so a goods object
								// replaced through setGoodsVo after the menu opened decides
								// whether the image is published.
								if (goodsVo.isEditPics()) {
									publishImage(checkImageMessage, String.valueOf(goodsVo.getGoodsId()));
								}
								ClientLogUtil.logEvent("PAGECHAT", "CLICKPOPMENUFROMIMAGE", "items", String.valueOf(256));
								dismissPopup();
							}
						});
					}

					// 图片消息撤回
					if (chatMsgBase.canBackward()) {
						hasBackward = true;
						contentView.findViewById(R.id.tv_backward).setVisibility(View.VISIBLE);
						contentView.findViewById(R.id.tv_backward).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AutoTrackClick.INSTANCE.autoTrackOnClick(v);
								ClientLogUtil.logEvent("PAGECHAT", "backwardMsgOptionClick", "msgType", String.valueOf(chatMsgBase.getType()));
								dispatchClick(v, 28, 0, chatMsgBase);
								dismissPopup();
							}
						});
						contentView.findViewById(R.id.separate_backward).setVisibility(View.VISIBLE);
						ClientLogUtil.logEvent("PAGECHAT", "backwardMsgOptionShow", "msgType", String.valueOf(chatMsgBase.getType()));
					}

					if (subItem != 0 || hasBackward) {
						ClientLogUtil.logEvent("PAGECHAT", "POPMENUSHOWFROMIMAGE", "items", String.valueOf(subItem));
						needShow = true;
					}

					break;
				}
				case 13: {
					// Received videos offer report (event 11) and the silence option (event 14),
					// both carrying the video message.
					if (msgBase instanceof ChatMsgVideo) {
						final ChatMsgVideo videoMessage = (ChatMsgVideo) msgBase;
						ZZTextView reportTV = (ZZTextView) contentView.findViewById(R.id.tv_report);
						View tvSilence = contentView.findViewById(R.id.tv_slience_video);

						reportTV.setText(R.string.popmenu_report_video);

						reportTV.setVisibility(View.VISIBLE);
						tvSilence.setVisibility(View.VISIBLE);
						contentView.findViewById(R.id.separate_report).setVisibility(View.VISIBLE);

						reportTV.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AutoTrackClick.INSTANCE.autoTrackOnClick(v);
								if (messageListener != null) {
									messageListener.onViewEvent(v, 11, 0, videoMessage);
								}
								dismissPopup();
							}
						});
						tvSilence.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AutoTrackClick.INSTANCE.autoTrackOnClick(v);
								if (messageListener != null) {
									messageListener.onViewEvent(v, 14, 0, videoMessage);
								}
								dismissPopup();
							}
						});

						needShow = true;
					}
					break;
				}
				// Sent videos always offer the silence option, so the menu always shows.
				// Publishing (bit 16777216) also needs the video edit flag and a send status from
				// 3 to 5.
				case 14: {
					if (msgBase instanceof ChatMsgVideo) {
						final ChatMsgVideo videoMessage = (ChatMsgVideo) msgBase;
						subItem = 0;
						View tvSilence = contentView.findViewById(R.id.tv_slience_video);
						tvSilence.setVisibility(View.VISIBLE);
						tvSilence.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AutoTrackClick.INSTANCE.autoTrackOnClick(v);
								if (messageListener != null) {
									messageListener.onViewEvent(v, 14, 0, videoMessage);
								}
								dismissPopup();
							}
						});

						if (goodsVo.isEditVideo() && videoMessage.getSendStatus() >= 3 && videoMessage.getSendStatus() <= 5) {
							subItem |= 16777216;
							contentView.findViewById(R.id.tv_publish_video).setVisibility(View.VISIBLE);
							contentView.findViewById(R.id.tv_publish_video).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									AutoTrackClick.INSTANCE.autoTrackOnClick(v);
									ClientLogUtil.logEvent("PAGECHAT", "CLICKPOPMENUFROMVIDEO", "items", String.valueOf(16777216));
									// Converts the message into a VideoVo for the publish route.
									publishVideo(videoMessage.transformVideoVo(), String.valueOf(goodsVo.getGoodsId()));
									dismissPopup();
								}
							});
							contentView.findViewById(R.id.separate_publish_video).setVisibility(View.VISIBLE);
						}

						if (chatMsgBase.canBackward()) {
							contentView.findViewById(R.id.tv_backward).setVisibility(View.VISIBLE);
							contentView.findViewById(R.id.tv_backward).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									AutoTrackClick.INSTANCE.autoTrackOnClick(v);
									ClientLogUtil.logEvent("PAGECHAT", "backwardMsgOptionClick", "msgType", String.valueOf(chatMsgBase.getType()));
									dispatchClick(v, 28, 0, chatMsgBase);
									dismissPopup();
								}
							});
							contentView.findViewById(R.id.separate_backward).setVisibility(View.VISIBLE);
							ClientLogUtil.logEvent("PAGECHAT", "backwardMsgOptionShow", "msgType", String.valueOf(chatMsgBase.getType()));
						}


						ClientLogUtil.logEvent("PAGECHAT", "POPMENUSHOWFROMVIDEO", "items", String.valueOf(subItem));
						needShow = true;
					}
					break;
				}
				default:
					break;
			}

			if (needShow) {
				final int[] location = new int[2];
				parent.getLocationOnScreen(location);
				// Measuring with a spec of 0 (unspecified) gives the content's natural size before
				// it is shown. Example: a view at x = 100 that is 600 wide, with a menu 200 wide,
				// gives x = 100 + (600 − 200) / 2 = 300; y is the view's top minus the menu
				// height, so the menu sits centred above the view.
				popupWindow.getContentView().measure(0, 0);
				popupWindow.showAtLocation(parent, 0, location[0] + (parent.getWidth() - popupWindow.getContentView()
						.getMeasuredWidth()) / 2, location[1] - popupWindow.getContentView().getMeasuredHeight());
			} else {
				// When no option was added, the unused popup is dropped, so dismissPopup has
				// nothing to close.
				popupWindow = null;
			}
		}
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows themselves are not selectable or clickable as list items. All interaction goes
		// through the listeners on child views.
		return false;
	}

	public void dismissPopup() {
		// A popup that exists but is not showing keeps its reference.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	private void publishImage(ChatMsgImage msg, final String infoId) {
		if (msg == null || infoId == null) {
			return;
		}

		// Prefers the compressed local copy and otherwise uses the source path. If a local file
		// exists, it goes straight to the publish page.
		String localCachePath = msg.getImgCompressPath() == null ? msg.getImgSourcePath() : msg.getImgCompressPath();

		if (FileUtil.isFileExists(localCachePath)) {
			jumpToPublishPic(localCachePath, infoId);
		} else if (ServiceLocator.getUrlUtil().isHttpUrl(msg.getImgUrl())) {
			// The busy indicator is shown only for a BaseActivity without a cancel callback, the
			// same condition under which jumpToPublishPic clears it.
			if (context instanceof BaseActivity && !((BaseActivity) context).hasCancelCallback()) {
				((BaseActivity) context).setOnBusy(true);
			}
			FrescoImageUtils.downloadImageToGallery(msg.getImgUrl(), new FrescoImageUtils.LoadCallback() {
				WeakReference<ChatAdapter> selfReference = new WeakReference<>(ChatAdapter.this);

				@Override
				public void onSuccess(Object result) {
					onImageDownloaded((String) result);
				}

				@Override
				public void onFailure2(Exception e) {
					if (selfReference.get() == null) {
						return;
					}
					// Passing null clears the busy indicator without opening the publish page.
					selfReference.get().jumpToPublishPic(null, null);
				}

				public void onImageDownloaded(String path) {
					if (selfReference.get() == null) {
						return;
					}
					selfReference.get().jumpToPublishPic(path, infoId);
				}
			});
		}
	}

	private void jumpToPublishPic(String path, String infoId) {
		// Both clearing busy and routing happen only for a BaseActivity without a cancel callback,
		// and routing also needs a non-null path.
		if (context instanceof BaseActivity && !((BaseActivity) context).hasCancelCallback()) {
			((BaseActivity) context).setOnBusy(false);
			if (path != null) {
				RouteHelper.newJumpBus()
						.module("core")
						.page("publish")
						.action("jump")
						.putString("goodSupplyPic", path)
						.putString("infoId", infoId)
						.start(context);
			}
		}
	}

	private void scanQrCode(String path) {
		if (commandHandler == null) {
			return;
		}
		// Clears the busy indicator set before a download. A null path, passed after a failed
		// download, then ends the scan.
		if (context instanceof BaseActivity) {
			if (!((BaseActivity) context).hasCancelCallback()) {
				((BaseActivity) context).setOnBusy(false);
			}

			if (null == path) {
				return;
			}
			Result result = decodeQrCode(path);
			if (null != result) {
				String receiptinfoUid = result.getText();
				// The decoded text is passed on with mode 1.
				commandHandler.recognize(receiptinfoUid, 1);
			} else {
				// When no code is found, shows a non-cancelable dialog tagged for the unrecognized
				// case.
				DialogBuilder
						.create()
						.setTag("scanQRDialogUnrecognize")
						.setSettings(new DialogLayoutConfig().setCancelable(false).setGravity(0))
						.setCallbacks(new DialogCallbacks(){}).show(((BaseActivity) context).getSupportFragmentManager());
			}
		}
	}

	private Result decodeQrCode(String localPath) {
		Result result = null;
		// Loads the file as a bitmap with 256 × 256 passed to the loader. It decodes only when the
		// bitmap exists and has positive size; otherwise the result stays null.
		Bitmap bitmap = QrDecoder.loadBitmap(localPath, 256, 256);
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			if (width > 0 && height > 0) {
				result = QrDecoder.decode(QrDecoder.getPixels(width, height, bitmap), width, height);
			}
		}
		return result;
	}

	private void decodeQrImageUrl(String uri) {
		if (uri == null) {
			return;
		}
		// Asks Fresco's helper for a cached file path for the URL. If that file exists, it is
		// scanned directly without downloading.
		String targetFilePath = FrescoImageUtils.getCachedFilePathFromString(uri);
		if (FileUtil.isFileExists(targetFilePath)) {
			scanQrCode(targetFilePath);
		} else if (ServiceLocator.getUrlUtil().isHttpUrl(uri)) {
			if (context instanceof BaseActivity && !((BaseActivity) context).hasCancelCallback()) {
				((BaseActivity) context).setOnBusy(true);
			}
			FrescoImageUtils.downloadImageToGallery(uri, new FrescoImageUtils.LoadCallback() {
				WeakReference<ChatAdapter> selfReference = new WeakReference<>(ChatAdapter.this);

				@Override
				public void onSuccess(Object result) {
					onImageDownloaded((String) result);
				}

				@Override
				public void onFailure2(Exception e) {
					if (selfReference.get() == null) {
						return;
					}
					// A failed download calls scanQrCode with null, which clears the busy
					// indicator and stops.
					selfReference.get().scanQrCode(null);
				}

				public void onImageDownloaded(String path) {
					if (selfReference.get() == null) {
						return;
					}
					selfReference.get().scanQrCode(path);
				}
			});
		}
	}

	private void publishVideo(VideoVo videoVo, String infoId) {
		// Same gating as jumpToPublishPic: routing happens only for a BaseActivity without a
		// cancel callback and with a non-null video.
		if (context instanceof BaseActivity && !((BaseActivity) context).hasCancelCallback()) {
			((BaseActivity) context).setOnBusy(false);
			if (videoVo != null) {
				RouteHelper.newJumpBus()
						.module("core")
						.page("publish")
						.action("jump")
						.putParcelable("goodSupplyVideo", videoVo)
						.putString("infoId", infoId)
						.start(context);
			}
		}
	}

	/**
	 * Lets delegates size media with the same screen-based calculator the face rows use.
	 */
	public ChatImageSizer getSizeCalculator() {
		return sizeCalculator;
	}
}
