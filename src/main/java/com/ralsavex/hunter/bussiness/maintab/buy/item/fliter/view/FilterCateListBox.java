/*
 * Shows a category dropdown: a grid of text cells that wraps four to a row, laid over a tappable
 * backdrop, opened and closed with animations from AnimationUtils2. setCateData stores the list
 * and the selected id and rebuilds the cells at once, so it has to run with a non-null list before
 * the box is shown. setCallback supplies the listener that hears about showing, hiding and picks.
 * show makes the view visible and starts the reveal; hide, a backdrop tap or a cell tap runs the
 * collapse, which ends with the view GONE. A shared animating flag makes show and hide ignore
 * calls while either animation runs.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterCateVo;
import com.ralsavex.hunter.bussiness.maintab.buy.phonestate.filter.AnimationUtils2;
import com.ralsavex.hunter.support.listener.AnimationEndListener;
import com.ralsavex.module.coreutils.interf.ResourceProvider;
import com.ralsavex.module.coreutils.interf.ValueConverter;

import app.util2.UtilsRegistry;

import java.util.List;

/**
 * 过滤器。 分类下拉菜单。
 */
@NBSInstrumented
public class FilterCateListBox extends ConstraintLayout implements View.OnClickListener {

    /**
     * Receives onShown right after the reveal is started, onHidden after the collapse finishes,
     * and onCateSelected when a cell is tapped, before the collapse begins.
     */
    public interface FilterCateCallback {
        void onShown();
        void onHidden();
        void onCateSelected(FilterCateVo cateVo);
    }

    /**
     * Backdrop behind the grid; this box listens for taps on it and closes.
     */
    private View overlayView;
    private FlexboxLayout cateContainer;
    /**
     * Read only by renderCates, so changes to the list show up only after the next setCateData.
     */
    private List<FilterCateVo> cates;
    private FilterCateCallback callback;

    /**
     * Compared with each cate id through isSameId to pick the highlighted text color and
     * background.
     */
    private String selectedCateId;

    public FilterCateListBox(Context context) {
        super(context);
        initViews();
    }

    public FilterCateListBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FilterCateListBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * True from an animation's start until its end; show and hide return early while it is set.
     */
    private boolean animating = false;
    /**
     * Returns without any callback when an animation is running, so the listener passed in is
     * never told. At the end the order is the caller's listener, then onHidden, then GONE.
     */
    private void hideAnimated(Animator.AnimatorListener listener) {
        if (isAnimating()) {
            return;
        }
        AnimationUtils2.hideViews(cateContainer, overlayView, new AnimationEndListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animating = true;
                if (listener != null) {
                    listener.onAnimationStart(animator);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animating = false;
                if (listener != null) {
                    listener.onAnimationEnd(animator);
                }
                if (callback != null) {
                    callback.onHidden();
                }

                setVisibility(GONE);
            }
        });
    }

    private void initViews() {
        // Inflates into this view itself, so the backdrop and grid looked up below are its
        // children.
        inflate(getContext(), R.layout.zy, this);

        overlayView = findViewById(R.id.ud);
        cateContainer = findViewById(R.id.ue);

        overlayView.setOnClickListener(this);

        // Starts hidden until show is called.
        setVisibility(GONE);
    }

    /**
     * Clears the grid first, so a repeated setCateData never leaves old cells behind.
     */
    private void renderCates() {
        cateContainer.removeAllViews();
        final int cox = 4;
        final int screenWidth = UtilsRegistry.screenUtils.getScreenWidth();
        final ResourceProvider r = UtilsRegistry.resourceUtils;
        final ValueConverter vc = UtilsRegistry.densityUtil;

        final int gap = vc.toPixels(12.0F);
        final int cp = vc.toPixels(32.0F);
        final int h = vc.toPixels(36.0F);
        // Each row holds four cells: the screen width, less 32dp and the 36dp cell height, split
        // by four. Example at density 3 on a 1080px screen: gap 36, cp 96, h 108, so w = (1080 -
        // 96 - 108) / 4 = 219, and a row takes 4 × 219 + 3 × 36 = 984px.
        final int w = (screenWidth - cp - h) / cox;

        for (int i = 0; i < cates.size(); i++) {
            final FilterCateVo cate = cates.get(i);
            final boolean selectedCate = UtilsRegistry.stringUtils.isSameId(cate.getCateId(), selectedCateId);

            final TextView cateView = new TextView(getContext());
            final FlexboxLayout.LayoutParams flp = new FlexboxLayout.LayoutParams(w, h);
            flp.bottomMargin = gap;
            // Cells at index 0, 4, 8 and so on start a row and get no left margin; every other
            // cell gets the 12dp gap.
            if (i % cox > 0) {
                flp.leftMargin = gap;
            }

            cateView.setLayoutParams(flp);
            cateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            cateView.setTextColor(r.getColor(selectedCate ? R.color.ch : R.color.f));
            cateView.setGravity(Gravity.CENTER);
            cateView.setText(cate.getCateName());
            cateView.setBackground(r.getDrawable(selectedCate ? R.drawable.gz : R.drawable.h0));
            // Each listener captures its own cate from this iteration.
            cateView.setOnClickListener(v -> onCateClick(cate, v));

            cateContainer.addView(cateView);
        }
    }

    /**
     * Reports the pick before hiding; callback is not null-checked here, so it must be set before
     * any cell is tapped.
     */
    private void onCateClick(FilterCateVo cate, View v) {
        callback.onCateSelected(cate);
        hide();
    }

    public void hide() {
        hideAnimated(null);
    }

    @Override
    public void onClick(@SuppressLint("NonConstantResourceId") View v) {
        // Only the backdrop is registered with this listener, so no other id reaches here.
        switch (v.getId()) {
            case R.id.ud:
            hide();
            break;
        }
    }

    public void show() {
        if (isAnimating()) {
            return;

        }
        setVisibility(VISIBLE);
        // Records the parent's current measured height as the grid's tag right before showViews
        // receives the grid.
        cateContainer.setTag(((View) getParent()).getMeasuredHeight());
        AnimationUtils2.showViews(cateContainer, overlayView, new AnimationEndListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });


        // onShown fires as soon as the reveal starts, not when it ends.
        if (callback != null) {
            callback.onShown();
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Replaces the list and the selection and redraws at once.
     */
    public void setCateData(List<FilterCateVo> cates, String selectedCateId) {
        this.cates = cates;
        this.selectedCateId = selectedCateId;
        renderCates();
    }

    public void setCallback(FilterCateCallback callback) {
        this.callback = callback;
    }

}
