/*
 * Binds an inflated ConstraintLayout tree holding two ZZEditText inputs, a Guideline, two
 * RelativeLayout rows, three TextViews and a plain View to typed fields. bind resolves the nine
 * children by id in a fixed order, each lookup nested inside the previous success. It creates the
 * binding only when every one is found, and the first null ends the chain with a
 * NullPointerException naming that id. The caller supplies an already inflated root. bind and
 * getRoot each let PatchProxy handle the call first.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZEditText;

public final class ItemTitleWithInputBinding implements ViewBinding {

    /**
     * Shared by the PatchProxy calls in bind and getRoot; a redirect stored here can take over
     * either.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ZZEditText firstInput;

    @NonNull
    public final ZZEditText secondInput;

    /**
     * Guideline is an invisible ConstraintLayout helper view, yet bind still requires it to be
     * present under its id.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final RelativeLayout firstRow;

    @NonNull
    public final RelativeLayout secondRow;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    /**
     * Typed as plain View, so a view of any class with that id satisfies the lookup.
     */
    @NonNull
    public final View divider;

    /**
     * Private; bind calls it only after all nine lookups succeeded.
     */
    private ItemTitleWithInputBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ZZEditText firstInput,
                                      @NonNull ZZEditText secondInput,
                                      @NonNull Guideline guideline,
                                      @NonNull RelativeLayout firstRow,
                                      @NonNull RelativeLayout secondRow,
                                      @NonNull TextView firstLabel,
                                      @NonNull TextView secondLabel,
                                      @NonNull TextView thirdLabel,
                                      @NonNull View divider) {
        this.rootLayout = rootView;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.guideline = guideline;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.divider = divider;
    }

    @NonNull
    public static ItemTitleWithInputBinding bind(@NonNull View rootView) {
        // A null receiver and the true flag mark the static call; a supported result is returned
        // before any lookup or cast.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 12112, new Class[]{View.class}, ItemTitleWithInputBinding.class);
        if (proxyResult.isSupported) {
            return (ItemTitleWithInputBinding) proxyResult.result;
        }
        // id follows the lookup in progress so a missing view can be reported by name
        int id = R.id.so;
        ZZEditText firstInput = rootView.findViewById(R.id.so);
        if (firstInput != null) {
            id = R.id.sp;
            ZZEditText secondInput = rootView.findViewById(R.id.sp);
            if (secondInput != null) {
                id = R.id.z5;
                Guideline guideline = rootView.findViewById(R.id.z5);
                if (guideline != null) {
                    id = R.id.ayn;
                    RelativeLayout firstRow = rootView.findViewById(R.id.ayn);
                    if (firstRow != null) {
                        id = R.id.ayp;
                        RelativeLayout secondRow = rootView.findViewById(R.id.ayp);
                        if (secondRow != null) {
                            id = R.id.bnp;
                            TextView firstLabel = rootView.findViewById(R.id.bnp);
                            if (firstLabel != null) {
                                id = R.id.bob;
                                TextView secondLabel = rootView.findViewById(R.id.bob);
                                if (secondLabel != null) {
                                    id = R.id.bv_;
                                    // R.id.bv_ is the same id the grid and list bindings use for
                                    // their title; here it fills thirdLabel.
                                    TextView thirdLabel = rootView.findViewById(R.id.bv_);
                                    if (thirdLabel != null) {
                                        id = R.id.bz_;
                                        View divider = rootView.findViewById(R.id.bz_);
                                        if (divider != null) {
                                            // The root is cast only here, so a root that is not a
                                            // ConstraintLayout passes all nine lookups and then
                                            // fails with ClassCastException.
                                            return new ItemTitleWithInputBinding((ConstraintLayout) rootView, firstInput, secondInput, guideline, firstRow, secondRow, firstLabel, secondLabel, thirdLabel, divider);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if R.id.bob is missing, id was set to it just before that lookup, the remaining
        // two lookups never run, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the root without consulting PatchProxy, unlike getRoot.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12113, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
