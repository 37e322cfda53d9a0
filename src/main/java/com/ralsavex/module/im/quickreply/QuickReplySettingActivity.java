/*
 * Lets the user choose a quick reply answer for each subject of one item, and saves those choices
 * to the server. loadData fetches the subjects for infoId and fills the shared subjectList. It
 * then builds the bottom buttons and the adapter, and merges each subject's answer lists into its
 * DIY item objects. Right after that, it snapshots the serialized choices so that back navigation
 * can detect unsaved edits. Saving posts the same serialized lists, returns the questions and
 * selected answers as the activity result, and shows any server message in the banned tip view.
 * Text changed in the adapter is checked by a separate request, which shows or hides the same tip
 * view.
 */
package com.ralsavex.module.im.quickreply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.module.im.vo.BannedVo;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.uilib.bottombar.ButtonsBar;
import com.ralsavex.uilib.common.BannedTipView2;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.image.ImageSizes;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.im.request.CheckContentRequest;
import app.im.request.QuickHintSetsRequest;
import app.im.request.QuickHintReplyRequest;
import app.common.ui.toast.ToastMaker;
import lib.common.ui.toast.ToastStyle;
import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

@Route(action = "jump", pageType = "quickReplySetting", tradeLine = "core")
@RouteParam
@NBSInstrumented
public class QuickReplySettingActivity extends BaseActivity {

	/**
	 * Filled from the route parameter of the same name; onCreate loads data only when this is
	 * non-empty, so otherwise the page stays blank.
	 */
	@RouteParam(name = "infoId")
	private String infoId = null;
	/**
	 * Logged as sourceType; the show event substitutes "0" when this is null, but the reset and
	 * save events pass it unchanged.
	 */
	@RouteParam(name = "from")
	private String sourceFrom = null;
	/**
	 * Null until the first successful load that returns subjects; the reset button and
	 * constructLocalDiyAnswers both check for that.
	 */
	private QuickReplySubjectAdapter adapter;
	private View errorView;
	/**
	 * Created once in onCreate and passed by reference to the adapter, so selections made in the
	 * list land in these same objects, which the save and change checks then read.
	 */
	private List<QuickReplySubjectVo> subjectList;

	/**
	 * Shared by the content check and the save response, so whichever reply arrives last decides
	 * what it shows.
	 */
	private BannedTipView2 mBannedTipView;
	/**
	 * 原始的选中项的集合
	 */
	private String oSelectAnswers = "";

	/**
	 * Concatenated selected custom answers as they were right after loading; the save click
	 * compares against it for the isCustom log value.
	 */
	private String mOldCustomAnswerString;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSAppInstrumentation.activityCreateBeginIns(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_reply);
		subjectList = new ArrayList<>();
		mBannedTipView = findViewById(R.id.banned_tip_view);
		findViewById(R.id.iv_head_bar_back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same unsaved-change test as onBackPressed; an empty current string always
				// finishes, which covers a failed load or a load without subjects.
				String currentSelectAnswers = getSubjectStringV2(subjectList);
				if (!TextUtils.isEmpty(currentSelectAnswers) && oSelectAnswers != null &&
						!oSelectAnswers.equals(currentSelectAnswers)) {
					showNoPostDialog();
				} else {
					finish();
				}
			}
		});
		errorView = findViewById(R.id.quick_reply_error_view);
		if (!TextUtils.isEmpty(infoId)) {
			loadData();
		}
		// Logs once per creation, whether or not the load is attempted.
		ClientLogUtil.logEvent("quickMessageSetting", "show", "sourceType", (sourceFrom != null) ? sourceFrom : "0");
		NBSAppInstrumentation.activityCreateEndIns();
	}

	private void loadData() {
		setOnBusy(true);
		FormRequestEntity.get().addReqParamInfo(QuickHintSetsRequest.class)
				.setInfoId(infoId)
				.send(getCancellable(), new IReqWithEntityCaller<QuickReplyVo>() {
					@Override
					public void onSuccess(QuickReplyVo vo, IRequestEntity requestEntity) {
						// The error view is hidden on any success, including a null body, which
						// then leaves the page empty.
						errorView.setVisibility(View.GONE);
						setOnBusy(false);
						if (vo == null) {
							return;
						}
						if (vo.getGoodsInfo() != null) {
							setGoodsView(vo.getGoodsInfo());
						}

						// The order matters here: setSubjectView must create the adapter before
						// constructLocalDiyAnswers runs, because that method returns early while
						// the adapter is null. Both snapshots are taken after the merge, so they
						// match what later checks compute.
						if (vo.getSubject() != null && vo.getSubject().size() > 0) {
							subjectList.addAll(vo.getSubject());
							initBottomView();
							setSubjectView(vo.getIsLimit());
							constructLocalDiyAnswers();
							oSelectAnswers = getSubjectStringV2(subjectList);
							mOldCustomAnswerString = getCustomAnswerString(subjectList);
						}
					}

					@Override
					public void onError(ReqError reqError, IRequestEntity requestEntity) {
						setOnBusy(false);
						// The error view retries on click, and subjectList is still empty after a
						// failure, so a retry starts from nothing.
						showErrorView();
					}

					@Override
					public void onFail(ResponseErrorEntity error, IRequestEntity requestEntity) {
						setOnBusy(false);
						showErrorView();
					}
				});
	}

	/**
	 * 取出本地DIY的选项，和服务器的选中项结合匹配一下
	 */
	private void constructLocalDiyAnswers() {
		// For each subject and each answer index j, the DIY item at j is reused, or a new one is
		// appended when none is found there. It is then overwritten with the answer, default and
		// custom text found at the same index, and the subject's selected answer.
		if (ServiceLocator.collections().isEmpty(subjectList) || adapter == null) {
			return;
		}
		final int size = subjectList.size();
		for (int i = 0; i < size; i++) {
			QuickReplySubjectVo subjectVo = ServiceLocator.collections().getItem(subjectList, i);
			if (null == subjectVo) {
				continue;
			}
			final List<String> answerList = subjectVo.getAnswers();
			if (ServiceLocator.collections().isEmpty(answerList)) {
				continue;
			}
			final int answerSize = answerList.size();
			for (int j = 0; j < answerSize; j++) {
				final String answer = ServiceLocator.collections().getItem(answerList, j);
				AutoReplyDiyAnswerItemVo itemVo = ServiceLocator.collections()
						.getItem(subjectVo.getDiyAnswerItemVos(), j);
				if (null == itemVo) {
					itemVo = new AutoReplyDiyAnswerItemVo();
					subjectVo.getDiyAnswerItemVos().add(itemVo);
				}
				itemVo.setItemAnswer(answer);
				itemVo.setSelectAnswer(subjectVo.getSelectAnswer());
				itemVo.setDefaultItemAnswer(ServiceLocator.collections().getItem(subjectVo.getDefaultAnswers(), j));
				final String customAnswer = ServiceLocator.collections().getItem(subjectVo.getCustomAnswers(), j);
				// A missing custom answer is stored as "" so later blank checks treat it as having
				// no custom text.
				itemVo.setCustomItemAnswer(customAnswer != null ? customAnswer : "");
				if (TextUtils.isEmpty(answer)) {
					// An empty answer skips the selection step, so the item keeps whatever
					// selected flag it had before.
					continue;
				}
				// Selection is by text equality: with answers ["A", "B"] and selectAnswer "B",
				// item 0 is unselected and item 1 selected. Duplicate texts would both end up
				// selected.
				itemVo.setSelected(answer.equals(subjectVo.getSelectAnswer()));
			}
		}
	}

	/**
	 * {@link com.ralsavex.module.im.quickreply.QuickReplySubjectVo}
	 */
	private String getCustomAnswerString(List<QuickReplySubjectVo> subjectList) {
		// Joins the per-subject results with no separator; for example, "hi", "" and "ok" give
		// "hiok".
		if (null == subjectList || subjectList.size() == 0) {
			return "";
		}
		StringBuffer sbCustomAnswer = new StringBuffer();
		for (QuickReplySubjectVo subjectVo : subjectList) {
			final String customAnswer = getSelectCustomAnswer(subjectVo);
			sbCustomAnswer.append(customAnswer);
		}
		return sbCustomAnswer.toString();
	}

	/**
	 * 得到修改后的对应的选中的 diy 答案中的自定义文案
	 */
	private String getSelectCustomAnswer(QuickReplySubjectVo subjectVo) {
		if (subjectVo == null) {
			return "";
		}
		final List<AutoReplyDiyAnswerItemVo> diyAnswerItemVos = subjectVo.getDiyAnswerItemVos();
		if (ServiceLocator.collections().isEmpty(diyAnswerItemVos)) {
			return "";
		}
		String customAnswer = "";
		// The last selected item decides the result, and a selected item with blank custom text
		// resets it. For example, selected items with "a" and then "" give "".
		for (AutoReplyDiyAnswerItemVo itemVo : diyAnswerItemVos) {
			if (itemVo == null) {
				continue;
			}
			if (itemVo.isSelected()) {
				// 选中项没有自定义文案时清空已取到的结果，继续查看后面的项
				if (ServiceLocator.strings().isEmpty(itemVo.getCustomItemAnswer(), true)) {
					customAnswer = "";
					continue;
				}
				customAnswer = itemVo.getCustomItemAnswer();
			}
		}
		return customAnswer;
	}


	private void initBottomView() {
		ButtonsBar buttonsBar = findViewById(R.id.quick_reply_info_buttons_bar);
		// The buttons are installed only when the bar has exactly two children at this moment; in
		// any other case the bar is left unchanged.
		if (buttonsBar.getChildCount() == 2) {

			buttonsBar.setButtons(new ButtonsBar.ButtonBuilder()
					.setStrong(false)
					.setText("重置")
					.setClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (adapter != null) {
								// Only the in-memory selections are cleared and nothing is sent,
								// so the back check then sees a difference from the snapshot.
								adapter.clearSelections();
							}
							ClientLogUtil.logEvent("quickMessageSetting", "reset", "sourceType", sourceFrom);
						}

					}), new ButtonsBar.ButtonBuilder()
					.setStrong(true)
					.setText("保存")
					.setClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// postAnswer runs asynchronously, so the log below is built from the
							// current selections before any response arrives. isCustom is "2" when
							// the custom string equals the loaded one, and "1" otherwise.
							postAnswer();

							final String selectCustomString = getCustomAnswerString(subjectList);
							final boolean isCustom = ServiceLocator.strings().isEqual(selectCustomString, mOldCustomAnswerString);
							ClientLogUtil.logEvent("quickMessageSetting", "save", "sourceType", sourceFrom, "isCustom", isCustom ? "2" : "1");
						}
					}));
		}
	}

	private void setGoodsView(QuickReplyGoodsVo goodsInfo) {
		TextView priceTv = (TextView) findViewById(R.id.quick_reply_info_price);
		priceTv.setText(goodsInfo.getInfoPriceSpanned());
		TextView nameTv = (TextView) findViewById(R.id.quick_reply_info_title);
		nameTv.setText(goodsInfo.getTitle());
		ZZSimpleDraweeView picImg = (ZZSimpleDraweeView) findViewById(R.id.quick_reply_info_pic);
		// The picture URL is resized to ImageSizes.largeSize before being set.
		FrescoImageUtils.setImageUrlNoAutoPlay(picImg, FrescoImageUtils.resizeUrl(goodsInfo.getPicUrl(), ImageSizes.largeSize));
	}

	private void setSubjectView(String isLimit) {
		RecyclerView subjectRV = (RecyclerView) findViewById(R.id.quick_reply_content);
		subjectRV.setLayoutManager(new LinearLayoutManager(this));
		// The adapter receives the shared subjectList, not a copy, and every answer change is sent
		// to the content check.
		adapter = new QuickReplySubjectAdapter(subjectList, this);
		adapter.setAnswerListener(new QuickReplySubjectAdapter.AnswerChangeListener() {
			@Override
			public void onAnswerChanged(String content) {
				handleReplyContentCheck(content);
			}
		});
		adapter.setEntryType(isLimit);
		subjectRV.setAdapter(adapter);
	}

	private void handleReplyContentCheck(String content) {
		// Blank text returns before any request, so a previously shown tip stays visible.
		if (ServiceLocator.strings().isEmpty(content, true)) {
			return;
		}
		FormRequestEntity.get()
				.addReqParamInfoWithType(CheckContentRequest.class)
				.setContent(content)
				.sendWithType(getCancellable(), new IReqWithEntityCaller<BannedVo>() {
					@Override
					public void onSuccess(@Nullable BannedVo t, IRequestEntity requestEntity) {
						// A null body or a blank tip hides the tip view; otherwise the tip text is
						// shown without an icon.
						if (t == null || ServiceLocator.strings().isEmpty(t.getTip(), true)) {
							mBannedTipView.setVisibility(View.GONE);
						} else {
							mBannedTipView
									.setShowIcon(false)
									.setContentText(t.getTip())
									.refresh();
							mBannedTipView.setVisibility(View.VISIBLE);
						}
					}

					// Errors and failures are ignored, leaving the tip view in its previous state.
					@Override
					public void onError(ReqError reqError, IRequestEntity requestEntity) {

					}

					@Override
					public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {

					}
				});
	}

	private void postAnswer() {
		setOnBusy(true);
		// The three lists are parallel, one entry per subject in list order, matching what
		// getSubjectStringV2 builds; a null selected answer is sent as "".
		ArrayList<String> questions = new ArrayList<>();
		final ArrayList<String> selectAnswers = new ArrayList<>();
		ArrayList<String> customAnswers = new ArrayList<>();

		if (subjectList != null) {
			for (QuickReplySubjectVo vo : subjectList) {
				questions.add(vo.getTips());
				selectAnswers.add(vo.getSelectAnswer() == null ? "" : vo.getSelectAnswer());
				customAnswers.add(getSelectCustomAnswer(vo));
			}
		}

		FormRequestEntity.get()
				.addReqParamInfo(QuickHintReplyRequest.class)
				.setInfoId(infoId)
				.setQuickHintSet(questions, selectAnswers, customAnswers)
				.send(getCancellable(), new IReqWithEntityCaller<SetQuickHintReplyVo>() {
					@Override
					public void onSuccess(SetQuickHintReplyVo vo, IRequestEntity requestEntity) {
						setOnBusy(false);
						// A non-blank message from the server is shown as a tip, and the page
						// stays open instead of finishing.
						if (vo != null && !ServiceLocator.strings().isEmpty(vo.getMessage(), true)) {
							mBannedTipView
									.setShowIcon(false)
									.setContentText(vo.getMessage())
									.refresh();
							mBannedTipView.setVisibility(View.VISIBLE);
						} else {
							mBannedTipView.setVisibility(View.GONE);
							ToastMaker.make("保存成功", ToastStyle.SUCCESS)
									.show();
							// The launching intent is reused when present, so its extras go back
							// with the result. Only the questions and selected answers are added;
							// the custom answers are not.
							Intent intent = getIntent() == null ? new Intent() : getIntent();
							intent.putStringArrayListExtra("questions", questions);
							intent.putStringArrayListExtra("selectAnswers", selectAnswers);
							setResult(RESULT_OK, intent);
							finish();
						}

					}

					@Override
					public void onError(ReqError reqError, IRequestEntity requestEntity) {
						setOnBusy(false);
						ToastMaker.make("提交失败，请稍后重试", ToastStyle.ALERT)
								.show();
					}

					@Override
					public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
						setOnBusy(false);
						if (errorEntity != null && !TextUtils.isEmpty(errorEntity.getRespErrorMsg())) {
							ToastMaker.make(errorEntity.getRespErrorMsg(), ToastStyle.ALERT)
									.show();
						} else {
							ToastMaker.make("提交失败，请稍后重试", ToastStyle.ALERT)
									.show();
						}
					}
				});
	}

	private void showErrorView() {
		errorView.setVisibility(View.VISIBLE);
		// The click listener is set again on every failure, and each click starts a fresh load.
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		((TextView) errorView.findViewById(R.id.tv_error)).setText("数据加载失败，请点击刷新重试");
	}

	@Override
	public void onBackPressed() {
		String currentSelectAnswers = getSubjectStringV2(subjectList);
		if (!TextUtils.isEmpty(currentSelectAnswers) && oSelectAnswers != null &&
				!oSelectAnswers.equals(currentSelectAnswers)) {
			showNoPostDialog();
		} else {
			// Exceptions from the default back handling are printed and swallowed.
			try {
				super.onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showNoPostDialog() {
		DialogBuilder.create()
				.setType("titleContentLeftAndRightTwoBtnType")
				.setConfig(new DialogParams<>()
						.setTitle("修改尚未保存，是否退出")
						.setItems(new String[]{"确认退出", "继续编辑"}))
				.setSettings(new DialogLayoutConfig()
						.setCancelable(true)
						.setGravity(0))
				.setCallbacks(new DialogCallbacks() {
					@Override
					public void onEvent(DialogEvent event) {
						// Only event code 1001 finishes the activity; any other event code is not
						// handled here.
						if (event.getCode() == 1001) {
							finish();
						}
					}
				})
				.show(getSupportFragmentManager());
	}

	/**
	 * 拼接问题、选中答案和自定义答案，用于判断是否有未保存的修改
	 */
	private String getSubjectStringV2(List<QuickReplySubjectVo> list) {
		// Uses the same list building and serializer as the save request, so the unsaved-change
		// test compares exactly what would be posted.
		if (ServiceLocator.collections().isEmpty(list)) {
			return "";
		}
		List<String> infoQuestions = new ArrayList<>();
		List<String> selectAnswers = new ArrayList<>();
		List<String> customAnswers = new ArrayList<>();
		for (QuickReplySubjectVo vo : list) {
			infoQuestions.add(vo.getTips());
			selectAnswers.add(vo.getSelectAnswer() == null ? "" : vo.getSelectAnswer());
			final String selectCustomString = getSelectCustomAnswer(vo);
			customAnswers.add(selectCustomString);
		}
		return QuickHintReplyRequest.buildQuickHintSet(infoQuestions, selectAnswers, customAnswers);
	}

	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Only a focused ZZEditText can trigger hiding. The bounds are strict, so with left 100
		// and width 200 only x values in the open range (100, 300) count as inside, and a touch
		// exactly on an edge counts as outside.
		if (v != null && (v instanceof ZZEditText)) {
			int[] leftTop = {0, 0};
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			return !(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom);
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is inspected. The event is always passed on to super, so the tapped
		// view still receives it after the keyboard is hidden.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, event)) {
				ServiceLocator.keyboards().hide(v);
				// Clearing focus stops the field from keeping the cursor once the keyboard is
				// gone.
				if (v instanceof EditText) {
					v.clearFocus();
				}
			}
		}
		return super.dispatchTouchEvent(event);

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Records the key code with the instrumentation before normal key handling.
		NBSActionInstrumentation.onKeyDownAction(keyCode);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		// Each lifecycle override places the instrumentation begin call before super and the end
		// call after it, so the measured span covers the base class work.
		NBSAppInstrumentation.activityRestartBeginIns(this);
		super.onRestart();

		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this);
		super.onResume();

		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSAppInstrumentation.activityStartBeginIns(this);
		super.onStart();

		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		// Stop records a single instrumentation call before super, with no matching end call.
		NBSAppInstrumentation.activityStop(this);
		super.onStop();

	}
}
