/*
 * Binds the search title bar layout by finding its back icon, search icon, search box, clear icon
 * and text input under a given root and wrapping them with that root. The bind method checks each
 * lookup in turn and stops at the first missing view, throwing with that view's resource name, so
 * a binding is only built when all five views exist. Both bind and getRoot can be replaced at
 * runtime by a supported patch result.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.hunter.support.ui.image.ZZImageView;

public final class SearchTitleLayoutBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final ZZRelativeLayout rootLayout;

    @NonNull
    public final ZZImageView backIcon;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final ZZRelativeLayout searchBox;

    @NonNull
    public final ZZImageView clearIcon;

    @NonNull
    public final ZZEditText searchInput;
    /**
     * Private so that instances come only from bind, which has already verified that every view
     * passed here is non-null.
     */
    private SearchTitleLayoutBinding(@NonNull ZZRelativeLayout rootLayout, @NonNull ZZImageView backIcon,
        @NonNull ImageView searchIcon, @NonNull ZZRelativeLayout searchBox, @NonNull ZZImageView clearIcon,
        @NonNull ZZEditText searchInput) {
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.searchIcon = searchIcon;
        this.searchBox = searchBox;
        this.clearIcon = clearIcon;
        this.searchInput = searchInput;
    }

    @NonNull
    public ZZRelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // A runtime patch that claims this call returns its own View instead of the root field.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12380, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return rootLayout;
   }

    @NonNull
    public static SearchTitleLayoutBinding bind(@NonNull View rootView) {
        // The proxy call is static (null target, true flag), and a supported patch result is
        // returned without any view lookup.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 12379, new Class[]{View.class}, SearchTitleLayoutBinding.class);
        if (proxy.isSupported) {
            return (SearchTitleLayoutBinding) proxy.result;
        }
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        // Breaking out of this labeled block skips the constructor call and lands on the error
        // path, with id still naming the lookup that failed.
        missingId: {
            id = R.id.zg;
            ZZImageView backIcon = rootView.findViewById(R.id.zg);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.a9v;
            ImageView searchIcon = rootView.findViewById(R.id.a9v);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.bec;
            ZZRelativeLayout searchBox = rootView.findViewById(R.id.bec);
            if (searchBox == null) {
                break missingId;
            }

            // For example, if the three earlier lookups succeed and this one returns null, id
            // stays at R.id.bed and that resource name goes into the exception.
            id = R.id.bed;
            ZZImageView clearIcon = rootView.findViewById(R.id.bed);
            if (clearIcon == null) {
                break missingId;
            }

            id = R.id.bee;
            ZZEditText searchInput = rootView.findViewById(R.id.bee);
            if (searchInput == null) {
                break missingId;
            }

            // Reached only after all five lookups return non-null views.
            return new SearchTitleLayoutBinding((ZZRelativeLayout) rootView, backIcon, searchIcon,
                    searchBox, clearIcon, searchInput);
        }
        // Turns the numeric id into its resource name so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
