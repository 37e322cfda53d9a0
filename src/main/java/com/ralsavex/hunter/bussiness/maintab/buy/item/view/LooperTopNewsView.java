/*
 * Supplies the item views for a LooperView of top-news entries, turning each entry into a
 * single-line TextView that shows its title. createItemView overrides LooperView's item hook and
 * returns null when the list is empty or the lookup at the given position yields no item.
 * bindTextStyle applies one fixed text style to every view this class creates.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo;
import com.ralsavex.hunter.common.view.LooperView;
import com.ralsavex.module.coreutils.interf.CollectionUtils;

import app.lib.util.AppHolder;

import java.util.List;

public class LooperTopNewsView extends LooperView<HomeItemModuleVo.TopNewsItem> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    public LooperTopNewsView(Context context) {
        this(context, null);
    }

    public LooperTopNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LooperTopNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Fixed style: vertically centred text on one line, truncated at the end with an ellipsis, in
     * colour #868686 at 11sp, which follows the user's font-scale setting.
     */
    private void bindTextStyle(TextView textView, String text) {
        if (PatchProxy.proxy(new Object[]{textView, text}, this, changeQuickRedirect, false, 7206, new Class[]{TextView.class, String.class}, void.class).isSupported) {
            return;
        }
        textView.setText(text);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor("#868686"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
    }

    @Override
    public View createItemView(List<HomeItemModuleVo.TopNewsItem> list, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, new Integer(position)}, this, changeQuickRedirect, false, 7205, new Class[]{List.class, Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The shared CollectionUtils from AppHolder performs both the emptiness check and the
        // lookup by position.
        CollectionUtils collectionUtils = AppHolder.collectionUtils;
        if (collectionUtils.isEmpty(list)) {
            return null;
        }
        HomeItemModuleVo.TopNewsItem item = collectionUtils.getItem(list, position);
        // A null entry produces a null view, the same result as an empty list.
        if (item == null) {
            return null;
        }
        // A new TextView is created on every call; this method does not reuse views.
        TextView newsText = new TextView(getContext());
        bindTextStyle(newsText, item.getTitle());
        return newsText;
    }
}
