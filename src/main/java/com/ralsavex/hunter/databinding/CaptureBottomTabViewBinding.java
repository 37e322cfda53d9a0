/*
 * Holds typed references to a tab bar layout: a LinearLayout root with three tab containers and
 * six tab texts. inflate creates the view tree from R.layout.du and passes it to bind. bind looks
 * up each child by ID in a fixed order and either builds the binding through the private
 * constructor or throws, naming the first view not found. inflate, bind and getRoot each first let
 * PatchProxy return a patched result if one handles the call.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZTextView;

public final class CaptureBottomTabViewBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Root of the inflated layout, returned by getRoot; bind casts the view it receives to this
     * type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout firstTabLayout;

    @NonNull
    public final RelativeLayout secondTabLayout;

    @NonNull
    public final RelativeLayout thirdTabLayout;

    @NonNull
    public final ZZTextView firstTabText;

    @NonNull
    public final ZZTextView secondTabText;

    @NonNull
    public final ZZTextView thirdTabText;

    @NonNull
    public final ZZTextView fourthTabText;

    @NonNull
    public final ZZTextView fifthTabText;

    @NonNull
    public final ZZTextView sixthTabText;

    /**
     * Private so that instances come only from bind, after every view has been found non-null.
     */
    private CaptureBottomTabViewBinding(@NonNull LinearLayout rootView,
                                        @NonNull RelativeLayout firstTabLayout,
                                        @NonNull RelativeLayout secondTabLayout,
                                        @NonNull RelativeLayout thirdTabLayout,
                                        @NonNull ZZTextView firstTabText,
                                        @NonNull ZZTextView secondTabText,
                                        @NonNull ZZTextView thirdTabText,
                                        @NonNull ZZTextView fourthTabText,
                                        @NonNull ZZTextView fifthTabText,
                                        @NonNull ZZTextView sixthTabText) {
        this.rootView = rootView;
        this.firstTabLayout = firstTabLayout;
        this.secondTabLayout = secondTabLayout;
        this.thirdTabLayout = thirdTabLayout;
        this.firstTabText = firstTabText;
        this.secondTabText = secondTabText;
        this.thirdTabText = thirdTabText;
        this.fourthTabText = fourthTabText;
        this.fifthTabText = fifthTabText;
        this.sixthTabText = sixthTabText;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // A supported patch result replaces the root; otherwise getRootView is returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11339, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootView();
    }

    @NonNull
    public static CaptureBottomTabViewBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root,
                                                      boolean attachToRoot) {
        // The boolean is passed to the patch as a Byte, 1 for true and 0 for false, because the
        // argument array holds objects.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 11337,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CaptureBottomTabViewBinding.class);
        if (result.isSupported) {
            return (CaptureBottomTabViewBinding) result.result;
        }
        // Inflating with attachToRoot false returns the layout's own root, which bind needs to
        // cast to LinearLayout; attaching is then done by hand. With attachToRoot true and a null
        // root, the call fails at addView.
        View view = inflater.inflate(R.layout.du, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CaptureBottomTabViewBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 11338,
                new Class[]{View.class}, CaptureBottomTabViewBinding.class);
        if (result.isSupported) {
            return (CaptureBottomTabViewBinding) result.result;
        }
        // id holds the ID currently being searched, so when a lookup fails it names the view that
        // was missing.
        int id;
        // Each break leaves the labelled block early and skips the constructor call, so only the
        // first missing view is reported. For example, if R.id.axv and R.id.ayk are found but
        // R.id.az8 is not, id is R.id.az8 when the block exits.
        missingId: {
            id = R.id.axv;
            // findViewById searches the given view and its descendants, so these views can sit at
            // any depth inside the root.
            RelativeLayout firstTabLayout = view.findViewById(R.id.axv);
            if (firstTabLayout == null) {
                break missingId;
            }

            id = R.id.ayk;
            RelativeLayout secondTabLayout = view.findViewById(R.id.ayk);
            if (secondTabLayout == null) {
                break missingId;
            }

            id = R.id.az8;
            RelativeLayout thirdTabLayout = view.findViewById(R.id.az8);
            if (thirdTabLayout == null) {
                break missingId;
            }

            // The six tab texts are checked only after all three tab containers were found.
            id = R.id.bjh;
            ZZTextView firstTabText = view.findViewById(R.id.bjh);
            if (firstTabText == null) {
                break missingId;
            }

            id = R.id.bji;
            ZZTextView secondTabText = view.findViewById(R.id.bji);
            if (secondTabText == null) {
                break missingId;
            }

            id = R.id.bn0;
            ZZTextView thirdTabText = view.findViewById(R.id.bn0);
            if (thirdTabText == null) {
                break missingId;
            }

            id = R.id.bn1;
            ZZTextView fourthTabText = view.findViewById(R.id.bn1);
            if (fourthTabText == null) {
                break missingId;
            }

            id = R.id.btg;
            ZZTextView fifthTabText = view.findViewById(R.id.btg);
            if (fifthTabText == null) {
                break missingId;
            }

            id = R.id.bth;
            ZZTextView sixthTabText = view.findViewById(R.id.bth);
            if (sixthTabText == null) {
                break missingId;
            }

            // The root itself is cast to LinearLayout, so a root of another type throws
            // ClassCastException here rather than the missing-view error.
            return new CaptureBottomTabViewBinding((LinearLayout) view, firstTabLayout,
                    secondTabLayout, thirdTabLayout, firstTabText, secondTabText, thirdTabText,
                    fourthTabText, fifthTabText, sixthTabText);
        }
        // Reached only through a break. The resource name comes from id as set just before the
        // failed lookup, and the exception message is that name appended to the fixed prefix.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
