/*
 * Lets the user pick a reason message for the poke action from a list of templates. A Builder
 * passed as config data supplies a title and the templates. RemindReasonAdapter renders the
 * templates using the title as the sendee name and calls back onReasonSelected, which sends event
 * 0 carrying the chosen message and closes the dialog. A custom item decoration reserves a thin
 * strip below each row and paints it in the separator color. The list is capped at six rows'
 * height when there are more entries.
 */
package com.ralsavex.module.im.dialog;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.business.poke.RemindReasonAdapter;
import com.ralsavex.module.im.vo.TemplateMessageVo;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

import java.util.ArrayList;

/**
 * 描述：拍一拍理由弹框
 */

@NBSInstrumented
public class PokeRemindReasonModule extends BaseDialog implements View.OnClickListener, RemindReasonAdapter.OnReasonSelectedListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Height of one row, computed once when the class loads; it is used only for the six-row cap.
	 */
	private static final int itemMaxHeight = ServiceLocator.getDisplayUtil().dpToPx(40);

	private ZZRecyclerView recyclerView;

	private ArrayList<TemplateMessageVo> templates;

	private RemindReasonAdapter adapter;

	private ZZTextView cancelButton;

	private String title;

	@Override
	public int getLayoutId() {
		return R.layout.module_poke_remind_reason;
	}

	@Override
	public void bindView(BaseDialog mDialog, @NonNull View view) {
		if (PatchProxy.proxy(new Object[]{mDialog, view}, this, changeQuickRedirect, false, 25496, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
			return;
		}
		recyclerView = view.findViewById(R.id.template_Message);

		cancelButton = view.findViewById(R.id.cancel);
		// The dialog itself is the click listener, and onClick checks the view id.
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25497, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (getConfig() == null || getConfig().getData() == null) {
			return;
		}
		// The config data must be a Builder; any other type throws ClassCastException.
		Builder builder = (Builder) getConfig().getData();
		title = builder.getTitle();
		templates = builder.getTemplates();

		adapter = new RemindReasonAdapter();
		// The Builder's title goes to the adapter as the sendee name and is not used anywhere else
		// in the dialog.
		adapter.setSendeeName(title);
		adapter.setTemplateMessages(templates);
		adapter.setItemClickListener(this);


		//条目超过6个时列表高度固定为6个条目的高度
		if (ServiceLocator.getListUtil().getSize(templates) > 6) {
			((LinearLayout.LayoutParams) recyclerView.getLayoutParams()).height = itemMaxHeight * 6;
		}
		// With 8 templates, the list is fixed at 6 × 40dp = 240dp and scrolls; with 6 or fewer it
		// keeps its layout height. That cap assumes the list's layout params are LinearLayout
		// params.
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext2()));
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(createItemDecoration());
	}

	/**
	 * Builds the separator decoration. getItemOffsets reserves the space and onDraw fills exactly
	 * that space, so the two methods must use the same itemSpacing.
	 */
	private RecyclerView.ItemDecoration createItemDecoration() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25500, new Class[0], RecyclerView.ItemDecoration.class);
		if (result.isSupported) {
			return (RecyclerView.ItemDecoration) result.result;
		}
		return new RecyclerView.ItemDecoration() {
			public static ChangeQuickRedirect changeQuickRedirect;

			int separatorColor = ServiceLocator.app().getColor(R.color.zzGrayColorForSeparatorLine);

			private int itemSpacing = ServiceLocator.getDisplayUtil().dpToPx(0.5f);

			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 25502, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
					return;
				}
				// Without an adapter, no space is reserved, which matches onDraw skipping its
				// painting in the same case.
				if (adapter == null || parent == null) {
					outRect.set(0, 0, 0, 0);
					return;
				}
				// Views with no adapter position (-1, such as views being removed) are skipped,
				// and outRect is left unchanged.
				if (-1 == parent.getChildAdapterPosition(view)) {
					return;
				}
				// Only a bottom inset is set, so every row, including the last, gets a strip below
				// it.
				outRect.set(0, 0, 0, itemSpacing);
			}

			@Override
			public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
				if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 25501, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
					return;
				}
				if (adapter == null || parent == null) {
					super.onDraw(c, parent, state);
					return;
				}
				//获取View总个数
				int childCount = parent.getChildCount();

				// 在每个条目之下添加分割线
				for (int index = 0; index < childCount; index++) {
					View view = parent.getChildAt(index);
					// Same position check as getItemOffsets, so a line is painted only where space
					// was reserved.
					if (view == null || -1 == parent.getChildAdapterPosition(view)) {
						continue;
					}
					Paint paint = new Paint();
					paint.setColor(separatorColor);

					// The rect starts at the child's bottom edge. For example, a bottom of 200px
					// with 1px spacing fills rows 200 to 201, inside the reserved offset.
					Rect rect = new Rect(view.getLeft(), view.getBottom(), view.getRight(), view.getBottom() + itemSpacing);
					c.drawRect(rect, paint);
				}
			}
		};
	}

	/**
	 * Plain holder that is passed as config data; initViews reads its title and templates once.
	 */
	public static class Builder {

		public static ChangeQuickRedirect changeQuickRedirect;

		private String title;

		private ArrayList<TemplateMessageVo> templates;

		public String getTitle() {
			return title;
		}

		public ArrayList<TemplateMessageVo> getTemplates() {
			return templates;
		}

		/**
		 * Each setter returns this so calls can be chained.
		 */
		public Builder withTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder withTemplates(ArrayList<TemplateMessageVo> templates) {
			this.templates = templates;
			return this;
		}
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25498, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		// Cancel is the only view given this listener in bindView; the id check still guards the
		// dismiss.
		if (v.getId() == R.id.cancel) {
			dismissDialog();
		}
		NBSActionInstrumentation.onClickEventExit();
	}


	@Override
	public void onReasonSelected(TemplateMessageVo msg) {
		if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 25499, new Class[]{TemplateMessageVo.class}, Void.TYPE).isSupported) {
			return;
		}
		notifyEventWithData(0, msg);
		dismissDialog();
	}
}
