/*
 * Holds typed references to the views of the R.layout.io layout so callers reach them without
 * repeated findViewById calls. inflate builds the view tree from the layout and hands its root to
 * bind. bind looks up each required child by id in a fixed order, then either builds the binding
 * through the private constructor or throws an exception naming the first id it could not find.
 * Every public method except getRootView first asks PatchProxy.proxy, with the shared static
 * changeQuickRedirect, whether it supplies the result, and runs its own body only when it does
 * not. Every view field is final and set once by the constructor.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;

public final class FragmentBuyerDepositBinding implements ViewBinding {
  /**
   * Static and shared by every instance. getRoot, inflate and bind each pass it to
   * PatchProxy.proxy before doing their own work, so its value affects all three alike.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The layout's root, kept private: getRootView returns it typed as LinearLayout, and getRoot
   * returns it as a plain View.
   */
  @NonNull
  private final LinearLayout rootLayout;
  /**
   * Each public view field is final and non-null once a binding exists, because bind reaches the
   * constructor only after every lookup has returned a view.
   */
  @NonNull
  public final Button firstButton;
  @NonNull
  public final Button secondButton;
  @NonNull
  public final ZZImageView firstImage;
  @NonNull
  public final ZZSimpleDraweeView photoView;
  @NonNull
  public final ImageView firstIcon;
  @NonNull
  public final ImageView secondIcon;
  @NonNull
  public final ImageView thirdIcon;
  @NonNull
  public final ImageView fourthIcon;
  @NonNull
  public final LinearLayout firstContainer;
  @NonNull
  public final LinearLayout secondContainer;
  @NonNull
  public final LinearLayout thirdContainer;
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final RelativeLayout firstLayout;
  @NonNull
  public final RelativeLayout secondLayout;
  @NonNull
  public final RelativeLayout thirdLayout;
  @NonNull
  public final RelativeLayout fourthLayout;
  @NonNull
  public final RelativeLayout fifthLayout;
  @NonNull
  public final ZZRelativeLayout headerLayout;
  @NonNull
  public final TextView firstText;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final TextView thirdText;
  @NonNull
  public final TextView fourthText;
  @NonNull
  public final TextView fifthText;
  @NonNull
  public final TextView sixthText;
  @NonNull
  public final TextView seventhText;
  @NonNull
  public final TextView eighthText;
  @NonNull
  public final ZZTextView titleText;
  @NonNull
  public final TextView ninthText;
  @NonNull
  public final View divider;
  @NonNull
  public final ViewPager2 pager;

  /**
   * Private, so bind is the only way to create a binding. Each argument is stored as given, in the
   * same order bind passes them.
   */
  private FragmentBuyerDepositBinding(@NonNull LinearLayout rootLayout, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull ZZImageView firstImage,
      @NonNull ZZSimpleDraweeView photoView, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon,
      @NonNull LinearLayout firstContainer, @NonNull LinearLayout secondContainer,
      @NonNull LinearLayout thirdContainer, @NonNull NestedScrollView scrollView,
      @NonNull RelativeLayout firstLayout, @NonNull RelativeLayout secondLayout,
      @NonNull RelativeLayout thirdLayout, @NonNull RelativeLayout fourthLayout,
      @NonNull RelativeLayout fifthLayout, @NonNull ZZRelativeLayout headerLayout,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull TextView sixthText,
      @NonNull TextView seventhText, @NonNull TextView eighthText, @NonNull ZZTextView titleText,
      @NonNull TextView ninthText, @NonNull View divider, @NonNull ViewPager2 pager) {
    this.rootLayout = rootLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstImage = firstImage;
    this.photoView = photoView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
    this.scrollView = scrollView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.headerLayout = headerLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.titleText = titleText;
    this.ninthText = ninthText;
    this.divider = divider;
    this.pager = pager;
  }

  /**
   * Returns the root directly without consulting PatchProxy, unlike getRoot.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The argument array is empty and the receiver is this, with the static flag false, because
    // getRoot is an instance method with no parameters. The constant 11540 differs from the ones
    // the static methods pass.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11540,
        new Class[0], View.class);
    // When the proxy reports isSupported, its result replaces the method body and getRootView is
    // never called.
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootView();
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static FragmentBuyerDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean is boxed as a Byte of 1 or 0 for the Object array, while the Class array still
    // declares boolean.class for that slot. The receiver is null and the static flag is true
    // because inflate is static.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 11538,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        FragmentBuyerDepositBinding.class);
    if (result.isSupported) {
      return (FragmentBuyerDepositBinding) result.result;
    }
    // Inflating with attachToRoot false lets LayoutInflater use parent, if given, to build layout
    // params for the root, and returns the layout's root rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.io, parent, false);
    // Attaching happens only here, after inflation, so root becomes parent's last child. With
    // attachToParent false, the caller gets a tree that is not attached to anything.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind then checks every required child of the newly inflated root.
    return bind(root);
  }

  /**
   * rootView must be this layout's root. It is cast to LinearLayout on success, so any other root
   * type throws ClassCastException, and each id is searched for in rootView and its descendants.
   */
  @NonNull
  public static FragmentBuyerDepositBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 11539, new Class[]{View.class}, FragmentBuyerDepositBinding.class);
    if (result.isSupported) {
      return (FragmentBuyerDepositBinding) result.result;
    }
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the exception below, so the return is
    // reached only when every lookup succeeds. For example, if firstButton is found but
    // secondButton is not, id still holds R.id.ii at the break and the message names that
    // resource.
    missingId: {
      id = R.id.i6;
      // findViewById is generic, so a view found under this id that is not a Button throws
      // ClassCastException at this assignment instead of reaching the null check.
      Button firstButton = rootView.findViewById(R.id.i6);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.ii;
      Button secondButton = rootView.findViewById(R.id.ii);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.zg;
      ZZImageView firstImage = rootView.findViewById(R.id.zg);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.a6f;
      ZZSimpleDraweeView photoView = rootView.findViewById(R.id.a6f);
      if (photoView == null) {
        break missingId;
      }

      // The lookups run in a fixed order and stop at the first null, so when several views are
      // absent, only the earliest one is reported.
      id = R.id.a7w;
      ImageView firstIcon = rootView.findViewById(R.id.a7w);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.a7x;
      ImageView secondIcon = rootView.findViewById(R.id.a7x);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.a7y;
      ImageView thirdIcon = rootView.findViewById(R.id.a7y);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.a7z;
      ImageView fourthIcon = rootView.findViewById(R.id.a7z);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.ad7;
      LinearLayout firstContainer = rootView.findViewById(R.id.ad7);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.adf;
      LinearLayout secondContainer = rootView.findViewById(R.id.adf);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.ag8;
      LinearLayout thirdContainer = rootView.findViewById(R.id.ag8);
      if (thirdContainer == null) {
        break missingId;
      }

      id = R.id.anu;
      NestedScrollView scrollView = rootView.findViewById(R.id.anu);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.axl;
      RelativeLayout firstLayout = rootView.findViewById(R.id.axl);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.ay4;
      RelativeLayout secondLayout = rootView.findViewById(R.id.ay4);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.ay5;
      RelativeLayout thirdLayout = rootView.findViewById(R.id.ay5);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.ayu;
      RelativeLayout fourthLayout = rootView.findViewById(R.id.ayu);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.az5;
      RelativeLayout fifthLayout = rootView.findViewById(R.id.az5);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.azg;
      ZZRelativeLayout headerLayout = rootView.findViewById(R.id.azg);
      if (headerLayout == null) {
        break missingId;
      }

      // The text views are checked in the same order as their fields. A later missing text view
      // goes unreported until every earlier one is present.
      id = R.id.bhx;
      TextView firstText = rootView.findViewById(R.id.bhx);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.bic;
      TextView secondText = rootView.findViewById(R.id.bic);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.bid;
      TextView thirdText = rootView.findViewById(R.id.bid);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.bkb;
      TextView fourthText = rootView.findViewById(R.id.bkb);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.bpg;
      TextView fifthText = rootView.findViewById(R.id.bpg);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.bt5;
      TextView sixthText = rootView.findViewById(R.id.bt5);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.bt6;
      TextView seventhText = rootView.findViewById(R.id.bt6);
      if (seventhText == null) {
        break missingId;
      }

      id = R.id.buz;
      TextView eighthText = rootView.findViewById(R.id.buz);
      if (eighthText == null) {
        break missingId;
      }

      // FragmentCheckLayoutBinding.bind also expects a ZZTextView under this same id, so the id is
      // shared by both layouts.
      id = R.id.bv_;
      ZZTextView titleText = rootView.findViewById(R.id.bv_);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.bvg;
      TextView ninthText = rootView.findViewById(R.id.bvg);
      if (ninthText == null) {
        break missingId;
      }

      id = R.id.bxk;
      // Looked up as a plain View, so a view of any class with this id passes the check.
      View divider = rootView.findViewById(R.id.bxk);
      if (divider == null) {
        break missingId;
      }

      id = R.id.c0e;
      ViewPager2 pager = rootView.findViewById(R.id.c0e);
      if (pager == null) {
        break missingId;
      }

      // The root itself is not looked up by id; it is cast directly and becomes rootLayout.
      return new FragmentBuyerDepositBinding((LinearLayout) rootView, firstButton, secondButton,
          firstImage, photoView, firstIcon, secondIcon, thirdIcon, fourthIcon, firstContainer,
          secondContainer, thirdContainer, scrollView, firstLayout, secondLayout, thirdLayout,
          fourthLayout, fifthLayout, headerLayout, firstText, secondText, thirdText, fourthText,
          fifthText, sixthText, seventhText, eighthText, titleText, ninthText, divider, pager);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child always ends in this NullPointerException, and no partly filled binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
