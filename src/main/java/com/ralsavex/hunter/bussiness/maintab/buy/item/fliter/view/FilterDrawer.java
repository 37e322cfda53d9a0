/*
 * A slide-in filter drawer. show rebuilds a price row and one row per filter group from the given
 * list, then fades in the overlay while the panel slides in. hide runs the reverse and sets the
 * view GONE at the end. Taps on the overlay, reset and confirm buttons all go through onClick.
 * Confirm reads the price row and the selected flags on the filter items, turns them into strings
 * and a key-to-ids map for the callback, then hides. While a slide runs, the animating flag, set
 * by both animations' listeners, makes show and hide return early and makes back presses get
 * consumed.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.callback.drawer.FilterConfirmCallback;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterCommonVo;
import com.ralsavex.util.facade.UtilGetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Filter drawer that slides in from the right.
 * Uses ObjectAnimators to drive both overlay alpha and drawer translationX.
 */
public class FilterDrawer extends ConstraintLayout implements View.OnClickListener {

    /**
     * Layer whose alpha animates between 0 and 1 together with the panel slide; tapping it closes
     * the drawer.
     */
    private View overlay;
    private ViewGroup drawerPanel;
    /**
     * Holds the generated rows; it is cleared and refilled on every render, and hide passes it to
     * the keyboard helper when dismissing the soft keyboard.
     */
    private LinearLayout contentContainer;
    private View resetButton;
    private View confirmButton;

    /**
     * Groups last passed to show; confirm walks these same objects to find selected items, so it
     * stays null until the first show.
     */
    private List<FilterCommonVo> filterList;

    /**
     * Set true by show and false by hide at the moment each starts its animation, not when the
     * animation ends.
     */
    private boolean showing = true;
    /**
     * True from the start to the end of a show or hide animation; while true, show and hide return
     * at once and back presses are consumed.
     */
    private boolean animating = false;

    /**
     * Price row built by the latest render; null until the first render, which confirm checks
     * before reading prices.
     */
    private FilterPriceLayout bookmarkPriceLayout;
    /**
     * Receives the confirmed filters; when it is null, confirm only hides the drawer.
     */
    private FilterConfirmCallback callback;

    public void setCallback(FilterConfirmCallback callback) {
        this.callback = callback;
    }

    public FilterDrawer(Context context) {
        super(context);
        init();
    }

    public FilterDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view, caches the five child views and routes their taps to
     * onClick; every constructor calls it, so the fields are set before show or hide can run.
     */
    private void init() {
        inflate(getContext(), R.layout.ji, this);
        drawerPanel = findViewById(R.id.i7);
        overlay = findViewById(R.id.i3);
        contentContainer = findViewById(R.id.i8);
        resetButton = findViewById(R.id.i6);
        confirmButton = findViewById(R.id.i5);

        // The panel gets a listener so it consumes its own taps; onClick has no branch for its id,
        // so those taps do nothing.
        drawerPanel.setOnClickListener(this);
        overlay.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Show the drawer with the given filter data.
     * Uses ObjectAnimators to drive both overlay alpha and panel translation in sync.
     *
     * @param filterList       filter list data
     * @param selectedMinPrice previously selected min price (-1 if not set)
     * @param selectedMaxPrice previously selected max price (-1 if not set)
     * @param selectedMap      map of filter key -> list of selected ids
     */
    public void show(List<FilterCommonVo> filterList,
                     int selectedMinPrice, int selectedMaxPrice,
                     Map<String, List<String>> selectedMap) {
        // A show requested during a running animation is dropped, not queued.
        if (animating) return;
        this.filterList = filterList;
        // Rows are rebuilt before the view becomes visible, so the slide-in animates the new rows
        // rather than the previous ones.
        renderFilters(selectedMinPrice, selectedMaxPrice, selectedMap);
        setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator overlayAnim = ObjectAnimator.ofFloat(overlay, "alpha", 0f, 1f)
                .setDuration(360);
        // The panel starts 0.8 display widths to the right and slides to 0; on a 1080 px wide
        // display it starts at 864 px, with fade and slide both taking 360 ms.
        ObjectAnimator drawerAnim = ObjectAnimator.ofFloat(drawerPanel, "translationX",
                UtilGetter.screen().getDisplayWidth() * 0.8f, 0f)
                .setDuration(360);
        animatorSet.playTogether(overlayAnim, drawerAnim);
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                animating = true;
            }
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
            public void onAnimationCancel(Animator animation) {}
            public void onAnimationRepeat(Animator animation) {}
        });
        animatorSet.start();

        // The flag flips as soon as the animation is started, before it finishes.
        showing = true;
    }

    /**
     * Hide the drawer, sliding the panel out to the right.
     * Uses ObjectAnimators to drive both overlay alpha and panel translation in sync.
     */
    public void hide() {
        if (animating) return;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator overlayAnim = ObjectAnimator.ofFloat(overlay, "alpha", 1f, 0f)
                .setDuration(360);
        // Slides out by the panel's own measured width rather than the 0.8 display factor used by
        // show; a 600 px wide panel ends at translationX 600.
        ObjectAnimator drawerAnim = ObjectAnimator.ofFloat(drawerPanel, "translationX",
                0f, drawerPanel.getWidth())
                .setDuration(360);
        animatorSet.playTogether(overlayAnim, drawerAnim);
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                animating = true;
            }
            public void onAnimationEnd(Animator animation) {
                // GONE is set only after the slide finishes, so the outgoing motion stays visible;
                // animating is cleared afterwards.
                setVisibility(View.GONE);
                animating = false;
            }
            public void onAnimationCancel(Animator animation) {}
            public void onAnimationRepeat(Animator animation) {}
        });
        animatorSet.start();
        // The keyboard is dismissed as soon as hide starts, not when the slide ends.
        UtilGetter.keyboard().hideSoftInput(contentContainer);
        showing = false;
    }

    /**
     * Render all filter items from the filterList.
     */
    private void renderFilters(int selectedMinPrice, int selectedMaxPrice,
                               Map<String, List<String>> selectedMap) {
        // Old rows are removed first, so repeated shows or resets never stack duplicate rows.
        contentContainer.removeAllViews();

        // Render price layout
        bookmarkPriceLayout = new FilterPriceLayout(getContext());
        bookmarkPriceLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bookmarkPriceLayout.setPriceRange(selectedMinPrice, selectedMaxPrice);
        // The price row is always the first child and is created anew, replacing the reference
        // that confirm reads.
        contentContainer.addView(bookmarkPriceLayout);

        // Render each filter item
        int size = UtilGetter.list().getSize(filterList);
        for (int i = 0; i < size; i++) {
            FilterCommonVo vo = UtilGetter.list().getItem(filterList, i);
            FilterCommonLayout filterLayout = new FilterCommonLayout(getContext());
            filterLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Every row receives the same selectedMap, which may be null, along with its own
            // group.
            filterLayout.setFilterData(vo, selectedMap);
            contentContainer.addView(filterLayout);
        }
    }

    /**
     * Dispatches on view id: i3 is the overlay, i5 confirm and i6 reset, as cached in init; any
     * other id, including the panel's, falls through.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.i3) {
            // Overlay clicked - hide drawer
            hide();
        } else if (id == R.id.i5) {
            // Confirm clicked
            confirmFilters();
        } else if (id == R.id.i6) {
            // Reset clicked
            resetFilters();
        }
    }

    /**
     * Rebuilds the rows with -1 prices and a null map while keeping filterList; nothing is sent to
     * the callback and the drawer stays open.
     */
    private void resetFilters() {
        // Re-render with no price and no selections
        renderFilters(-1, -1, null);
    }

    private void confirmFilters() {
        // Collect price
        int minPrice = -1;
        int maxPrice = -1;
        // Both prices stay -1, meaning none, when no price row has been built.
        if (bookmarkPriceLayout != null) {
            minPrice = bookmarkPriceLayout.getMinPrice();
            maxPrice = bookmarkPriceLayout.getMaxPrice();
        }

        // Collect all selected values, keyed by queryKey
        Map<String, List<String>> selectedMap = null;
        // selectedMap stays null when no item in any group is selected, so the callback gets null
        // rather than an empty map. For a group with queryKey k whose items a and c are selected
        // and b is not, the map gains k -> [a, c] in list order; a later group with the same
        // queryKey replaces the earlier entry.
        if (filterList != null) {
            for (FilterCommonVo vo : filterList) {
                if (vo == null) continue;
                List<FilterCommonVo.Item> data = vo.getData();
                if (data == null) continue;
                // Created lazily so that groups with nothing selected add no key.
                List<String> selectedIds = null;
                for (FilterCommonVo.Item item : data) {
                    if (item != null && item.isSelected()) {
                        if (selectedIds == null) {
                            selectedIds = new ArrayList<>();
                        }
                        selectedIds.add(item.getId());
                    }
                }
                if (selectedIds != null) {
                    if (selectedMap == null) {
                        selectedMap = new HashMap<>();
                    }
                    selectedMap.put(vo.getQueryKey(), selectedIds);
                }
            }
        }

        if (callback != null) {
            // Negative prices become empty strings; a min of 100 and a max of -1 give "100" and
            // "".
            String minPriceStr = minPrice >= 0 ? String.valueOf(minPrice) : "";
            String maxPriceStr = maxPrice >= 0 ? String.valueOf(maxPrice) : "";
            callback.onFilterConfirm(minPriceStr, maxPriceStr, selectedMap);
        }
        // Hides even when no callback is set.
        hide();
    }

    /**
     * Handle back press.
     *
     * @return true if the back press was consumed by the drawer
     */
    public boolean handleBackPressed() {
        // Back is consumed while a slide runs, so it is not passed on mid-animation.
        if (animating) return true;
        // When visible, back closes the drawer; when GONE, the press is left to the caller.
        if (getVisibility() == View.VISIBLE) {
            hide();
            return true;
        }
        return false;
    }

    /**
     * Returns the flag set at the start of show or hide, so it can change before the animation has
     * finished.
     */
    public boolean isShowing() {
        return showing;
    }
}
