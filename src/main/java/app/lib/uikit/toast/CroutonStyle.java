/*
 * Holds a set of Crouton display settings, all in final fields, built through the nested
 * CroutonStyleBuilder. The builder starts every setting at a default, setters such as
 * setBackgroundColor change one value and return the same builder, and build() hands the builder
 * to the private constructor, which copies each builder value into the new style. The preset
 * styles are built once as static constants when the class loads, and several aliases below point
 * at the very same instances. Code in this package reads the package-private fields directly, and
 * toString lists them all unless the PatchProxy hook supplies a result.
 */
package app.lib.uikit.toast;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Crouton的样式
 */
public class CroutonStyle {
    /**
     * Static hook passed to PatchProxy.proxy; when the returned result reports isSupported, the
     * method returns that result and skips its own body. The same pattern recurs in every class
     * here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each preset sets only the background color value, so every other setting keeps its builder
     * default. ALERT's value differs from the single value that all the presets after it share.
     */
    public static final CroutonStyle ALERT = new CroutonStyleBuilder().setBackgroundColor(0xFFFF4444).build();
    @Deprecated
    public static final CroutonStyle WARNING = new CroutonStyleBuilder().setBackgroundColor(0xFF99CC00).build();
    @Deprecated
    public static final CroutonStyle INFO = new CroutonStyleBuilder().setBackgroundColor(0xFF33B5E5).build();
    public static final CroutonStyle CONFIRM = new CroutonStyleBuilder().setBackgroundColor(0xFF33B5E5).build();
    /**
     * CONFIRM, SUCCESS, DEFAULT and PRIMARY are separate instances with equal settings, so ==
     * still tells them apart.
     */
    public static final CroutonStyle SUCCESS = new CroutonStyleBuilder().setBackgroundColor(0xFF33B5E5).build();
    @Deprecated
    public static final CroutonStyle NOTICE = new CroutonStyleBuilder().setBackgroundColor(0xFF33B5E5).build();
    public static final CroutonStyle DEFAULT = new CroutonStyleBuilder().setBackgroundColor(0xFF33B5E5).build();
    public static final CroutonStyle PRIMARY = new CroutonStyleBuilder().setBackgroundColor(0xFF33B5E5).build();
    // The same presets under the other names callers use: the failures show as ALERT, a hint as
    // NOTICE, and NONE as DEFAULT (no icon).
    public static final CroutonStyle ERROR = ALERT;
    public static final CroutonStyle FAIL = ALERT;
    public static final CroutonStyle NETWORK_ERROR = ALERT;
    public static final CroutonStyle TOAST_STYLE_ALERT = ALERT;
    /**
     * Static initializers run top to bottom, so HINT and NONE must stay below NOTICE and DEFAULT;
     * moved above them they would be read while still null.
     */
    public static final CroutonStyle HINT = NOTICE;
    public static final CroutonStyle NONE = DEFAULT;

    /**
     * Comes from the builder, where it starts as CroutonConfiguration.DEFAULT.
     */
    final CroutonConfiguration configuration;
    final int backgroundColorResId;
    final int backgroundDrawableResId;
    final boolean tileEnabled;
    final int textColorResId;
    /**
     * Raw color paired with textColorResId; the builder starts this at -1 and the resource at the
     * platform white color.
     */
    final int textColorValue;
    /**
     * Starts as LayoutParams.WRAP_CONTENT, a negative constant rather than a pixel count;
     * widthInPixels starts as MATCH_PARENT in the same way.
     */
    final int heightInPixels;
    final int heightDimensionResId;
    final int widthInPixels;
    final int widthDimensionResId;
    final int gravity;
    final Drawable imageDrawable;

    final int textSize;
    final int textShadowColorResId;
    final float textShadowRadius;
    final float textShadowDy;
    final float textShadowDx;

    final int textAppearanceResId;

    final int imageResId;
    final ImageView.ScaleType imageScaleType;

    final int paddingInPixels;
    final int paddingDimensionResId;

    /**
     * The only field the presets set; setBackgroundColor writes here while backgroundColorResId
     * keeps its holo_blue_light default.
     */
    final int backgroundColorValue;

    final String fontName;
    final int fontNameResId;

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37328, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "Style{" +
                "configuration=" + configuration +
                ", backgroundColorResourceId=" + backgroundColorResId +
                ", backgroundDrawableResourceId=" + backgroundDrawableResId +
                ", backgroundColorValue=" + backgroundColorValue +
                ", isTileEnabled=" + tileEnabled +
                ", textColorResourceId=" + textColorResId +
                ", textColorValue=" + textColorValue +
                ", heightInPixels=" + heightInPixels +
                ", heightDimensionResId=" + heightDimensionResId +
                ", widthInPixels=" + widthInPixels +
                ", widthDimensionResId=" + widthDimensionResId +
                ", gravity=" + gravity +
                ", imageDrawable=" + imageDrawable +
                ", imageResId=" + imageResId +
                ", imageScaleType=" + imageScaleType +
                ", textSize=" + textSize +
                ", textShadowColorResId=" + textShadowColorResId +
                ", textShadowRadius=" + textShadowRadius +
                ", textShadowDy=" + textShadowDy +
                ", textShadowDx=" + textShadowDx +
                ", textAppearanceResId=" + textAppearanceResId +
                ", paddingInPixels=" + paddingInPixels +
                ", paddingDimensionResId=" + paddingDimensionResId +
                ", fontName=" + fontName +
                ", fontNameResId=" + fontNameResId +
                '}';
    }

    /**
     * Private, so build() is the only way to create a style. It copies field by field: a field
     * added to both classes must also be copied here, or every built style keeps 0, false or null
     * for it.
     */
    private CroutonStyle(CroutonStyleBuilder builder) {
        configuration = builder.configuration;
        backgroundColorResId = builder.backgroundColorResId;
        backgroundDrawableResId = builder.backgroundDrawableResId;
        tileEnabled = builder.tileEnabled;
        textColorResId = builder.textColorResId;
        textColorValue = builder.textColorValue;
        heightInPixels = builder.heightInPixels;
        heightDimensionResId = builder.heightDimensionResId;
        widthInPixels = builder.widthInPixels;
        widthDimensionResId = builder.widthDimensionResId;
        gravity = builder.gravity;
        imageDrawable = builder.imageDrawable;
        textSize = builder.textSize;
        textShadowColorResId = builder.textShadowColorResId;
        textShadowRadius = builder.textShadowRadius;
        textShadowDy = builder.textShadowDy;
        textShadowDx = builder.textShadowDx;
        textAppearanceResId = builder.textAppearanceResId;
        imageResId = builder.imageResId;
        imageScaleType = builder.imageScaleType;
        paddingInPixels = builder.paddingInPixels;
        paddingDimensionResId = builder.paddingDimensionResId;
        backgroundColorValue = builder.backgroundColorValue;
        fontName = builder.fontName;
        fontNameResId = builder.fontNameResId;


    }

    /**
     * 构造{@link CroutonStyle}s
     */
    public static class CroutonStyleBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private CroutonConfiguration configuration = CroutonConfiguration.DEFAULT;
        /**
         * Padding defaults to 10 pixels; paddingDimensionResId, like textSize, the shadow offsets
         * and the other unassigned ints, starts at 0.
         */
        private int paddingInPixels = 10;
        private int paddingDimensionResId;
        private int backgroundColorResId = android.R.color.holo_blue_light;
        private int backgroundDrawableResId = 0;
        /**
         * Stays -1 until setBackgroundColor replaces it.
         */
        private int backgroundColorValue = -1;
        private boolean tileEnabled = false;
        private int textColorResId = android.R.color.white;
        private int textColorValue = -1;
        private int heightInPixels = LayoutParams.WRAP_CONTENT;
        private int heightDimensionResId;
        private int widthInPixels = LayoutParams.MATCH_PARENT;
        private int widthDimensionResId;
        private int gravity = Gravity.CENTER;
        private Drawable imageDrawable = null;
        private int textSize;
        private int textShadowColorResId;
        private float textShadowRadius = 0f;
        private float textShadowDy;
        private float textShadowDx;
        private int textAppearanceResId;
        private int imageResId = 0;
        private ImageView.ScaleType imageScaleType = ImageView.ScaleType.FIT_XY;
        private String fontName = null;
        private int fontNameResId = 0;


        /**
         * 设置Crouton背景颜色.
         *
         * @param backgroundColor Crouton的背景颜色
         * @return 当前构造器
         */
        public CroutonStyleBuilder setBackgroundColor(int backgroundColor) {
            // Stores the value as given, with no range check, in backgroundColorValue and not in
            // backgroundColorResId.
            backgroundColorValue = backgroundColor;
            return this;
        }

        /**
         * 创建一个 {@code CroutonStyle}.
         *
         * @return a style based on this {@code CroutonStyle}'s configuration.
         */
        public CroutonStyle build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37329, new Class[0], CroutonStyle.class);
            if (proxy.isSupported) return (CroutonStyle) proxy.result;
            // Each call makes a new CroutonStyle from copies of the current values, so setter
            // calls made on this builder afterwards do not change the fields of styles already
            // built.
            return new CroutonStyle(this);
        }
    }
}
