/*
 * Shows a risk warning dialog built from a UserPunishVo: a background image, a title image, a
 * description with highlighted keywords, and up to two action buttons. bindView looks up the views
 * and hides both buttons. initViews then reads the config data, loads the images, renders the text
 * and binds each button from the returned button list. A button whose data carries a positive time
 * runs a per-second countdown: it disables the button and appends the remaining seconds to its
 * label. On completion the countdown re-enables the button and recolors it through the countdown
 * listener. Clicks forward the button's data with an event code, and dismissDialog stops any
 * countdown still running.
 */
package com.ralsavex.uilib.dialog.module;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import app.util2.UtilsRegistry;
import app.common.util.ServiceLocator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.vo.UserPunishBtnVo;
import com.ralsavex.uilib.vo.UserPunishVo;

import com.ralsavex.hunter.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * 风险预警弹窗
 */
@NBSInstrumented
@DialogDataType(name = "IMRiskAlertDialog")
public class ImRiskAlertDialog extends BaseDialog implements View.OnClickListener {
	/**
	 * Hot-patch hook read by the PatchProxy.proxy calls below; when a call reports isSupported,
	 * the method returns at once and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**高亮颜色色值*/
	private final int highlightColor;
	/**未点击按钮文字颜色*/
	private final int defaultTextColor;
	/**按钮激活状态下的文字颜色*/
	private final int activeTextColor;
	/**文字白色*/
	private final int whiteTextColor;
	/**禁用按钮文字颜色*/
	private final int disabledTextColor;
	/**换色按钮的白色文字颜色*/
	private final int enabledWhiteColor;
	/**按钮未选文字颜色*/
	private final int unselectedTextColor;
	/**按钮选中后文字颜色*/
	private final int selectedTextColor;
	/**按钮文案格式*/
	private final String countdownFormat;

	/**半透明白色文字颜色*/
	private final int emphasisColor;
	/**白色*/
	private final int clearColor;
	/**半透明白色*/
	private final int dimmedColor;
	private final int unsetColor;

	/**背景图*/
	private ZZSimpleDraweeView backgroundImage;
	/**标题图*/
	private ZZSimpleDraweeView titleImage;
	/**描述文字*/
	private ZZTextView contentText;
	/**底部横向按钮组的第一个按钮*/
	private ZZButton operateOneButton;
	/**底部横向按钮组的第二个按钮*/
	private ZZButton operateTwoButton;
	/**背景图片url*/
	private String imageUrl;
	/**标题图片url*/
	private String titleUrl;
	/**描述文字字符串*/
	private String punishDesc;
	/**描述文字中需要高亮的关键字*/
	private List<String> highlightWords;
	/**底部按钮组的后台传回值列表，内含了按钮文案字符串*/
	private List<UserPunishBtnVo> retButtons;
	/** 按钮倒计时监听器 */
	private OnCountdownListener countdownListener;
	/**
	 * Holds one countdown Subscription per button index so dismissDialog can stop them; it is
	 * created in initViews, so it stays null if initViews returns early on a missing config.
	 */
	private SparseArray<Subscription> countdownSubscriptions;

	/**
	 * Resolves the highlight color from the main color resource and fixes the other colors as ARGB
	 * literals; all are final, so the palette cannot change after construction.
	 */
	public ImRiskAlertDialog() {
		highlightColor = UtilsRegistry.resourceUtils.getColor(R.color.colorMain);

		defaultTextColor = 0xFF999999;
		activeTextColor = 0xFF4A90E2;
		whiteTextColor = 0xFFFFFFFF;
		disabledTextColor = 0xFF999999;
		enabledWhiteColor = 0xFFFFFFFF;
		unselectedTextColor = 0xFF999999;
		selectedTextColor = 0xFF4A90E2;

		emphasisColor = 0x7FFFFFFF;
		clearColor = 0xFFFFFFFF;
		dimmedColor = 0x7FFFFFFF;
		unsetColor = 0xFFFFFFFF;
		// Label followed by remaining seconds, so "Confirm" and 5 give "Confirm (5s)".
		countdownFormat = "%s (%ss)";
	}

	/**
	 * 开启倒计时
	 *
	 * @param index  按钮的位置
	 * @param button 底部按钮组的按钮控件
	 * @param time   倒计时秒数
	 */
	private void startCountdown(final int index, final Button button, final Integer time) {
		if (PatchProxy.proxy(new Object[]{index, button, time}, this, changeQuickRedirect, false, 37601, new Class[]{int.class, Button.class, Integer.class}, Void.TYPE).isSupported) {
			return;
		}

		// Zero or negative times and a null button start nothing, so no subscription is stored and
		// no start callback is made.
		if (time > 0 && button != null) {
			// Captured before any tick so each update rebuilds the label from the plain text
			// rather than from an already suffixed one.
			final String originalText = button.getText().toString();

			// interval emits 0, 1, 2, ... starting immediately, take(time + 1) keeps time + 1
			// values, and the map turns them into remaining seconds; for time 3 the stream is 3,
			// 2, 1, 0, then it completes.
			Subscription subscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
					.take(time + 1).map(new Func1<Long, Long>() {

						@Override
						public Long call(Long aLong) {
							NBSRunnableInstrumentation.preRunMethod(this);
							PatchProxyResult result = PatchProxy.proxy(new Object[]{aLong}, this, changeQuickRedirect, false, 37611, new Class[]{Long.class}, Long.class);
							if (result.isSupported) {
								Long patchedResult = (Long) result.result;
								NBSRunnableInstrumentation.sufRunMethod(this);
								return patchedResult;
							}
							Long remaining = time - aLong;
							NBSRunnableInstrumentation.sufRunMethod(this);
							return remaining;
						}
					}).subscribeOn(rx.schedulers.Schedulers.newThread())
					.doOnSubscribe(new Action0() {

						@Override
						public void call() {
							NBSRunnableInstrumentation.preRunMethod(this);
							if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37610, new Class[0], Void.TYPE).isSupported) {
								NBSRunnableInstrumentation.sufRunMethod(this);
								return;
							}
							// Keeps the button disabled for the whole countdown; the
							// subscribeOn(mainThread) that follows makes doOnSubscribe run on the
							// main thread, so the view is changed on the UI thread.
							button.setEnabled(false);
							NBSRunnableInstrumentation.sufRunMethod(this);
						}
					})
					.subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<Long>() {

						// Runs after the 0 tick; re-enables the button and reports an end value of
						// 0 so the listener can swap the countdown color for the normal one.
						@Override
						public void onCompleted() {
							if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37606, new Class[0], Void.TYPE).isSupported) {
								return;
							}

							button.setEnabled(true);
							if (null != countdownListener) {
								countdownListener.onCountdownEnd(button, index, 0);
							}
						}

						@Override
						public void onError(Throwable e) {
							if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 37607, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
								return;
							}
							// Errors are only printed; no listener callback is made for them.
							if (e != null) {
								e.printStackTrace();
							}
						}

						@Override
						public void onNext(Long aLong) {
							if (PatchProxy.proxy(new Object[]{aLong}, this, changeQuickRedirect, false, 37609, new Class[]{Object.class}, Void.TYPE).isSupported) {
								return;
							}
							updateCountdown(aLong);
						}

						private void updateCountdown(Long aLong) {
							if (PatchProxy.proxy(new Object[]{aLong}, this, changeQuickRedirect, false, 37608, new Class[]{Long.class}, Void.TYPE).isSupported) {
								return;
							}

							// Positive values append the seconds through countdownFormat; the
							// final 0 tick restores originalText, so the label is plain again by
							// the time onCompleted re-enables the button.
							String newText = aLong > 0 ? String.format(countdownFormat, originalText, aLong) : originalText;
							if (countdownListener != null) {
								countdownListener.onCountdownTick(button, index, aLong.intValue());
							}
							button.setText(newText);
						}
					});
			// The start callback fires after the subscription is created and receives the full
			// second count.
			if (countdownListener != null) {
				countdownListener.onCountdownStart(button, index, time);
			}
			// Keyed by button index so dismissDialog can unsubscribe every running countdown.
			// countdownSubscriptions must already exist; initViews creates it before bindButtons
			// can get here.
			countdownSubscriptions.append(index, subscription);
		}
	}

	/**
	 * 按钮文字点击前颜色渲染
	 *
	 * @param button           按钮
	 * @param isBgDeepBlue     背景是否为深蓝色
	 * @param isLinkExist      是否存在跳转链接
	 * @param isDelayAutoClick 是否存在倒计时
	 */
	private void updateButtonTextColor(Button button, boolean isBgDeepBlue, boolean isLinkExist, boolean isDelayAutoClick) {
		if (PatchProxy.proxy(new Object[]{button, isBgDeepBlue, isLinkExist, isDelayAutoClick}, this, changeQuickRedirect, false, 37599, new Class[]{Button.class, boolean.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
			return;
		}

		// The three flags give eight cases, each one listed below. Countdown cases use the grey or
		// half-transparent colors until onCountdownEnd repaints with isDelayAutoClick false. For
		// example, deep blue with a link and a countdown takes emphasisColor, then
		// enabledWhiteColor once the countdown ends.
		if (!isBgDeepBlue && !isLinkExist && !isDelayAutoClick) {
			/*1: 前景色-浅灰色字-背景色-透明背景-正常*/
			button.setTextColor(defaultTextColor);
		} else if (!isBgDeepBlue && isLinkExist && !isDelayAutoClick) {
			/*2: 前景色-蓝色字-背景色-透明背景-正常 */
			button.setTextColor(activeTextColor);
		} else if (isBgDeepBlue && !isLinkExist && !isDelayAutoClick) {
			/*3: 前景色-白色字-背景色-深蓝色背景-正常*/
			button.setTextColor(whiteTextColor);
		} else if (!isBgDeepBlue && !isLinkExist && isDelayAutoClick) {
			/*4: 前景色-浅灰色字-背景色-透明背景-倒计时*/
			button.setTextColor(disabledTextColor);
		} else if (isBgDeepBlue && isLinkExist && !isDelayAutoClick) {
			/*5: 前景色-白色字-背景色-深蓝背景-正常*/
			button.setTextColor(enabledWhiteColor);
		} else if (!isBgDeepBlue && isLinkExist && isDelayAutoClick) {
			/*6: 前景色-灰色字-背景色-透明背景-倒计时*/
			button.setTextColor(unselectedTextColor);
		} else if (isBgDeepBlue && !isLinkExist && isDelayAutoClick) {
			/*7: 前景色-半透明白色字-背景色-深蓝背景-倒计时*/
			button.setTextColor(emphasisColor);
		} else if (isBgDeepBlue && isLinkExist && isDelayAutoClick) {
			/*8: 前景色-半透明白色字-背景色-深蓝背景-倒计时*/
			button.setTextColor(emphasisColor);
		} else {
			/*9: 浅灰色字*/
			button.setTextColor(defaultTextColor);
		}
	}


	/**
	 * 渲染正文违规描述信息
	 */
	private void updateContentText() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37600, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// A null description leaves the text view untouched. With keywords, each non-empty word
		// gets a span over its first occurrence only, and words not found are skipped. For
		// "Account restricted for fraud" and ["fraud"], indexOf gives 23 and the span covers 23 to
		// 28.
		if (punishDesc != null) {
			if (!ServiceLocator.getCollectionUtils().isEmptyList(highlightWords)) {
				SpannableString spannableString = new SpannableString(punishDesc);
				for (String spanWords : highlightWords) {
					if (TextUtils.isEmpty(spanWords)) {
						continue;
					}
					int index = punishDesc.indexOf(spanWords);
					if (index < 0) {
						continue;
					}
					// SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right after the word take its
					// color, but not text inserted before it.
					spannableString.setSpan(new ForegroundColorSpan(highlightColor), index, index + spanWords.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				contentText.setText(spannableString);
			} else {
				contentText.setText(punishDesc);
			}
		}
	}

	/**
	 * 绑定底部按钮组的按钮
	 */
	private void bindButtons() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37597, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Without button data both buttons stay hidden, as bindView left them.
		if (null == retButtons) {
			return;
		}

		int index = 0;
		int bindCount = 0;
		// The list position, not the count of non-null entries, picks the view: a null first entry
		// leaves the first button hidden while entry 1 still binds to the second. Entries from
		// index 2 on are ignored.
		for (index = 0; index < retButtons.size(); index++) {
			UserPunishBtnVo buttonVo = retButtons.get(index);
			if (buttonVo == null) {
				continue;
			}
			if (index < 2) {
				/*当前只支持两个按钮*/
				if (index == 0) {
					bindButton(operateOneButton, buttonVo, index);
					bindCount++;
				}
				if (index == 1) {
					bindButton(operateTwoButton, buttonVo, index);
					bindCount++;
				}
			}
		}
		// When exactly one button was bound, the first button's top margin becomes 45dp; with two
		// bound, the layout margin is kept.
		if (bindCount == 1) {
			ViewGroup.LayoutParams layoutParams = operateOneButton.getLayoutParams();
			if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
				((ViewGroup.MarginLayoutParams) layoutParams).topMargin = ServiceLocator.getDimenUtils().dpToPx(45.0F);
			}
		}

	}

	/**
	 * 绑定单个按钮内容
	 *
	 * @param button 底部按钮组的按钮
	 * @param vo     某个按钮的数据
	 * @param index  按钮位置
	 */
	private void bindButton(Button button, UserPunishBtnVo vo, int index) {
		if (PatchProxy.proxy(new Object[]{button, vo, index}, this, changeQuickRedirect, false, 37598, new Class[]{Button.class, UserPunishBtnVo.class, int.class}, Void.TYPE).isSupported) {
			return;
		}

		// The tag carries the button data so onClick can send it with the click event.
		button.setTag(vo);
		button.setVisibility(View.VISIBLE);
		button.setText(vo.getButtonDesc());

		boolean isBgDeepBlue = false;
		// Background code "1" selects the deep blue drawable; any other value, including null,
		// gives a transparent background.
		if ("1".equals(vo.getBackground_color())) {
			/*深蓝色按钮背景*/
			button.setBackgroundResource(R.drawable.btn_im_risk_alert);
			isBgDeepBlue = true;
		} else {
			button.setBackgroundColor(Color.TRANSPARENT);
		}

		int time = vo.getTime();
		// The countdown starts before the color update, so a positive time shows both as a
		// disabled button and as the countdown color chosen below.
		if (time > 0) {
			startCountdown(index, button, time);
		}
		// A non-empty url counts as a link and a positive time as a countdown; both flags feed the
		// color table.
		updateButtonTextColor(button, isBgDeepBlue, !TextUtils.isEmpty(vo.getmUrl()), time > 0);
	}


	@Override
	public int getLayoutId() {
		return R.layout.common_dialog_layout_im_risk_alert;
	}

	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37596, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Without config nothing is set up, including countdownSubscriptions; dismissDialog checks
		// that field for null.
		if (getConfig() == null) {
			return;
		}

		countdownSubscriptions = new SparseArray();
		// Only the end callback acts: it looks up the button data by index and repaints that
		// button with the countdown flag cleared, keeping the background and link flags.
		countdownListener = new OnCountdownListener() {

			@Override
			public void onCountdownEnd(View button, int index, int time) {
				Object[] args = new Object[]{button, (int)index, (int)time};
				Class[] argTypes = new Class[]{View.class, int.class, int.class};
				if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 37605, argTypes, Void.TYPE).isSupported) {
					return;
				}
				if (retButtons != null) {
					UserPunishBtnVo userPunishBtnVo = retButtons.get(index);

					boolean isBgDeepBlue = "1".equals(userPunishBtnVo.getBackground_color());
					String url = userPunishBtnVo.getmUrl();

					// Index 0 maps to the first button and any other index to the second, matching
					// bindButtons, which only binds indices 0 and 1.
					if (index == 0) {
						updateButtonTextColor(operateOneButton, isBgDeepBlue, !TextUtils.isEmpty(url), false);
					} else {
						updateButtonTextColor(operateTwoButton, isBgDeepBlue, !TextUtils.isEmpty(url), false);
					}
				}
			}

			@Override
			public void onCountdownTick(View button, int index, int time) {
			}

			@Override
			public void onCountdownStart(View button, int index, int time) {

			}
		};

		// The config data is cast to UserPunishVo; a null payload leaves the buttons hidden and
		// the rest of the layout at its defaults.
		UserPunishVo configData = (UserPunishVo) getConfig().getData();
		if (configData != null) {
			imageUrl = configData.getImageUrl();
			titleUrl = configData.getTitleUrl();
			punishDesc = configData.getPunishDesc();
			highlightWords = configData.getPunishDesc_mark();
			retButtons = configData.getRetButtons();

			// An empty url skips loading, so the image view keeps what the layout shows.
			if (!TextUtils.isEmpty(imageUrl)) {
				FrescoImageUtils.setImageUrlFitWidth(backgroundImage, imageUrl);
			}
			if (!TextUtils.isEmpty(titleUrl)) {
				FrescoImageUtils.setImageUrlNoAutoPlay(titleImage, titleUrl);
			}

			// Text is rendered before the buttons; bindButtons may start countdowns that call back
			// into the listener created above.
			updateContentText();
			bindButtons();
		}
	}

	@Override
	public void bindView(BaseDialog baseDialog, @NonNull View view) {
		if (PatchProxy.proxy(new Object[]{baseDialog, view}, this, changeQuickRedirect, false, 37595, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
			return;
		}

		// Looks up the views that initViews and the button binders write to. Both buttons are
		// hidden until bindButton shows the ones that have data, and their clicks are routed to
		// onClick.
		backgroundImage = view.findViewById(R.id.common_dialog_bg_image);
		titleImage = view.findViewById(R.id.common_dialog_title_image);
		contentText = view.findViewById(R.id.common_dialog_content_text);
		operateOneButton = view.findViewById(R.id.common_dialog_operate_one_btn);
		operateTwoButton = view.findViewById(R.id.common_dialog_operate_two_btn);

		operateOneButton.setVisibility(View.GONE);
		operateTwoButton.setVisibility(View.GONE);
		operateOneButton.setOnClickListener(this);
		operateTwoButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		Object[] args = new Object[]{v};
		Class[] argTypes = new Class[]{View.class};
		if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 37602, argTypes, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);

		// The first button sends event 1003 and the second sends 1004, each with the button's tag
		// (the UserPunishBtnVo set in bindButton); the dialog is not dismissed here.
		if (v.getId() == R.id.common_dialog_operate_one_btn) {
			notifyEventWithData(1003, v.getTag());
		}
		if (v.getId() == R.id.common_dialog_operate_two_btn) {
			notifyEventWithData(1004, v.getTag());
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void dismissDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37603, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Unsubscribes each live countdown before the base dismissal, so no tick or completion
		// reaches the buttons afterwards; the null check covers the case where initViews returned
		// early.
		for (int i = 0; countdownSubscriptions != null && i < countdownSubscriptions.size(); i++) {
			int key = countdownSubscriptions.keyAt(i);
			Subscription subscription = countdownSubscriptions.get(key);
			if (subscription != null && !subscription.isUnsubscribed()) {
				subscription.unsubscribe();
			}
		}
		super.dismissDialog();
	}

	/**
	 * 底部按钮组的按钮单独倒计时监听器
	 */
	public interface OnCountdownListener {
		/**
		 * 倒数开始
		 *
		 * @param view          按钮
		 * @param index         按钮的序号
		 * @param countdownSecond 初始倒计时
		 */
		void onCountdownStart(View view, int index, int countdownSecond);

		/**
		 * 倒计时完成
		 *
		 * @param view          按钮
		 * @param index         按钮的序号
		 * @param finishSecond 结束时的倒计时
		 */
		void onCountdownEnd(View view, int index, int finishSecond);

		/**
		 * 每次倒计时心跳
		 *
		 * @param view          按钮
		 * @param index         按钮的序号
		 * @param countdownSecond 当前倒计时
		 */
		void onCountdownTick(View view, int index, int countdownSecond);
	}
}
