/*
 * Shows a bottom-sheet confirmation of goods to be published: grade, category, title, description,
 * IMEI, goods code, price and up to five example pictures in a five-column grid. The constructor
 * inflates the layout and sizes the grid images from the screen width. It then sets the content
 * and keeps the sheet's peek height equal to the content height on every layout pass. bindData
 * then fills the texts and pictures; setMaxImageCount must be called before it, because the image
 * limit is read there. Taps go through onClick, which dismisses the sheet or, for two controls,
 * reports an action code to OnDialogClickListener.
 */
package com.ralsavex.hunter.bussiness.goods.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.goods.adapter.DialogGoodsImgAdapter;
import com.ralsavex.hunter.bussiness.goods.vo.ExamplePicsItemVo;
import com.ralsavex.hunter.bussiness.goods.vo.PublishGoodsInfoParams;
import com.ralsavex.hunter.common.util.FontUtils;
import com.ralsavex.hunter.common.util.GridSpacingDecoration;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.common.ZZTextView;

import app.util2.UtilsRegistry;

import java.util.List;

@NBSInstrumented
public class PublishConfirmDialog extends BottomSheetDialog implements View.OnClickListener {
    /**
     * Every non-trivial method, including those of the anonymous listeners, hands its arguments to
     * PatchProxy.proxy first. When isSupported is set, it returns the result it was given and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ZZTextView gradeText;
    private ZZTextView titleText;
    private ZZTextView descText;
    private ZZTextView priceText;
    private ZZTextView editText;
    private ZZTextView imeiText;
    private ZZTextView goodsCodeText;
    private ZZRecyclerView picRecyclerView;
    private RecyclerView gridRecyclerView;
    private ZZTextView cateText;
    private ZZTextView padText;
    private Context context;
    /**
     * Limit on pictures shown; it starts at 0, so without setMaxImageCount, bindData passes an
     * empty picture list to the grid.
     */
    private int maxImageCount;
    private PublishGoodsInfoParams goodsInfo;
    /**
     * Cached by ensureBehavior; the layout listener and setupBottomSheetCallback use it only after
     * ensureBehavior has returned non-null.
     */
    private BottomSheetBehavior behavior;
    /**
     * Package-visible and only replaced by a non-null listener, so once set it cannot be cleared
     * through setDialogClickListener.
     */
    OnDialogClickListener clickListener;
    private Typeface typeface;
    private ZZTextView boldText;
    private DialogGoodsImgAdapter imgAdapter;

    public PublishConfirmDialog(@NonNull Context context, int theme) {
        super(context, theme);
        // Kept because calcImageWidth casts it to Activity to read the screen width.
        this.context = context;
        initView();
    }

    /**
     * Looks up the sheet view (R.id.design_bottom_sheet) once and caches its behavior. If that view
     * is not present yet, it returns null without caching, so a later call tries again.
     */
    private BottomSheetBehavior ensureBehavior() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5535, new Class[0], BottomSheetBehavior.class);
        if (result.isSupported) {
            return (BottomSheetBehavior) result.result;
        }
        if (this.behavior != null) {
            return this.behavior;
        }
        View view = getWindow().findViewById(R.id.design_bottom_sheet);
        if (view == null) {
            return null;
        } else {
            this.behavior = BottomSheetBehavior.from(view);
            return this.behavior;
        }
    }

    private int calcImageWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5533, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The context must be an Activity, or this cast throws ClassCastException.
        int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // Splits the width among five columns after four 8dp gaps and two 16dp margins. At 3px per
        // dp on a 1080px screen: (1080 - 24*4 - 48*2) / 5 = 888 / 5 = 177px, with integer division
        // dropping any remainder. The 5 and the 8dp match the grid's span count and spacing set in
        // initView.
        return (screenWidth - UtilsRegistry.densityUtil.toPixels(8.0f) * 4 - UtilsRegistry.densityUtil.toPixels(16.0f) * 2) / 5;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs before setContentView; if the sheet view cannot be found yet, ensureBehavior
        // returns null and no state callback is installed.
        setupBottomSheetCallback();
        View contentView = View.inflate(getContext(), R.layout.ho, null);
        contentView.findViewById(R.id.bvh).setOnClickListener(this);
        contentView.findViewById(R.id.bk3).setOnClickListener(this);
        contentView.findViewById(R.id.a0q).setOnClickListener(this);
        editText = contentView.findViewById(R.id.bs2);
        cateText = contentView.findViewById(R.id.bjf);
        editText.setOnClickListener(this);
        // Replaces the paint flags with only the underline flag, so the edit label draws
        // underlined.
        editText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        gradeText = contentView.findViewById(R.id.blc);
        titleText = contentView.findViewById(R.id.bv_);
        descText = contentView.findViewById(R.id.buo);
        priceText = contentView.findViewById(R.id.bs3);
        imeiText = contentView.findViewById(R.id.bla);
        goodsCodeText = contentView.findViewById(R.id.bl8);
        picRecyclerView = contentView.findViewById(R.id.auo);
        boldText = contentView.findViewById(R.id.bw6);
        priceText = contentView.findViewById(R.id.bs3);
        gridRecyclerView = contentView.findViewById(R.id.aut);
        padText = contentView.findViewById(R.id.bsk);
        // Five columns, matching the divisor in calcImageWidth.
        gridRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        gridRecyclerView.addItemDecoration(new GridSpacingDecoration(UtilsRegistry.densityUtil.toPixels(8), false));

        typeface = FontUtils.interBoldTypeface;
        priceText.setTypeface(typeface);
        boldText.setTypeface(typeface);
        imgAdapter = new DialogGoodsImgAdapter();
        // The image size is fixed once, at construction, from the screen width at that moment.
        imgAdapter.setImageSize(calcImageWidth());
        gridRecyclerView.setAdapter(imgAdapter);
        // The content has to be set before the sheet (R.id.design_bottom_sheet) is looked up through
        // the delegate. The cast assumes that view is a FrameLayout.
        setContentView(contentView);
        ((FrameLayout) getDelegate().findViewById(R.id.design_bottom_sheet))
                .setBackgroundColor(getContext().getResources().getColor(R.color.x7));
        // Runs on every layout pass, so the peek height follows the content as bindData changes
        // texts or pictures; with the peek equal to the content height, the collapsed sheet shows
        // all of the content.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5540, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (ensureBehavior() != null) {
                    behavior.setPeekHeight(contentView.getHeight());
                }
            }
        });
    }

    /**
     * Instance initializers run before the constructor body, so this is already set when initView
     * reaches setupBottomSheetCallback.
     */
    private final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (PatchProxy.proxy(new Object[]{bottomSheet, new Integer(newState)}, this, changeQuickRedirect, false, 5541, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // After a swipe to hidden, the dialog is dismissed and the behavior set back to
            // collapsed, so a later show does not start from the hidden state.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    private void setupBottomSheetCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ensureBehavior() != null) {
            behavior.setBottomSheetCallback(bottomSheetCallback);
        }
    }

    /**
     * Null params leave every view unchanged. For each text field, an empty value keeps whatever
     * the layout already shows rather than clearing it.
     */
    public void bindData(PublishGoodsInfoParams params, List<ExamplePicsItemVo> picsVoList) {
        if (PatchProxy.proxy(new Object[]{params, picsVoList}, this, changeQuickRedirect, false, 5538, new Class[]{PublishGoodsInfoParams.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.goodsInfo = params;
        if (params != null) {
            if (!UtilsRegistry.stringUtils.isEmptyText(params.grade)) {
                gradeText.setText(params.grade);
            }
            if (!UtilsRegistry.stringUtils.isEmptyText(params.cateText)) {
                cateText.setText(params.cateText);
            }
            if (!UtilsRegistry.stringUtils.isEmptyText(params.title)) {
                titleText.setText(params.title);
            }
            if (!UtilsRegistry.stringUtils.isEmptyText(params.desc)) {
                descText.setText(params.desc);
            }
            //imei直接展示方式
            if (!UtilsRegistry.stringUtils.isEmptyText(params.imei)) {
                imeiText.setText("商品IMEI号：" + params.imei);
                imeiText.setVisibility(View.VISIBLE);
            } else {
                imeiText.setVisibility(View.GONE);
            }
            // padText is only ever hidden here; a false pad leaves its current visibility as it
            // was.
            if (params.pad) {
                padText.setVisibility(View.GONE);
            }
            if (!UtilsRegistry.stringUtils.isEmptyText(params.goodsCode)) {
                goodsCodeText.setText("预分物品码：" + params.goodsCode);
            }
            if (!UtilsRegistry.stringUtils.isEmptyText(params.price)) {
                priceText.setText(params.price);
            }
            // Shows at most five pictures: with maxImageCount 3 and eight pictures, the first
            // three; with maxImageCount 9, the first five. subList throws
            // IndexOutOfBoundsException unless picsVoList holds at least that many items, so a
            // shorter list needs a matching maxImageCount.
            if (!UtilsRegistry.collectionUtils.isEmpty(picsVoList)) {
                imgAdapter.setImageCount(maxImageCount);
                if (maxImageCount >= 5) {
                    imgAdapter.setData(picsVoList.subList(0, 5));
                } else {
                    imgAdapter.setData(picsVoList.subList(0, maxImageCount));
                }
            }
        }
    }

    public void setDialogClickListener(OnDialogClickListener onDialogClickListener) {
        if (onDialogClickListener != null) {
            this.clickListener = onDialogClickListener;
        }
    }

    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    @Override
    public void onClick(View v) {
        // The entry and exit calls are paired on both the early-return path and the normal path.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5537, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        switch (v.getId()) {
            // Both controls only close the sheet, without telling the listener.
            case R.id.a0q:
            case R.id.bvh:
                dismiss();
                break;
            // Reports action 102 before closing, so the listener runs while the dialog is still
            // showing.
            case R.id.bk3:
                if (clickListener != null) {
                    clickListener.onClick(102);
                }
                dismiss();
                break;
            // The underlined edit label reports 101 and leaves the sheet open.
            case R.id.bs2:
                if (clickListener != null) {
                    clickListener.onClick(101);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5534, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Receives 101 from the edit label and 102 from the bk3 control; the dialog chooses the codes,
     * and the listener decides what to do with them.
     */
    public interface OnDialogClickListener {
        void onClick(int action);
    }
}
