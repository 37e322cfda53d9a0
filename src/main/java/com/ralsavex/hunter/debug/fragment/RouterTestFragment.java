/*
 * Debug screen for trying app route URLs. A URL is typed or picked from preset tag buttons, a
 * history list or a QR scan, and all of these paths end in routeAndRecord. That method sends the
 * URL through RouteHelper, shows a toast with the outcome, and moves the URL to the front of a
 * history list. The history list is the same object the ListView adapter displays. onStop writes
 * the input text and the space-joined history to storage, and initHistoryList reads the history
 * back on the next view creation.
 */
package com.ralsavex.hunter.debug.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.scancode.imei.fragment.JumpingEntrancePublicActivity;
import com.ralsavex.hunter.common.capture.ScanQRCodeFragment;
import com.ralsavex.hunter.common.capture.f.CaptureItemInfo;
import com.ralsavex.hunter.common.util.ParseUtil;
import com.ralsavex.hunter.support.cache.KeyValueCache;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.router.RouteErrorHandler;
import app.router.core.RouteHelper;
import util.lib.common.export.UtilExport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 跳转协议测试
 */
@NBSInstrumented
public class RouterTestFragment extends BaseFragment {

	/**
	 * Preferences key for the history, which is stored as one string with entries separated by
	 * single spaces.
	 */
	private static final String KEY_HISTORY = "RouterTestFragmentHistory";
	/**
	 * Newest-first list of routed URLs. The adapter displays this same list, routeAndRecord edits
	 * it and onStop saves it.
	 */
	private List<String> history;
	private ArrayAdapter<String> historyAdapter;
	private EditText urlInput;
	private FlexboxLayout flexLayout;
	/**
	 * When checked, routes are started with a null context; otherwise the hosting activity is
	 * passed.
	 */
	private ToggleButton modeToggle;
	private ListView historyList;

	/**
	 * Pairs a button label with the action run when that button is tapped.
	 */
	public class RouterItem {
		String title;
		Runnable action;

		RouterItem(String title, Runnable action) {
			this.title = title;
			this.action = action;
		}
	}

	private void initHistoryList() {
		// Splitting on spaces mirrors the join in onStop, so each stored entry becomes one list
		// item.
		history = UtilExport.list.split(UtilExport.preferences.getString(KEY_HISTORY, ""), " ");
		historyAdapter = new ArrayAdapter<>(historyList.getContext(),
				R.layout.xx, history);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String title = (String) parent.getItemAtPosition(position);
				// A tapped history entry is routed again at once with jump source "1", the same
				// value scan results use.
				routeAndRecord(title, "1");
			}
		});

		historyList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				String title = (String) parent.getItemAtPosition(position);
				// Copies the entry into the input for editing instead of routing it. Returning
				// true consumes the long press, so no click is handled as well.
				urlInput.setText(title);
				urlInput.setSelection(title.length());
				return true;
			}
		});
	}

	/**
	 * Builds one tag button per preset. Every button shares one click listener, which finds its
	 * preset through the view tag.
	 */
	private void initTagButtons() {
		List<RouterItem> tags = new ArrayList<>();

		//首页-良品一口价
		tags.add(new RouterItem("首页-良品一口价", new Runnable() {
			@Override
			public void run() {
				urlInput.setText("zzhunter://jump/core/web/jump?url=https%3A%2F%2Fm.shop.example%2Fu%2Fhunter-market%2Fsecret-auction%2Fmobile-list%3FincognitoMode%3D0%26needHideHead%3D1");
				// The cursor lands just after the first '='. Here that is after "url=", at the
				// start of the encoded target address.
				urlInput.setSelection(urlInput.getText().toString().indexOf("=") + 1);
			}
		}));

		//首页-数码暗拍卖场
		tags.add(new RouterItem("首页-数码暗拍卖场", new Runnable() {
			@Override
			public void run() {
				urlInput.setText("zzhunter://jump/core/web/jump?url=https%3A%2F%2Fm.shop.example%2Fu%2Fhunter-market%2Fsecret-auction%2Ftablets-list%3FincognitoMode%3D0%26needHideHead%3D1");
				urlInput.setSelection(urlInput.getText().toString().indexOf("=") + 1);
			}
		}));

		// 我的-小花视频
		tags.add(new RouterItem("我的-小花视频-张三代理", () -> {
			jumpVideoManage();
		}));

		//跳转小程序
		tags.add(new RouterItem("跳转小程序", () -> {
			jumpMiniProgram();
		}));

		//智能验机
		tags.add(new RouterItem("智能验机", () -> {
			jumpIntelligentCheck();
		}));

		//严选联盟-iOS发布
		tags.add(new RouterItem("严选联盟-iOS发布", () -> {
			jumpIphoneCheck();
		}));

		//严选联盟-Android发布
		tags.add(new RouterItem("严选联盟-Android发布", () -> {
			jumpPublishPage();
		}));

		//会员中心
		tags.add(new RouterItem("会员中心", () -> {
			jumpMembershipCenter();
		}));

		// Figma 控件测试页
		tags.add(new RouterItem("Figma 控件测试页", () -> {
			jumpFigmaGallery();
		}));

		// 实人认证（zz/transfer/getsdkuserauthsign）
		tags.add(new RouterItem("实人认证（zz/transfer/getsdkuserauthsign）", () -> {
			jumpRealPersonAuth();
		}));

		// 小花视频拍摄（转转拍摄库 media_store）
		tags.add(new RouterItem("小花视频拍摄（转转拍摄库 media_store）", () -> {
			jumpRecordVideo();
		}));

		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tag check skips any view that does not carry a RouterItem.
				if (view.getTag() instanceof RouterItem) {
					RouterItem item = (RouterItem) view.getTag();
					item.action.run();
					// Focuses the input after the preset fills it, so the text can be edited right
					// away.
					UtilExport.keyboard.focusInput(urlInput);
				}
			}
		};
		flexLayout.setDividerDrawable(UtilExport.resources.getDrawable(R.drawable.mv));
		//换行
		flexLayout.setFlexWrap(1);
		//水平左对齐
		flexLayout.setJustifyContent(0);
		// Dividers are drawn only between buttons, not before the first or after the last.
		flexLayout.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE);
		for (RouterItem tag : tags) {
			TextView textView = new TextView(getActivity());
			// The size is converted to pixels first and then applied as a pixel value.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UtilExport.dimension.toPx(12f));
			textView.setTextColor(UtilExport.resources.getColor(R.color.ib));
			textView.setIncludeFontPadding(false);
			textView.setText(tag.title);
			textView.setBackgroundResource(R.drawable.c1);
			textView.setPadding(10, 2, 10, 2);
			// The view tag holds the RouterItem that the shared clickListener reads back.
			textView.setTag(tag);
			textView.setOnClickListener(clickListener);

			FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = 2;
			flexLayout.addView(textView, layoutParams);
		}
	}

	/**
	 * Opens this fragment inside JumpingEntrancePublicActivity with the login check switched off.
	 */
	public static void launch(Context context) {
		new JumpingEntrancePublicActivity.JumpIntentBuilder()
				.setTarget(context, RouterTestFragment.class)
				.setIgnoreLogin(true)
				.setLabel("统跳协议测试")
				.start();
	}

	/**
	 * 视频管理
	 */
	private void jumpVideoManage() {
		urlInput.setText("zzhunter://jump/core/web/jump?url=https%3A%2F%2Fm.shop.example%2Fu%2Fhunter-publish%2Fvedio-manage%2Fvedio-list");
		urlInput.setSelection(urlInput.getText().toString().indexOf("=") + 1);
	}

	/**
	 * 跳转小程序
	 */
	private void jumpMiniProgram() {
		urlInput.setText("zzhunter://jump/core/miniProgram/jump?userName=YOUR_MINI_PROGRAM_ID&path=/pages/webview/bridge?url=https%3A%2F%2Fm.shop.example%2Fu%2Fhunter-market%2Fadd-worker-qr%3FgroupName%3DbuyoutPriceProduct&confirmText=测试");
		urlInput.setSelection(urlInput.getText().toString().indexOf("=") + 1);
	}

	/**
	 * 智能验机
	 */
	private void jumpIntelligentCheck() {
		urlInput.setText("zzhunter://jump/core/intelligentCheck/jump");
		// This URL has no '=', so indexOf returns -1 and the cursor goes to position 0.
		urlInput.setSelection(urlInput.getText().toString().indexOf("=") + 1);
	}

	/**
	 * 严选联盟-iOS发布
	 */
	private void jumpIphoneCheck() {
		urlInput.setText("zzhunter://jump/core/iphone_check/jump?goodsCode=");
		// The URL ends in "goodsCode=", so the cursor lands at the end, ready for a value to be
		// typed.
		urlInput.setSelection(urlInput.getText().toString().indexOf("=") + 1);
	}

	/**
	 * 严选联盟-Android发布
	 */
	private void jumpPublishPage() {
		urlInput.setText("zzhunter://jump/core/publishPage/jump?imei=&goodsCode=");
		// The cursor stops after "imei=", which is the first of the two empty parameters.
		urlInput.setSelection(urlInput.getText().toString().indexOf("=") + 1);
	}

	/**
	 * 会员中心
	 */
	private void jumpMembershipCenter() {
		urlInput.setText("zzhunter://jump/core/membershipCenter/jump");
		urlInput.setSelection(urlInput.getText().toString().indexOf("=") + 1);
	}

	/**
	 * Figma 控件测试页
	 */
	private void jumpFigmaGallery() {
		urlInput.setText("zzhunter://jump/core/FigmaComponentGallery/jump");
		urlInput.setSelection(urlInput.getText().toString().indexOf("=") + 1);
	}

	/**
	 * 实人认证（zz/transfer/getsdkuserauthsign）
	 */
	private void jumpRealPersonAuth() {
		urlInput.setText("zzhunter://jump/core/realPersonAuth/jump?strategyid=&sourcecode=&authtype=");
		urlInput.setSelection(urlInput.getText().toString().indexOf("=") + 1);
	}

	/**
	 * 小花视频拍摄（转转拍摄库 media_store）
	 */
	private void jumpRecordVideo() {
		urlInput.setText("zzhunter://jump/core/recordVideo/jump?fromType=4&recordTime=60&recordMinTime=3&code=test");
		urlInput.setSelection(urlInput.getText().toString().indexOf("=") + 1);
	}

	/**
	 * Starts the route and then records it. jumpSource is parsed with ParseUtil.toInt, so it can
	 * be typed text from the parameter box.
	 */
	private void routeAndRecord(String url, String jumpSource) {
		RouteHelper.fromUrl(url).setJumpSource(ParseUtil.toInt(jumpSource)).setCallback(new RouteErrorHandler() {
			@Override
			public void handleError(RouteBus routeBus, int code) {
				// The failure toast shows the route error code and the RouteBus text.
				Toast.makeText(getActivity(), "fail: " + code + "\n" + routeBus.toString(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void handleDone(RouteBus routeBus) {
				Toast.makeText(getActivity(), "success", Toast.LENGTH_SHORT).show();
			}
		}).jumpWithContext(modeToggle.isChecked() ? null : getActivity());
		// Covers a route made while history is still null, so there is always a list to add to.
		if (history == null) {
			history = new ArrayList<>();
		}
		// Removes every earlier copy of the URL before adding it to the front. Each URL appears
		// once, newest first. For example, routing b with history [a, b, c] gives [b, a, c].
		if (!history.isEmpty()) {
			for (Iterator<String> iterator = history.iterator(); iterator.hasNext(); ) {
				String str = iterator.next();
				if (UtilExport.strings.isEqual(str, url)) {
					iterator.remove();
				}
			}
		}
		history.add(0, url);
		// The cap applies only above 100 entries. Clearing from index 99 then leaves 99, so a list
		// that reaches 101 is cut to 99.
		if (history.size() > 100) {
			history.subList(99, history.size()).clear();
		}
		// Refreshes the ListView, because the adapter wraps this same list. The check skips the
		// refresh when initHistoryList has not created an adapter yet.
		if (historyAdapter != null) {
			historyAdapter.notifyDataSetChanged();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Keeps the soft keyboard hidden when the screen first opens.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		View rootView = inflater.inflate(R.layout.k8, container, false);
		// Text in this box is the jump source handed to routeAndRecord by the go button.
		final EditText paramInput = rootView.findViewById(R.id.sn);
		flexLayout = rootView.findViewById(R.id.w7);
		urlInput = rootView.findViewById(R.id.ri);
		modeToggle = rootView.findViewById(R.id.bf8);
		historyList = rootView.findViewById(R.id.acs);
		String uri = KeyValueCache.getInstance().get(getClass().getSimpleName(), "ralsavex://jump/core/");
		if (uri != null) {
			urlInput.setText(uri);
		}

		rootView.findViewById(R.id.il).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = urlInput.getText().toString();
				// An empty input only shows a hint and routes nothing.
				if (UtilExport.strings.isEmpty(url)) {
					Toast.makeText(v.getContext(), "请填写统跳地址", Toast.LENGTH_SHORT).show();
				} else {
					routeAndRecord(urlInput.getText().toString(), paramInput.getText().toString());
				}
			}
		});
		rootView.findViewById(R.id.b1i).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes TAG as the command token. onEventMainThread routes only results that
				// carry it back.
				ScanQRCodeFragment.jump(getActivity(), TAG, 0);
			}
		});

		// Registered here and unregistered in onDestroyView, so scan events arrive only while the
		// view exists.
		EventBusHelper.register(this);
		// These calls come after the findViewById lookups because both use flexLayout, historyList
		// and urlInput.
		initTagButtons();
		initHistoryList();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		EventBusHelper.unregister(this);
		super.onDestroyView();
	}

	/**
	 * Scan results are routed and recorded with jump source "1".
	 */
	@Subscribe
	public void onEventMainThread(CaptureItemInfo info) {
		// Only scan results carrying this fragment's TAG and a non-empty result are routed.
		if (info == null || UtilExport.strings.isEmpty(info.getResult()) || !TAG.equals(info.getCommandToken())) {
			return;
		}
		routeAndRecord(info.getResult(), "1");
	}

	@Override
	public void onStop() {
		// Saves the input text under the class's simple name. The history is saved space-joined in
		// the format initHistoryList splits.
		UtilExport.cache.put(getClass().getSimpleName(), urlInput.getText().toString());
		if (history != null) {
			UtilExport.preferences.putString(KEY_HISTORY, UtilExport.list.join(history, " "));
		}
		super.onStop();
	}
}
