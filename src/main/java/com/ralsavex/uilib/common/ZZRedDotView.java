/*
 * A text view drawn as a red badge in one of three styles. SMALL and BIG are fixed squares with
 * their text cleared, and CHARACTER has a fixed height and a width that follows its text. The
 * style comes from the type attribute at construction or from setType; both paths end in
 * applyStyle, which sets the background, white centered single-line text, horizontal padding and a
 * 9dp text size. loadDimens reads the sizes once and must run before applyStyle, and onMeasure
 * then forces specs that depend only on the current style.
 */
package com.ralsavex.uilib.common;

import com.ralsavex.hunter.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.coreutils.interf.ResourceProvider;

import app.util2.UtilsRegistry;

public class ZZRedDotView extends ZZTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int smallHeight;
    private int bigHeight;
    private int characterHeight;
    private int paddingHorizontal;

    public ZZRedDotView(Context context) {
        this(context, null);
    }

    public ZZRedDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZZRedDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Assigned after the superclass constructor returns and before readAttributes runs.
     */
    private TYPE type = TYPE.SMALL;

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
         * Unknown ids fall back to SMALL, so an out-of-range attribute value such as 5 still
         * yields a valid style.
         */
        static TYPE fromId(int id) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 37203, new Class[]{Integer.TYPE}, TYPE.class);
            if (result.isSupported) {
                return (TYPE) result.result;
            }
            for (TYPE type : TYPE.values()) {
                if (type.id == id)
                    return type;
            }
            return SMALL;
        }
    }


    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 37195, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With null attrs, as passed by the one-argument constructor, the badge stays a SMALL dot.
        type = TYPE.SMALL;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZZRedDotView);
            int typeId = a.getInt(R.styleable.ZZRedDotView_type, 0);
            type = TYPE.fromId(typeId);
            a.recycle();
        }
        // Order matters: applyStyle reads characterHeight and paddingHorizontal, so the dimensions
        // must be loaded first.
        loadDimens();
        applyStyle();
    }

    private void loadDimens() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ResourceProvider resourceProvider = UtilsRegistry.resourceProvider;
        // The int casts truncate fractional pixel sizes.
        smallHeight = (int) resourceProvider.getDimension(R.dimen.small_red_dot_height);
        bigHeight = (int) resourceProvider.getDimension(R.dimen.big_red_dot_height);
        characterHeight = (int) resourceProvider.getDimension(R.dimen.character_red_dot_height);
        paddingHorizontal = UtilsRegistry.densityUtil.dp2px(5.0F);
    }

    private void applyStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (type) {
            case SMALL:
                setBackground(UtilsRegistry.resourceProvider.getDrawable(R.drawable.bg_red_dot_small));
                // The dot styles clear the text, while CHARACTER keeps whatever text is already
                // set. Switching from CHARACTER back to a dot leaves the minimum width set below
                // in place.
                setText("");
                break;
            case BIG:
                setBackground(UtilsRegistry.resourceProvider.getDrawable(R.drawable.bg_red_dot_big));
                setText("");
                break;
            case CHARACTER:
                setBackground(UtilsRegistry.resourceProvider.getDrawable(R.drawable.bg_red_dot_character));
                // The minimum width equals the CHARACTER height.
                setMinimumWidth(characterHeight);
                break;
            default:
                break;
        }
        setTextColor(Color.WHITE);
        // The padding is applied to every style, including the dots with empty text.
        setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, UtilsRegistry.densityUtil.dp2px(9.0F));
        // Requests a new layout so that after setType, onMeasure applies the sizes for the new
        // type.
        requestLayout();
        setIncludeFontPadding(false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 37198, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        final int newWidthSpec;
        final int newHeightSpec;
        // The incoming specs are ignored, so parent constraints never change the badge size.
        // Example: a BIG badge measures bigHeight × bigHeight even inside a smaller parent.
        switch (type) {
            case BIG:
                newWidthSpec = MeasureSpec.makeMeasureSpec(bigHeight, MeasureSpec.EXACTLY);
                newHeightSpec = MeasureSpec.makeMeasureSpec(bigHeight, MeasureSpec.EXACTLY);
                break;
            case CHARACTER:
                // An UNSPECIFIED width lets the text and padding decide the width, and the size
                // passed with that mode is not used as a limit.
                newWidthSpec = MeasureSpec.makeMeasureSpec(characterHeight, MeasureSpec.UNSPECIFIED);
                newHeightSpec = MeasureSpec.makeMeasureSpec(characterHeight, MeasureSpec.EXACTLY);
                break;
            default:
                newWidthSpec = MeasureSpec.makeMeasureSpec(smallHeight, MeasureSpec.EXACTLY);
                newHeightSpec = MeasureSpec.makeMeasureSpec(smallHeight, MeasureSpec.EXACTLY);
                break;
        }
        super.onMeasure(newWidthSpec, newHeightSpec);
    }

    @Override
    public void setTextSize(float size) {
        if (PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 37200, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The argument is ignored: any value, for example 20, becomes 9dp converted to pixels.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, UtilsRegistry.densityUtil.dp2px(9.0F));
    }

    /**
     * type must not be null, because the switch in applyStyle throws a NullPointerException on a
     * null enum.
     */
    public void setType(TYPE type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 37199, new Class[]{TYPE.class}, Void.TYPE).isSupported) {
            return;
        }
        this.type = type;
        applyStyle();
    }
}
