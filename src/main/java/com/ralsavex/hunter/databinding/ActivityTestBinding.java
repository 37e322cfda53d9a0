/*
 * Gives typed handles to a ConstraintLayout screen holding fourteen buttons and one label. inflate
 * builds the view tree from a layout resource and hands it to bind. bind looks up each child by id
 * and either returns a binding holding every view or throws, naming the first id it could not
 * find. Each public entry point, and getRoot, first asks the Robust PatchProxy whether a patch
 * handles the call, and returns that result instead when it does. Only bind calls the private
 * constructor, and every field is final once it is built.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class ActivityTestBinding implements ViewBinding {

    /**
     * Shared by all instances; each PatchProxy.proxy call in this class passes it so that a loaded
     * patch can take over that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The inflated root itself; getRoot and getRootLayout both return it.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final Button fourthButton;

    @NonNull
    public final Button fifthButton;

    @NonNull
    public final Button sixthButton;

    @NonNull
    public final Button seventhButton;

    @NonNull
    public final Button eighthButton;

    @NonNull
    public final Button ninthButton;

    @NonNull
    public final Button tenthButton;

    @NonNull
    public final Button eleventhButton;

    @NonNull
    public final Button twelfthButton;

    @NonNull
    public final Button thirteenthButton;

    @NonNull
    public final Button fourteenthButton;

    /**
     * Not a separate child: bind fills it with the same rootView cast to ConstraintLayout, so it
     * is the same object as rootLayout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView labelText;

    /**
     * Private, so bindings come only from bind, which has already checked that every view argument
     * is non-null.
     */
    private ActivityTestBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull Button firstButton, @NonNull Button secondButton,
        @NonNull Button thirdButton, @NonNull Button fourthButton,
        @NonNull Button fifthButton, @NonNull Button sixthButton,
        @NonNull Button seventhButton, @NonNull Button eighthButton,
        @NonNull Button ninthButton, @NonNull Button tenthButton,
        @NonNull Button eleventhButton, @NonNull Button twelfthButton,
        @NonNull Button thirteenthButton, @NonNull Button fourteenthButton,
        @NonNull ConstraintLayout contentLayout, @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.eighthButton = eighthButton;
        this.ninthButton = ninthButton;
        this.tenthButton = tenthButton;
        this.eleventhButton = eleventhButton;
        this.twelfthButton = twelfthButton;
        this.thirteenthButton = thirteenthButton;
        this.fourteenthButton = fourteenthButton;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
        // Static method, so the proxy gets null as target and true as the static flag.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 11266, new Class[]{LayoutInflater.class}, ActivityTestBinding.class);
        if (proxyResult.isSupported) {
            return (ActivityTestBinding) proxyResult.result;
        }
        // Delegates with no parent and no attach, so the caller must add the returned root to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, while the type array still
        // declares Boolean.TYPE. With attachToParent true, the arguments become {inflater, parent,
        // (byte) 1}.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11267, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ActivityTestBinding.class);
        if (proxyResult.isSupported) {
            return (ActivityTestBinding) proxyResult.result;
        }
        // Inflates with attach false even when attaching, so the parent still supplies layout
        // params, then adds the view explicitly below. Passing true would make inflate return the
        // parent instead of the new root.
        View root = inflater.inflate(R.layout.at, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, or this line
            // throws NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTestBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11268, new Class[]{View.class}, ActivityTestBinding.class);
        if (proxyResult.isSupported) {
            return (ActivityTestBinding) proxyResult.result;
        }
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        // Labeled block: any failed lookup breaks out to the throw after it. The success path
        // returns inside the block, so control reaches the throw only through a break.
        missingId: {
            id = R.id.hb;
            // findViewById also matches the root itself. Lookups run in field order, so if hd is
            // missing, the first two succeed, id holds R.id.hd, and the exception names that
            // resource.
            Button firstButton = rootView.findViewById(R.id.hb);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.hc;
            Button secondButton = rootView.findViewById(R.id.hc);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.hd;
            Button thirdButton = rootView.findViewById(R.id.hd);
            if (thirdButton == null) {
                break missingId;
            }

            id = R.id.he;
            Button fourthButton = rootView.findViewById(R.id.he);
            if (fourthButton == null) {
                break missingId;
            }

            id = R.id.hf;
            Button fifthButton = rootView.findViewById(R.id.hf);
            if (fifthButton == null) {
                break missingId;
            }

            id = R.id.hg;
            Button sixthButton = rootView.findViewById(R.id.hg);
            if (sixthButton == null) {
                break missingId;
            }

            id = R.id.hh;
            Button seventhButton = rootView.findViewById(R.id.hh);
            if (seventhButton == null) {
                break missingId;
            }

            id = R.id.hi;
            Button eighthButton = rootView.findViewById(R.id.hi);
            if (eighthButton == null) {
                break missingId;
            }

            id = R.id.hj;
            Button ninthButton = rootView.findViewById(R.id.hj);
            if (ninthButton == null) {
                break missingId;
            }

            id = R.id.hk;
            Button tenthButton = rootView.findViewById(R.id.hk);
            if (tenthButton == null) {
                break missingId;
            }

            id = R.id.hl;
            Button eleventhButton = rootView.findViewById(R.id.hl);
            if (eleventhButton == null) {
                break missingId;
            }

            id = R.id.hm;
            Button twelfthButton = rootView.findViewById(R.id.hm);
            if (twelfthButton == null) {
                break missingId;
            }

            id = R.id.hn;
            Button thirteenthButton = rootView.findViewById(R.id.hn);
            if (thirteenthButton == null) {
                break missingId;
            }

            id = R.id.ho;
            Button fourteenthButton = rootView.findViewById(R.id.ho);
            if (fourteenthButton == null) {
                break missingId;
            }

            // The cast happens before the label lookup. A root that is not a ConstraintLayout
            // therefore throws ClassCastException, even if the label view is also missing.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.bv_;
            TextView labelText = rootView.findViewById(R.id.bv_);
            if (labelText == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned non-null views; rootView fills both
            // rootLayout and contentLayout.
            return new ActivityTestBinding((ConstraintLayout) rootView, firstButton, secondButton,
                    thirdButton, fourthButton, fifthButton, sixthButton, seventhButton,
                    eighthButton, ninthButton, tenthButton, eleventhButton, twelfthButton,
                    thirteenthButton, fourteenthButton, contentLayout, labelText);
        }
        // getResourceName gives the full package:type/entry form. It can itself throw
        // Resources.NotFoundException if id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as an exception rather than a null field, so callers never
        // receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Instance call: this is passed as target and false as the static flag; without a patch
        // the result is the root layout.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11269, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
