/*
 * Pools reusable quick-reply option TextViews in the LinkedList it extends. addViewToParent makes
 * a parent hold exactly minNum children: surplus children are moved from the front into the pool,
 * and missing ones come from get. get reuses a pooled view first and builds a new styled one
 * through getView only when the pool is empty. Call setItemClickListener before views are built,
 * since getView copies the listener at creation, and setViewLayoutParam before adding, since only
 * added views receive it.
 */
package com.ralsavex.module.im.quickreply;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

import java.util.LinkedList;

public class QuickReplySubTextViewRecycler extends LinkedList<View> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context cxt;
    protected ViewGroup.LayoutParams param;
    protected View.OnClickListener clickListener;
    /**
     * The context is used to build new TextViews and to resolve their color and background
     * resources.
     */
    public QuickReplySubTextViewRecycler(Context cxt) {
        this.cxt = cxt;
    }

    /**
     * Example: 5 children and minNum 3 pools the first two, leaving the last three; 1 child and
     * minNum 4 appends three views at the end; equal counts change nothing.
     */
    public void addViewToParent(ViewGroup parent, int minNum){
        if (PatchProxy.proxy(new Object[]{parent, minNum}, this, changeQuickRedirect, false, 25629, new Class[]{ViewGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        int currentCount = parent.getChildCount();
        //需要移除的view
        if(currentCount >= minNum){
            for (int i = 0; i < currentCount - minNum; i++) {
                // Stored before removal so the reference is kept; removeViewAt detaches it, which
                // matters because addView rejects a view that already has a parent.
                add(parent.getChildAt(0));
                parent.removeViewAt(0);
            }
        }else{//需要增加的view
            for (int i = 0; i < minNum - currentCount; i++) {
                View view = get();
                // When no param has been set, the view keeps the params from getView or from its
                // earlier parent.
                if (param != null) {
                    view.setLayoutParams(param);
                }
                parent.addView(view);
            }
        }
    }

    /**
     * Hands out pooled views first-in first-out, since add appends and this takes from the front;
     * the pool shrinks by one per reused view.
     */
    public View get(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25628, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        View v;
        if(size()>0){
            v = getFirst();
            removeFirst();
        }else{
            v = getView();
        }
        return v;
    }

    /**
     * Builds a one-line TextView that ends with an ellipsis: 28dp tall with wrap-content width,
     * 16dp right and 12dp top margins, 18dp side padding and 14dip text. Its params are
     * FlexboxLayout ones, matching a FlexboxLayout parent.
     */
    public View getView(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25630, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ServiceLocator.displayUtil().dp2px(28));
        params.rightMargin = ServiceLocator.displayUtil().dp2px(16);
        params.topMargin = ServiceLocator.displayUtil().dp2px(12);
        TextView tv = new TextView(cxt);
        tv.setClickable(true);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(ContextCompat.getColorStateList(cxt, R.color.quick_reply_setting_item_text_color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setBackgroundResource(R.drawable.bg_btn_quick_reply_sub_item);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(ServiceLocator.displayUtil().dp2px(18), 0, ServiceLocator.displayUtil().dp2px(18), 0);
        tv.setLayoutParams(params);
        // The listener is copied now, so it is null if setItemClickListener has not been called
        // yet.
        tv.setOnClickListener(clickListener);
        return tv;
    }

    /**
     * Only views that getView builds after this call get the new listener; pooled and attached
     * views keep the old one.
     */
    public void setItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * addViewToParent applies this to every view it adds, reused or new.
     */
    public void setViewLayoutParam(ViewGroup.LayoutParams param){
        this.param = param;
    }
}
