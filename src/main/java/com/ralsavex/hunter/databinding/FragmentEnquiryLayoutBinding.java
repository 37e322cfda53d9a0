/*
 * Wraps a view tree whose root is a LinearLayout and gives typed access to two nested LinearLayout
 * containers and three RecyclerViews found by id. inflate builds the layout detached, adds it to
 * the parent only on request, then hands it to bind. bind looks up each child in a fixed order and
 * throws on the first one it cannot find. bind, inflate and getRoot first ask the Robust
 * PatchProxy whether a patch takes the call, and if so return that result instead of running their
 * own body.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

/**
 * 询价列表视图绑定
 *
 */
public final class FragmentEnquiryLayoutBinding implements ViewBinding {
    /**
     * Patch hook shared by all instances; PatchProxy.proxy reads it on each guarded call to decide
     * whether a patch runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final LinearLayout root;
    /** 一层布局 */
    @NonNull
    public final LinearLayout firstContainer;
    /** 二层布局 */
    @NonNull
    public final LinearLayout secondContainer;
    /** 一层列表 */
    @NonNull
    public final RecyclerView firstRecycler;
    /** 二层列表 */
    @NonNull
    public final RecyclerView secondRecycler;
    /** 三层列表 */
    @NonNull
    public final RecyclerView thirdRecycler;

    /**
     * Private, so instances come only from bind, after every reference has been checked non-null.
     */
    private FragmentEnquiryLayoutBinding(@NonNull LinearLayout root, @NonNull LinearLayout firstContainer, @NonNull LinearLayout secondContainer, @NonNull RecyclerView firstRecycler, @NonNull RecyclerView secondRecycler, @NonNull RecyclerView thirdRecycler) {
        this.root = root;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.firstRecycler = firstRecycler;
        this.secondRecycler = secondRecycler;
        this.thirdRecycler = thirdRecycler;
    }

    /**
     * 绑定视图
     *
     * @param rootView view
     *
     * @return new binding
     */
    @NonNull
    public static FragmentEnquiryLayoutBinding bind(@NonNull View rootView) {
        // The static flag true means there is no receiver; a supported result replaces the whole
        // lookup below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11575, new Class[]{View.class}, FragmentEnquiryLayoutBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentEnquiryLayoutBinding) proxyResult.result;
        }

        // id is set before each lookup, so after a break out of the labeled block it names the
        // view that failed. For example, if R.id.axs is absent, both containers were found and the
        // error carries the name of R.id.axs.
        int id;
        missingId:
        {
            id = R.id.ady;
            LinearLayout firstContainer = rootView.findViewById(R.id.ady);
            if (firstContainer == null) {
                break missingId;
            }

            id = R.id.afo;
            LinearLayout secondContainer = rootView.findViewById(R.id.afo);
            if (secondContainer == null) {
                break missingId;
            }

            id = R.id.axs;
            RecyclerView firstRecycler = rootView.findViewById(R.id.axs);
            if (firstRecycler == null) {
                break missingId;
            }

            id = R.id.ayq;
            RecyclerView secondRecycler = rootView.findViewById(R.id.ayq);
            if (secondRecycler == null) {
                break missingId;
            }

            id = R.id.b0_;
            RecyclerView thirdRecycler = rootView.findViewById(R.id.b0_);
            if (thirdRecycler == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; the cast throws ClassCastException if
            // the root view is not a LinearLayout.
            return new FragmentEnquiryLayoutBinding((LinearLayout) rootView, firstContainer, secondContainer, firstRecycler, secondRecycler, thirdRecycler);
        }
        // Reached only through a break; getResourceName turns the stored id into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 加载视图
     *
     * @param inflater   布局加载器
     * @param root       根视图
     * @param attachToRoot 是否添加到根视图
     *
     * @return 绑定对象
     */
    @NonNull
    public static FragmentEnquiryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is boxed as a Byte, 1 or 0, for the argument array, while the type list
        // still says boolean.class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11574, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, FragmentEnquiryLayoutBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentEnquiryLayoutBinding) proxyResult.result;
        }

        // With false the inflater does not attach, and the parent only supplies layout params;
        // attaching is done by hand just below when asked.
        View rootView = inflater.inflate(R.layout.j8, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        // bind runs after any attach, so a missing child throws while the view is already in the
        // parent.
        return bind(rootView);
    }

    /**
     * 获取视图
     *
     * @return 视图
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return root;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11576, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // Without a patch, returns the LinearLayout that bind passed to the constructor.
        return getRootLayout();
    }
}
