package com.ralsavex.hunter.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralsavex.hunter.common.webview.vo.PopWindowItemVo;

import java.util.List;

/**
 * Drop-down menu of a web page's title bar: one row per item; a tap reports the item and closes
 * the menu.
 */
public class MenuPopupWindow extends PopupWindow {

    /** Told the item tapped. */
    public interface OnItemClickListener {
        void onItemClick(PopWindowItemVo item);
    }

    private OnItemClickListener listener;

    public MenuPopupWindow(Activity activity, List<PopWindowItemVo> items) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        if (items != null) {
            for (final PopWindowItemVo item : items) {
                if (item == null) {
                    continue;
                }
                TextView row = new TextView(activity);
                row.setText(item.getTitle());
                row.setTextSize(14);
                row.setTextColor(Color.BLACK);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(padH, padV, padH, padV);
                row.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                });
                list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
