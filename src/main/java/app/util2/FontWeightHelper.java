/*
 * Sets the font weight of a TextView on API 28 and above; on older versions the call does nothing.
 * A requested weight is clamped to 1..1000. A request of -1 takes a default weight, which is read
 * once from a fresh TextView's typeface and kept in a static field for later calls. The TextView's
 * typeface is replaced only when its weight differs from the target.
 */
package app.util2;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用于设置TextView字体权重
 */
public final class FontWeightHelper implements com.ralsavex.module.coreutils.interf.TextViewStyler {

	/**
	 * Stays null until the first defaultWeight call; from then on it is returned without building
	 * another TextView.
	 */
	private static Integer cachedWeight;
	public static ChangeQuickRedirect changeQuickRedirect;

	FontWeightHelper() {
	}

	/**
	 * 取默认TextView的字重并缓存，取不到时为400
	 */
	@RequiresApi(Build.VERSION_CODES.P)
	private static int defaultWeight(TextView tv) {
		PatchProxyResult result = PatchProxy.proxy(
			new Object[]{tv}, null, changeQuickRedirect, true, 21445,
			new Class[]{TextView.class}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		} else if (cachedWeight != null) {
			return cachedWeight;
		} else {
			// A new TextView built from the same context gives the theme's default typeface,
			// unaffected by weights set earlier on tv.
			Typeface tf = (new TextView(tv.getContext())).getTypeface();
			if (tf != null) {
				cachedWeight = tf.getWeight();
			} else {
				cachedWeight = 400;
			}

			return cachedWeight;
		}
	}

	/**
	 * 设置字重，-1表示默认字重，其他值限制在1到1000之间；仅在API 28及以上生效
	 */
	@Override
	public void setFontWeight(@Nullable TextView tv, int newWeight) {
		Object[] args = new Object[]{tv, new Integer(newWeight)};
		Class[] paramTypes = new Class[]{TextView.class, Integer.TYPE};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 21444, paramTypes, Void.TYPE);
		if (result.isSupported) {
			return;
		} else if (tv == null) {
			return;
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				int weight;
				if (newWeight != -1) {
					// Example: 1500 becomes 1000, 0 becomes 1, and -5 becomes 1. Only -1 selects
					// the default weight.
					weight = Math.max(1, Math.min(newWeight, 1000));
				} else {
					weight = defaultWeight(tv);
				}

				Typeface tf = tv.getTypeface();
				Typeface t;
				// With no typeface, one is created from the default family at this weight, not
				// italic.
				if (tf == null) {
					t = Typeface.create(null, weight, false);
					tv.setTypeface(t);
				} else if (tf.getWeight() != weight) {
					t = Typeface.create(tf, weight, tf.isItalic());
					tv.setTypeface(t);
				}
			}

		}
	}
}
