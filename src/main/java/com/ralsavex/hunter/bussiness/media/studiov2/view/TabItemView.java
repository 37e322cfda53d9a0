/*
 * A text tab that switches between a selected look (16 dp bold text with a bottom icon) and a
 * normal look (14 dp regular text with no icon). The text colors come from a color state list
 * chosen by setTransparent. The constructor converts the paddings to pixels once and starts with
 * the non-transparent colors.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZTextView;

import app.util2.UtilsRegistry;

public class TabItemView extends ZZTextView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both sizes are in dp, because setSelected applies them with COMPLEX_UNIT_DIP.
     */
    private int selectedTextSize = 16;
    private int normalTextSize = 14;
    private Drawable selectedIcon;
    private int drawablePadding;
    private int padding;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Conversion to pixels happens once here. The padding is 12 dp, applied later on every
        // side.
        drawablePadding = UtilsRegistry.appKit.dp2pxInt(2);
        padding = UtilsRegistry.appKit.dp2pxInt(12);
        // Starts with the non-transparent color list; callers can switch it afterwards.
        setTransparent(false);
    }

    @Override
    public void setSelected(boolean selected) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7714, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass call comes first so the view's selected state is updated and the color
        // state list can resolve against it.
        super.setSelected(selected);
        if (selected) {
            // setCompoundDrawables draws the drawable at its own bounds, so the icon must already
            // have bounds set for it to show.
            setCompoundDrawables(null,null,null,selectedIcon);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize);
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            setCompoundDrawables(null,null,null,null);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize);
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // The same padding is applied in both states, so toggling changes only the text size,
        // typeface and icon.
        setPadding(padding, padding, padding, padding);
    }

    public void setTransparent(boolean transparent) {
        if (PatchProxy.proxy(new Object[]{new Byte(transparent ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7715, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (transparent) {
            // These are state lists, so the actual color still follows the selected state set
            // through setSelected.
            setTextColor(ContextCompat.getColorStateList(getContext(), R.color.eq));
        } else {
            setTextColor(ContextCompat.getColorStateList(getContext(), R.color.ep));
        }
    }
}
