/*
 * Clickable row in the media editor that inflates its own layout holding an icon and a title,
 * shows a MediaEditItemData through setData, and on tap reports the stored key and itself to an
 * OnItemClickListener. Each constructor calls initView, so the child views exist before setData or
 * setIconSelected run.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.media.studiov2.MediaEditItemData;

/**
 * 视频编辑的item
 */
public class MediaEditItemView extends LinearLayout {

	private String itemKey;

	private ImageView iconView;

	private TextView titleView;

	/**
	 * Patch hook read by the PatchProxy checks; when a patch handles a call, the method returns
	 * without running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private OnItemClickListener itemClickListener;

	private void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7027, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		inflate(getContext(), R.layout.s_, this);
		iconView = findViewById(R.id.a08);
		titleView = findViewById(R.id.amo);
		// The listener sits on the whole item, not just the icon; a tap before setData reports a
		// null key.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7030, new Class[]{View.class}, Void.TYPE).isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				if(itemClickListener != null) {
					itemClickListener.onItemClick(itemKey,MediaEditItemView.this);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	public MediaEditItemView(Context context) {
		super(context);
		initView();
	}

	public MediaEditItemView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MediaEditItemView(Context context, @Nullable AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public void setData(MediaEditItemData data) {
		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7028, new Class[]{MediaEditItemData.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only the key is kept in a field; title and icon go straight into the views, and a null
		// data throws.
		itemKey = data.key;
		titleView.setText(data.title);
		iconView.setImageDrawable(data.icon);
	}

	public void setIconSelected(boolean isSelected) {
		if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7029, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Toggles the selected state so a state-list icon drawable can switch its look; the title
		// is untouched.
		iconView.setSelected(isSelected);
	}

	public interface OnItemClickListener {
		void onItemClick(String key, MediaEditItemView view);
	}

	public void setMediaEditItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
}
