/*
 * A red-dot badge built on ZZTextView with three looks: SMALL and BIG are empty, fixed-size
 * squares, and CHARACTER holds text at a fixed height with a width that follows the text. Every
 * constructor ends in initAttrs, which reads the type from XML, then runs loadDimens and then
 * applyStyle. applyStyle sets the background, text and padding, and onMeasure turns the type and
 * the loaded sizes into exact specs. setType changes the type later and reapplies the style. Each
 * method first offers its call to PatchProxy with changeQuickRedirect, and its own body runs only
 * when that call is not supported.
 */
package com.ralsavex.uilib.common;

import com.ralsavex.hunter.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util2.UtilsRegistry;
import com.ralsavex.module.coreutils.interf.ResourceProvider;

public class HunterRedDotView extends ZZTextView {

    /**
     * Each constant's id is the integer stored in the XML type attribute, and fromId maps that
     * integer back to a constant.
     */
    public enum TYPE {
        SMALL(0),
        BIG(1),
        CHARACTER(2);
        public static ChangeQuickRedirect changeQuickRedirect;
        int id;

        TYPE(int id) {
            this.id = id;
        }

        /**
         * Searches values() for a matching id and falls back to SMALL for any id not found. For
         * example, 1 returns BIG and 5 returns SMALL, so this method never returns null.
         */
        static TYPE fromId(int id) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 37018, new Class[]{Integer.TYPE}, TYPE.class);
            if (proxy.isSupported) {
                return (TYPE) proxy.result;
            }
            for (TYPE type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return SMALL;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These pixel sizes are filled by loadDimens and stay zero until it runs, so applyStyle and
     * onMeasure rely on it having run first.
     */
    private int bigDotHeight;
    private int characterDotHeight;
    private int edgePadding;
    private int smallDotHeight;
    private TYPE type = TYPE.SMALL;

    public HunterRedDotView(Context context) {
        this(context, null, 0);
    }

    public HunterRedDotView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HunterRedDotView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttrs(context, attributeSet, defStyleAttr);
    }

    /**
     * The switch picks one background drawable per type; the color, padding, gravity, single line,
     * size and bold face that follow apply to all three types. A null type throws
     * NullPointerException at the switch.
     */
    private void applyStyle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37012, new Class[0], Void.TYPE).isSupported) {
            ResourceProvider resourceUtils = UtilsRegistry.resourceUtils;
            switch (this.type) {
                case BIG:
                    setBackground(resourceUtils.getDrawable(R.drawable.bg_red_dot_big_hunter));
                    // Dot types show no text, so any text left from an earlier CHARACTER type is
                    // dropped here and is not restored on a switch back.
                    setText("");
                    break;
                case SMALL:
                    setBackground(resourceUtils.getDrawable(R.drawable.bg_red_dot_small_hunter));
                    setText("");
                    break;
                case CHARACTER:
                    setBackground(resourceUtils.getDrawable(R.drawable.bg_red_dot_character_hunter));
                    // Keeps a one-character badge at least as wide as it is tall. SMALL and BIG do
                    // not reset this, but their exact width specs override it anyway.
                    setMinimumWidth(this.characterDotHeight);
                    break;
            }
            setTextColor(resourceUtils.getColor(R.color.white));
            // Horizontal padding is 4dp on each side, and the top and bottom padding is zero
            // because the height comes from onMeasure.
            setPadding(this.edgePadding, 0, this.edgePadding, 0);
            setGravity(Gravity.CENTER);
            setSingleLine();
            // The 9dp value already converted to pixels is used as is. This two-argument call does
            // not go through the one-argument override below.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, UtilsRegistry.densityUtil.dp2px(9.0f));
            setTypeface(Typeface.DEFAULT_BOLD);
            // The type may have changed the size, so a new layout pass is asked for so that
            // onMeasure runs again.
            requestLayout();
            setIncludeFontPadding(false);
        }
    }

    private void initAttrs(Context context, AttributeSet attributeSet, int defStyleAttr) {
        if (!PatchProxy.proxy(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 37010, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Without an attribute set, for example in code-only construction, the badge stays
            // SMALL.
            this.type = TYPE.SMALL;
            if (attributeSet != null) {
                TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ZZRedDotView);
                this.type = TYPE.fromId(typedArray.getInt(R.styleable.ZZRedDotView_type, 0));
                typedArray.recycle();
            }
            // loadDimens must come before applyStyle, or the minimum width and padding would be
            // set from zero.
            loadDimens();
            applyStyle();
        }
    }

    private void loadDimens() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37011, new Class[0], Void.TYPE).isSupported) {
            ResourceProvider resourceUtils = UtilsRegistry.resourceUtils;
            // getDimension returns a float, and the cast truncates it to whole pixels.
            this.smallDotHeight = (int) resourceUtils.getDimension(R.dimen.small_red_dot_height);
            this.bigDotHeight = (int) resourceUtils.getDimension(R.dimen.big_red_dot_height);
            this.characterDotHeight = (int) resourceUtils.getDimension(R.dimen.character_red_dot_height);
            this.edgePadding = UtilsRegistry.densityUtil.dp2px(4.0f);
        }
    }

    /**
     * The parent's specs are ignored, so SMALL and BIG always measure as exact squares of their own
     * dimension.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec;
        int heightSpec;
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 37013, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            switch (this.type) {
                case BIG:
                    widthSpec = View.MeasureSpec.makeMeasureSpec(this.bigDotHeight, View.MeasureSpec.EXACTLY);
                    heightSpec = View.MeasureSpec.makeMeasureSpec(this.bigDotHeight, View.MeasureSpec.EXACTLY);
                    break;
                case CHARACTER:
                    // width wraps the text, height is fixed
                    heightSpec = View.MeasureSpec.makeMeasureSpec(this.characterDotHeight, View.MeasureSpec.EXACTLY);
                    // Only the height is pinned. The width spec carries no bound, so the text
                    // decides the width.
                    widthSpec = View.MeasureSpec.makeMeasureSpec(this.characterDotHeight, View.MeasureSpec.UNSPECIFIED);
                    break;
                default:
                    heightSpec = View.MeasureSpec.makeMeasureSpec(this.smallDotHeight, View.MeasureSpec.EXACTLY);
                    widthSpec = View.MeasureSpec.makeMeasureSpec(this.smallDotHeight, View.MeasureSpec.EXACTLY);
                    break;
            }
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    @Override
    public void setTextSize(float size) {
        if (!PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 37015, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            // The size argument is ignored, and any caller gets 9dp converted to pixels, the same
            // size that applyStyle sets.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, UtilsRegistry.densityUtil.dp2px(9.0f));
        }
    }

    /**
     * Stores the type and then restyles right away; applyStyle's requestLayout makes the new size
     * take effect.
     */
    public void setType(TYPE type) {
        if (!PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 37014, new Class[]{TYPE.class}, Void.TYPE).isSupported) {
            this.type = type;
            applyStyle();
        }
    }
}
