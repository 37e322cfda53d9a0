/*
 * Shows a price-range panel over a mask with minimum and maximum inputs, confirm and reset
 * buttons, and reports its results through PriceFilterListener. FilterPanelToggler animates the
 * panel and mask in and out and reports each show and hide, which is passed on as onOpened and
 * onClosed. Confirm fills in a single blank bound, refuses a minimum above the maximum with a
 * toast, hides the keyboard, and only after the hide animation ends sends a FilterPriceVo built
 * from the two texts. Focus changes and reset restyle each input through updateInputStyle using
 * type and style codes.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterPriceVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.support.listener.AnimationEndListener;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.common.ZZEditText;

import app.util2.UtilsExport;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

@NBSInstrumented
public class PriceFilterBox extends ZZRelativeLayout implements View.OnClickListener{

    private ZZEditText minPriceInput;
    private ZZEditText maxPriceInput;
    private RelativeLayout minPriceBox;
    private RelativeLayout maxPriceBox;
    private TextView minLabel;
    private TextView maxLabel;
    private PriceFilterListener callback;
    private static final int paddingMedium = UtilsExport.valueConverter.toPixels(12f);
    private static final int paddingLarge = UtilsExport.valueConverter.toPixels(16f);
    private static final int paddingSmall = UtilsExport.valueConverter.toPixels(8f);
    protected View maskView;
    protected View panelView;
    private ZZTextView confirmButton;
    private ZZTextView resetButton;

    /**
     * Drives the show and hide animation of panelView and maskView for this box.
     */
    private FilterPanelToggler panelAnimator;

    public PriceFilterBox(Context context)
    {
        this(context, null);
    }

    public PriceFilterBox(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }
    public interface PriceFilterListener{
        void onOpened();
        void onClosed();
        void onPriceConfirmed(FilterPriceVo priceVo);
    }
    private void initViews() {

        inflate(getContext(), R.layout.a09, this);


        minPriceBox = findViewById(R.id.ayp);
        maxPriceBox = findViewById(R.id.ayn);
        minLabel = findViewById(R.id.bob);
        maxLabel = findViewById(R.id.bnp);
        maskView = findViewById(R.id.b8o);
        // A tap on the mask closes the panel without sending a price.
        maskView.setOnClickListener(this);
        panelView = findViewById(R.id.b8q);
        // The callback is checked at each event, so setCallback may be called after construction.
        panelAnimator = new FilterPanelToggler(this, panelView, maskView, new FilterPanelToggler.ToggleListener() {
            @Override
            public void onShow() {
                if (callback != null){
                    callback.onOpened();
                }
            }

            @Override
            public void onHide() {
                if (callback != null){
                    callback.onClosed();
                }
            }
        });
        confirmButton = findViewById(R.id.asb);
        confirmButton.setOnClickListener(this);
        resetButton = findViewById(R.id.asa);
        resetButton.setOnClickListener(this);
        minPriceInput = findViewById(R.id.sp);
        minPriceInput.setOnFocusChangeListener((v,hasFocus)->{
            onMinFocusChanged(v,hasFocus);
        });
        maxPriceInput  = findViewById(R.id.so);
        maxPriceInput.setOnFocusChangeListener((v,hasFocus)->{
            onMaxFocusChanged(v,hasFocus);
        });
        // The box starts hidden; showPanel hands the display work to panelAnimator.
        setVisibility(GONE);
    }

    /**
     * Gaining focus uses the edit style with one colour; losing it picks the empty style or the
     * filled style. The text is not trimmed here, so spaces count as content, unlike the blank
     * checks in validateAndConfirm.
     */
    private void onMinFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            updateInputStyle(1,1,UtilsExport.resourceProvider.getColor(R.color.ch));
        } else {
            if (minPriceInput.getText().toString().isEmpty()){
                updateInputStyle(1,3,UtilsExport.resourceProvider.getColor(R.color.b6));
            }else{
                updateInputStyle(1,2,UtilsExport.resourceProvider.getColor(R.color.f));
            }
        }
    }

    /**
     * Same focus styling as the minimum input, applied to the maximum box with type 2.
     */
    private void onMaxFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            updateInputStyle(2,1,UtilsExport.resourceProvider.getColor(R.color.ch));
        }else{
            if (maxPriceInput.getText().toString().isEmpty()){
                updateInputStyle(2,3,UtilsExport.resourceProvider.getColor(R.color.b6));
            }else{
                updateInputStyle(2,2,UtilsExport.resourceProvider.getColor(R.color.f));
            }
        }
    }

    private void onConfirmClicked() {
        // The trace is sent after validation even when validation rejects the range and the panel
        // stays open.
        validateAndConfirm();
        LegoTracer.traceParams("SearchListPage", "PriceConfirm");

    }

    private void validateAndConfirm() {
        // Only max filled: min becomes "0"; only min filled: max becomes "99999"; both filled:
        // they are compared; both blank: nothing matches and two empty strings are confirmed. E.g.
        // min "" and max "500" confirm the range 0 to 500.
        if(UtilsExport.stringUtils.isBlank(minPriceInput.getText().toString(), true)&&!UtilsExport.stringUtils.isBlank(maxPriceInput.getText().toString(), true)){
            minPriceInput.setText("0");
            updateInputStyle(1,2,UtilsExport.resourceProvider.getColor(R.color.f));
        }else if(!UtilsExport.stringUtils.isBlank(minPriceInput.getText().toString(), true)&&UtilsExport.stringUtils.isBlank(maxPriceInput.getText().toString(), true)){
            maxPriceInput.setText("99999");
            updateInputStyle(2,2,UtilsExport.resourceProvider.getColor(R.color.f));
        }else if(!UtilsExport.stringUtils.isBlank(minPriceInput.getText().toString(), true)&&!UtilsExport.stringUtils.isBlank(maxPriceInput.getText().toString(), true)){
            // Equal values pass; e.g. min 300 and max 200 show the toast and return before the
            // panel closes.
            if(Integer.parseInt(minPriceInput.getText().toString())>Integer.parseInt(maxPriceInput.getText().toString())){
                ToastBuilder.create("最高价不可低于最低价", CroutonStyle.ALERT).show();
                return;
            }
        }
        // The result is read from the inputs when the hide animation ends, not when confirm is
        // tapped.
        dismissWithListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null){
                    callback.onPriceConfirmed(new FilterPriceVo(minPriceInput.getText().toString(),maxPriceInput.getText().toString()));
                }
            }
        });
    }

    private void dismissWithListener(Animator.AnimatorListener listener) {
        // The keyboard is hidden before the animation starts; a null listener, as passed by
        // dismiss, sends no price.
        hideKeyboard();
        panelAnimator.hideWithListener(listener);
    }

    private void hideKeyboard() {
        // Uses the context from resourceProvider and this view's window token.
        InputMethodManager imm = (InputMethodManager) UtilsExport.resourceProvider.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindowToken(),0);
    }

    /**
     * 更新输入框样式
     * @param type 更新的输入类型 1最低 2最高
     * @param style 样式 1编辑样式 2输入结束有内容 3输入结束无内容
     */
    private void updateInputStyle(int type,int style,int color) {
        // Type 1 styles the minimum side and any other value the maximum. Style 1 colours the
        // label with the given colour, styles 2 and 3 use R.color.i; the input text and hint take
        // the given colour for every style, even one that matches no case.
        if (type == 1){
            switch (style){
                case 1:
                    minPriceBox.setBackgroundResource(R.drawable.fw);
                    minLabel.setTextColor(color);
                    break;
                case 2:
                    minPriceBox.setBackgroundResource(R.drawable.fx);
                    minLabel.setTextColor(UtilsExport.resourceProvider.getColor(R.color.i));
                    break;
                case 3:
                    minPriceBox.setBackgroundResource(R.drawable.fv);
                    minLabel.setTextColor(UtilsExport.resourceProvider.getColor(R.color.i));
                    break;
            }
            minPriceInput.setTextColor(color);
            minPriceInput.setHintTextColor(color);
        }else{
            switch (style){
                case 1:
                    maxPriceBox.setBackgroundResource(R.drawable.fw);
                    maxLabel.setTextColor(color);
                    break;
                case 2:
                    maxPriceBox.setBackgroundResource(R.drawable.fx);
                    maxLabel.setTextColor(UtilsExport.resourceProvider.getColor(R.color.i));
                    break;
                case 3:
                    maxPriceBox.setBackgroundResource(R.drawable.fv);
                    maxLabel.setTextColor(UtilsExport.resourceProvider.getColor(R.color.i));
                    break;
            }
            maxPriceInput.setTextColor(color);
            maxPriceInput.setHintTextColor(color);
        }
    }
    public void dismiss(){
        dismissWithListener(null);
    }
    @Override
    public void onClick(View v) {
        // Routes clicks by view id: the mask closes, the confirm button validates, the reset
        // button clears.
        switch (v.getId()) {
            case R.id.b8o:
                dismiss();
                break;
            case R.id.asb:
                onConfirmClicked();
                break;
            case R.id.asa:
                resetPrices();
                break;
            default:
                break;
        }
    }

    public boolean isPanelShown() {
        // Returns whatever FilterPanelToggler.isAnimating reports.
        return panelAnimator.isAnimating();
    }

    public void setCallback(PriceFilterListener callback) {
        this.callback = callback;
    }

    public void resetPrices() {
        // Clears both bounds and restyles both boxes as empty; the panel stays open and no
        // listener is called.
        maxPriceInput.setText("");
        minPriceInput.setText("");
        updateInputStyle(1,3,UtilsExport.resourceProvider.getColor(R.color.b6));
        updateInputStyle(2,3,UtilsExport.resourceProvider.getColor(R.color.b6));
    }

    public void showPanel() {
        // The toggler's onShow in turn calls onOpened on the callback.
        panelAnimator.show();
    }
}
