/*
 * Runs a three-level cascading picker for provinces, cities and areas inside a dialog, with one
 * ViewPager page and tab per filled level. A shared CitySelection holds, for each level, the
 * chosen city and the list offered on that level's page; the page adapter, item adapters and tab
 * strip all read from it. initViews builds a preselected CitySelection from the dialog's
 * HunterAddressVo on an I/O thread, then copies it into the live selection on the main thread.
 * Each tap on a row clears deeper levels, loads children from CityQueryService and either moves to
 * the next page or reports the chosen cities through event 2 and dismisses.
 */
package com.ralsavex.hunter.bussiness.address.dialog;

import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.address.city.CityQueryService;
import com.ralsavex.hunter.bussiness.address.db.CityInfo;
import com.ralsavex.hunter.bussiness.address.vo.HunterAddressVo;
import com.ralsavex.hunter.common.util.ParseUtil;
import com.ralsavex.hunter.common.view.tablayout.HomePagerTab;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Dialog that shows the city picker; it also handles clicks on its own close view. Nearly every
 * method first calls PatchProxy.proxy with the class's static changeQuickRedirect and a fixed id,
 * and returns the proxy's result instead of running its body when isSupported is true.
 */
@DialogDataType(name = "chooseCityModule")
@NBSInstrumented
public class ChooseCityDialog extends BaseDialog<HunterAddressVo> implements View.OnClickListener {
    /**
     * Read by PatchProxy.proxy in the dialog's own methods; while the proxy reports no support,
     * the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPager viewPager;
    private HomePagerTab tabLayout;
    /**
     * Number of picker levels; it sizes the slot list, the pageLoaded flags and the last level at
     * which a tap stops looking for children.
     */
    private int levelCount = 3;
    /**
     * Per-level flag set while building the preselection; a true flag makes onPageSelected scroll
     * that page once to its selected row, then it is reset to false.
     */
    private SparseBooleanArray pageLoaded;
    /**
     * Page count comes from selection.getFilledLevelCount, so pages appear only for levels whose
     * city list is non-empty.
     */
    private CityListPageAdapter pageAdapter;
    /**
     * Live selection shared by every adapter and holder; the page RecyclerViews hold its slot
     * lists directly, so those lists are cleared and refilled in place rather than replaced.
     */
    private CitySelection selection;
    private Drawable selectedIcon;
    /**
     * Resolved once in bindView and applied per row in bindCity depending on whether the row is
     * the level's selected city.
     */
    private int selectedColor, unselectedColor;
    /**
     * Initial address taken from the dialog config in bindView and used by initViews to preselect
     * levels.
     */
    HunterAddressVo address;

    /**
     * One picker level: the chosen city (null until picked) and the list of candidates shown on
     * that level's page.
     */
    public class CitySlot {
        public CityInfo city;
        public List<CityInfo> cities = new ArrayList<>();
    }

    /**
     * Holds one CitySlot per level, created in order 0 to levelCount - 1, and tracks whether the
     * level-0 choice is a municipality. Level indexes match ViewPager page positions.
     */
    public class CitySelection {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Recomputed only by setCity at level 0; onClick and buildSelection use it to stop a
         * municipality's chain early.
         */
        public boolean isMunicipality;
        public List<CitySlot> slots = new ArrayList<>();

        public CitySelection() {
            for (int i = 0; i < levelCount; i++) {
                final CitySlot slot = new CitySlot();
                slots.add(slot);
            }
        }

        /**
         * Every accessor goes through here, and all of them treat a null slot as an unknown level
         * and fall back to null, -1, false or a no-op.
         */
        private CitySlot getSlot(int level) {
            ChangeQuickRedirect changeQuickRedirect = CitySelection.changeQuickRedirect;
            Class[] clsArr = {Integer.TYPE};
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 3411, clsArr, CitySlot.class);
            if (result.isSupported) {
                return (CitySlot) result.result;
            }
            return UtilsRegistry.ListUtils.getItem(slots, level);
        }

        public CityInfo getCity(int level) {
            ChangeQuickRedirect changeQuickRedirect = CitySelection.changeQuickRedirect;
            Class[] clsArr = {Integer.TYPE};
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 3407, clsArr, CityInfo.class);
            if (result.isSupported) {
                return (CityInfo) result.result;
            }
            final CitySlot slot = getSlot(level);
            if (slot != null) {
                return slot.city;
            }
            return null;
        }

        public List<CityInfo> getCities(int level) {
            ChangeQuickRedirect changeQuickRedirect = CitySelection.changeQuickRedirect;
            Class[] clsArr = {Integer.TYPE};
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 3401, clsArr, List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
            // Returns the slot's own list object, not a copy, which is what lets a page adapter
            // see later refills.
            return getSlot(level) == null ? null : getSlot(level).cities;
        }

        /**
         * Counts levels whose list is non-empty. Example: lists of sizes 34, 0, 0 give 1 page;
         * after choosing a province with 12 children they become 34, 12, 0 and give 2 pages. The
         * result is capped at levelCount.
         */
        public int getFilledLevelCount() {
            ChangeQuickRedirect changeQuickRedirect = CitySelection.changeQuickRedirect;
            Class[] clsArr = new Class[0];
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3408, clsArr, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int ret = 0;
            for (CitySlot slot : slots) {
                final List<CityInfo> cities = slot.cities;
                if (cities != null && cities.size() > 0) {
                    ret++;
                }
            }
            if (ret > levelCount) {
                return levelCount;
            }
            return ret;
        }

        /**
         * Position of the chosen city in its level's list, found by List.indexOf; -1 when nothing
         * is chosen, and onPageSelected then skips scrolling.
         */
        public int indexOfSelected(int level) {
            ChangeQuickRedirect changeQuickRedirect = CitySelection.changeQuickRedirect;
            Class[] clsArr = {Integer.TYPE};
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 3403, clsArr, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            final CitySlot slot = getSlot(level);
            if (slot != null && slot.city != null) {
                return slot.cities.indexOf(slot.city);
            }
            return -1;
        }

        /**
         * Tab title for a level: the chosen city's name, or a fixed placeholder string when that
         * level has no choice yet.
         */
        public String getTitle(int level) {
            ChangeQuickRedirect changeQuickRedirect = CitySelection.changeQuickRedirect;
            Class[] clsArr = {Integer.TYPE};
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 3402, clsArr, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            final CitySlot slot = getSlot(level);
            if (slot != null && slot.city != null) {
                return slot.city.getName();
            }
            return "\u8bf7\u9009\u62e9";
        }

        /**
         * Compares by code, so a different CityInfo object with the same code still shows as
         * selected; a null city is never selected.
         */
        public boolean isSelected(int level, CityInfo city) {
            ChangeQuickRedirect changeQuickRedirect = CitySelection.changeQuickRedirect;
            Class[] clsArr = {Integer.TYPE, CityInfo.class};
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level), city}, this, changeQuickRedirect, false, 3404, clsArr, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (city == null) {
                return false;
            }
            final CitySlot slot = getSlot(level);
            if (slot != null && slot.city != null) {
                // Calls equals on the slot city's code, so that code must be non-null once a city
                // is stored.
                return slot.city.getCode().equals(city.getCode());
            }
            return false;
        }

        /**
         * Clears the choice at the given level and beyond, but empties candidate lists only below
         * it. Example with 3 levels and level 1: slot 1 loses its city but keeps its list, slot 2
         * loses both, so page 1 still shows its options and page 2 drops out of the page count.
         */
        public void clearFrom(int level) {
            ChangeQuickRedirect changeQuickRedirect = CitySelection.changeQuickRedirect;
            Class[] clsArr = {Integer.TYPE};
            if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 3410, clsArr, Void.TYPE).isSupported) {
                return;
            }
            for (int i = 0; i < slots.size(); i++) {
                if (i >= level) {
                    setCity(i, null);
                    if (i != level) {
                        slots.get(i).cities.clear();
                    }
                }
            }
        }

        /**
         * Setting level 0 also recomputes isMunicipality: true only when getMunicipality equals
         * the Integer 1; a null city sets it to false.
         */
        public void setCity(int level, CityInfo city) {
            ChangeQuickRedirect changeQuickRedirect = CitySelection.changeQuickRedirect;
            Class[] clsArr = {Integer.TYPE, CityInfo.class};
            if (PatchProxy.proxy(new Object[]{new Integer(level), city}, this, changeQuickRedirect, false, 3406, clsArr, Void.TYPE).isSupported) {
                return;
            }
            final CitySlot slot = getSlot(level);
            if (slot != null) {
                if (level == 0) { // 第一级，判断是否直辖市
                    this.isMunicipality = city != null && (Integer.valueOf(1)).equals(city.getMunicipality());
                }
                slot.city = city;
            }
        }

        /**
         * A null list is ignored and leaves the slot's previous contents; otherwise contents are
         * replaced in the same list object.
         */
        public void setCities(int level, List<CityInfo> cities) {
            ChangeQuickRedirect changeQuickRedirect = CitySelection.changeQuickRedirect;
            Class[] clsArr = {Integer.TYPE, List.class};
            if (PatchProxy.proxy(new Object[]{new Integer(level), cities}, this, changeQuickRedirect, false, 3405, clsArr, Void.TYPE).isSupported) {
                return;
            }
            final CitySlot slot = getSlot(level);
            if (slot != null && cities != null) {
                slot.cities.clear();
                slot.cities.addAll(cities);
            }
        }

        /**
         * Copies another selection slot by slot into this one, keeping this object's list
         * instances so adapters bound to them see the new data. Both selections must have the same
         * slot count, since the loop indexes the source with this one's indexes.
         */
        public void copyFrom(CitySelection selection) {
            ChangeQuickRedirect changeQuickRedirect = CitySelection.changeQuickRedirect;
            Class[] clsArr = {CitySelection.class};
            if (PatchProxy.proxy(new Object[]{selection}, this, changeQuickRedirect, false, 3400, clsArr, Void.TYPE).isSupported || selection == null) {
                return;
            }
            isMunicipality = selection.isMunicipality;
            for (int i = 0; i < slots.size(); i++) {
                final CitySlot slot = slots.get(i);
                final CitySlot newSlot = selection.slots.get(i);
                slot.city = newSlot.city;
                slot.cities.clear();
                if (newSlot.cities != null) {
                    slot.cities.addAll(newSlot.cities);
                }
            }
        }
    }

    /**
     * Lists one level's candidates on one page; the list reference comes from CitySelection, so
     * its contents change when that slot is refilled.
     */
    @NBSInstrumented
    public class CityItemAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<CityInfo> cities;
        private int level;

        public CityItemAdapter(List<CityInfo> cities, int level) {
            this.cities = cities;
            this.level = level;
        }

        /**
         * Row appearance depends on the shared selection at this adapter's level: the selected
         * city gets the icon and selected color, every other row clears the icon and uses the
         * unselected color, so recycled rows do not keep a stale check mark.
         */
        public void bindCity(CityViewHolder holder, int position) {
            ChangeQuickRedirect changeQuickRedirect = CityItemAdapter.changeQuickRedirect;
            Class[] clsArr = {CityViewHolder.class, Integer.TYPE};
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3391, clsArr, Void.TYPE).isSupported) {
                return;
            }
            final CityInfo city = cities.get(position);
            if (city != null) {
                holder.nameView.setText(city.getName());
                if (selection.isSelected(level, city)) {
                    holder.iconView.setImageDrawable(selectedIcon);
                    holder.nameView.setTextColor(selectedColor);
                } else {
                    holder.iconView.setImageDrawable(null);
                    holder.nameView.setTextColor(unselectedColor);
                }
                // Stores the city in the holder so the click handler knows which city the row
                // shows; rows with a null city keep their previous binding.
                holder.bind(city);
            }
        }

        /**
         * Each holder carries the adapter's level so its click handler knows which slot to update.
         */
        public CityViewHolder createHolder(ViewGroup parent, int viewType) {
            ChangeQuickRedirect changeQuickRedirect = CityItemAdapter.changeQuickRedirect;
            Class[] clsArr = {ViewGroup.class, Integer.TYPE};
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3390, clsArr, CityViewHolder.class);
            if (result.isSupported) {
                return (CityViewHolder) result.result;
            }
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View view = inflater.inflate(R.layout.h6, parent, false);
            return new CityViewHolder(view, level, this);
        }

        @Override
        public int getItemCount() {
            ChangeQuickRedirect changeQuickRedirect = CityItemAdapter.changeQuickRedirect;
            Class[] clsArr = new Class[0];
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3392, clsArr, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Size of the live list; UtilsRegistry.ListUtils.getSize is used rather than calling
            // size() on the list directly.
            return UtilsRegistry.ListUtils.getSize(cities);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            ChangeQuickRedirect changeQuickRedirect = CityItemAdapter.changeQuickRedirect;
            Class[] clsArr = {RecyclerView.ViewHolder.class, Integer.TYPE};
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3393, clsArr, Void.TYPE).isSupported) {
                return;
            }
            // The cast holds because onCreateViewHolder only produces holders through
            // createHolder.
            bindCity((CityViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ChangeQuickRedirect changeQuickRedirect = CityItemAdapter.changeQuickRedirect;
            Class[] clsArr = {ViewGroup.class, Integer.TYPE};
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3394, clsArr, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            return createHolder(parent, viewType);
        }
    }

    @NBSInstrumented
    public class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        TextView nameView;
        ImageView iconView;
        int level;
        CityInfo boundCity;

        public CityViewHolder(View itemView, int level, RecyclerView.Adapter adapter) {
            super(itemView);
            this.level = level;
            nameView = itemView.findViewById(R.id.pr);
            iconView = itemView.findViewById(R.id.ps);
            itemView.setOnClickListener(this);
        }

        public void bind(CityInfo city) {
            boundCity = city;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            ChangeQuickRedirect changeQuickRedirect = CityViewHolder.changeQuickRedirect;
            Class[] clsArr = {View.class};
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3399, clsArr, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            // Taken before any change so the tap can be told apart as a new choice or a repeat of
            // the current one.
            final CityInfo oriSelected = selection.getCity(level);
            // Rows whose bind received a null city do nothing on tap apart from the tracking
            // calls.
            if (boundCity != null) {
                // Decides the outcome after both branches: true moves to the next page, false ends
                // the pick and dismisses.
                boolean hasChildren = false;
                // Reference comparison: only the exact CityInfo object already stored counts as a
                // repeat tap. A new choice clears deeper levels, stores the city and, unless this
                // is the last level or a municipality's city with type value 2, loads its children
                // into level + 1.
                if (oriSelected != boundCity) {
                    // 选择城市不同，清除下级数据
                    selection.clearFrom(level);
                    // 选中当前城市
                    selection.setCity(level, boundCity);
                    // 是否有下级
                    if (level != levelCount - 1 && !(selection.isMunicipality && boundCity.getType().intValue() == 2)) {
                        // clearFrom already emptied level + 1, so if this returns null or nothing
                        // that page stays out of the count and the tap finishes the pick.
                        final List<CityInfo> children = CityQueryService.getInstance().getChildren(boundCity.getCode());
                        if (children != null && children.size() > 0) {
                            hasChildren = true;
                        }
                        // 下级设置数据
                        selection.setCities(level + 1, children);
                    }
                    // 刷新适配器数据
                    for (int i = 0; i < viewPager.getChildCount(); i++) {
                        // Notifies every RecyclerView page currently attached so selected icons
                        // and colors redraw; with three levels and an offscreen limit of 3, all
                        // created pages stay attached.
                        final View child = viewPager.getChildAt(i);
                        if (child instanceof RecyclerView) {
                            final RecyclerView childrv = (RecyclerView)child;
                            if (childrv.getAdapter() != null) {
                                childrv.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                    // Updates the page count after the lists changed, before the tab strip is
                    // repopulated from the new count and titles.
                    pageAdapter.notifyDataSetChanged();
                    tabLayout.populateTabs(false);
                } else {
                    // 判断是否已有下级数据
                    final List<CityInfo> children = selection.getCities(level + 1);
                    // Repeat tap: the next level's list from the earlier choice decides whether to
                    // move on or finish.
                    if (children != null && children.size() > 0) {
                        hasChildren = true;
                    }
                }
                // Example: tapping a province with 12 children at page 0 makes the count 2, so the
                // pager scrolls to page 1; a tap on the last page, or on a city with no children,
                // finishes.
                if (hasChildren) {
                    // 滚动到下级tab
                    if (viewPager.getCurrentItem() != pageAdapter.getCount() - 1) {
                        // Moves forward only when the current page is not the last; the pager
                        // animates to the next level.
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    }
                } else {
                    // 选完，回调
                    if (getCallbacks() != null) {
                        // Collects the chosen cities from level 0 downward, skipping empty levels,
                        // so a municipality's pick may yield fewer than levelCount entries.
                        List<CityInfo> selected = new ArrayList<>();
                        for (int i = 0; i < levelCount; i++) {
                            final CityInfo city = selection.getCity(i);
                            if (city != null) {
                                selected.add(city);
                            }
                        }
                        // Event code 2 carries the ordered list of chosen cities; it is sent only
                        // when callbacks are present, but the dialog is dismissed either way.
                        notifyEventWithData(2, selected);
                    }
                    dismissDialog();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Layout holding the tab strip, the close view and the ViewPager that bindView looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.h5;
    }

    @Override
    public void bindView(BaseDialog<HunterAddressVo> dialog, @NonNull View views) {
        ChangeQuickRedirect changeQuickRedirect = ChooseCityDialog.changeQuickRedirect;
        Class[] clsArr = {BaseDialog.class, View.class};
        if (PatchProxy.proxy(new Object[]{dialog, views}, this, changeQuickRedirect, false, 3378, clsArr, Void.TYPE).isSupported) {
            return;
        }
        selection = new CitySelection();
        // The config data is expected to be a HunterAddressVo; it may be null, which
        // buildSelection handles by preselecting nothing.
        address = (HunterAddressVo) getConfig().getData();
        pageLoaded = new SparseBooleanArray();
        // Starts every level unflagged, so pages created before preselection never auto-scroll.
        for (int i = 0; i < levelCount; i++) {
            pageLoaded.put(i, false);
        }
        selectedIcon = ContextCompat.getDrawable(getContext2(), R.drawable.abg);
        selectedColor = ContextCompat.getColor(getContext2(), R.color.hg);
        unselectedColor = ContextCompat.getColor(getContext2(), R.color.ib);
        tabLayout = views.findViewById(R.id.pu);
        tabLayout.setBold(false);
        views.findViewById(R.id.pq).setOnClickListener(this);
        viewPager = views.findViewById(R.id.pt);
        // Three offscreen pages on each side keeps all three level pages alive, which the refresh
        // loop in CityViewHolder.onClick relies on.
        viewPager.setOffscreenPageLimit(3);
        pageAdapter = new CityListPageAdapter();
        viewPager.setAdapter(pageAdapter);
        // The tab strip is linked after the adapter is set, so it can read the adapter's count and
        // titles.
        tabLayout.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Class[] clsArr = {Integer.TYPE};
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3385, clsArr, Void.TYPE).isSupported) {
                    return;
                }
                // Scrolls to the preselected row only on the first visit after preselection; the
                // flag is cleared so later visits keep the user's scroll position.
                if (pageLoaded.get(position)) {
                    pageLoaded.put(position, false);
                    // 滚动到当前选中的城市
                    final View child = viewPager.getChildAt(position);
                    if (child instanceof RecyclerView) {
                        // The index comes from the level's own list; -1 means no choice at that
                        // level and leaves the page at the top.
                        int index = selection.indexOfSelected(position);
                        if (index != -1) {
                            ((RecyclerView)child).scrollToPosition(index);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initViews() {
        ChangeQuickRedirect changeQuickRedirect = ChooseCityDialog.changeQuickRedirect;
        Class[] clsArr = new Class[0];
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3379, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Builds a preselected CitySelection off the main thread and applies it on the main
        // thread. subscribeOn(io) makes the just/map stage run on an I/O thread even though it
        // appears after observeOn, and observeOn(mainThread) delivers the result to the UI.
        rx.Observable.just(address).map(new Func1() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Fills levels in order and stops at the first id that does not match: province, then
            // city, then area. For a municipality the area level is neither selected nor listed.
            // When a level's id fails, the next level's list is still loaded from its parent's
            // children so the user can pick there.
            public CitySelection buildSelection(HunterAddressVo address) {
                NBSRunnableInstrumentation.preRunMethod(this);
                Class[] clsArr = {HunterAddressVo.class};
                PatchProxyResult result = PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 3388, clsArr, CitySelection.class);
                if (result.isSupported) {
                    CitySelection proxied = (CitySelection) result.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return proxied;
                }
                final CitySelection selection = new CitySelection();
                // With no top-level list the selection stays empty and the dialog ends up with
                // zero pages.
                final List<CityInfo> provinces = CityQueryService.getInstance().getTopLevel();
                if (provinces != null && provinces.size() > 0) {
                    selection.setCities(0, provinces);
                    if (address != null) {
                        // 设置省
                        boolean valid = false;
                        // Long.MAX_VALUE is the fallback passed to ParseUtil.toLong and marks a
                        // province id that gives no usable number; then nothing is preselected.
                        if (ParseUtil.toLong(address.getProvinceId(), Long.MAX_VALUE) != Long.MAX_VALUE) {
                            valid = selectCityFromList(0, provinces, address.getProvinceId(), selection);
                        }
                        if (valid) {
                            // Flags the page for the one-time scroll in onPageSelected; this runs
                            // on the I/O thread before the selection is applied.
                            pageLoaded.put(0, true);
                            // 设置市
                            valid = selectCityByCode(1, address.getProvinceId(), address.getCityId(), selection);
                            // selectCityByCode loads the province's children and picks the city id
                            // among them; on success that level's list is filled as well.
                            if (valid) {
                                pageLoaded.put(1, true);
                                // 设置区
                                final CityInfo province = selection.getCity(0);
                                // Only non-municipality provinces go on to the area level,
                                // matching how onClick stops a municipality's chain.
                                if (province != null && !(Integer.valueOf(1)).equals(province.getMunicipality())) {
                                    // Looks up the area among the selected city's children, using
                                    // the address's city id as the parent code.
                                    valid = selectCityByCode(2, address.getCityId(), address.getAreaId(), selection);
                                    if (valid) {
                                        pageLoaded.put(2, true);
                                    } else {
                                        // Area id not found: the area page is still filled with
                                        // the city's children so the user can choose one.
                                        selection.setCities(2, CityQueryService.getInstance().getChildren(selection.getCity(1).getCode()));
                                    }
                                }
                            } else {
                                // City id not found: only the province stays chosen and page 1 is
                                // filled with its children.
                                selection.setCities(1, CityQueryService.getInstance().getChildren(selection.getCity(0).getCode()));
                            }
                        }
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
                return selection;
            }

            @Override
            public Object call(Object o) {
                NBSRunnableInstrumentation.preRunMethod(this);
                Class[] clsArr = {Object.class};
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 3389, clsArr, Object.class);
                if (result.isSupported) {
                    Object proxied = result.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return proxied;
                }
                CitySelection selection = buildSelection((HunterAddressVo) o);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return selection;
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.functions.Action1() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void applySelection(CitySelection selection) {
                NBSRunnableInstrumentation.preRunMethod(this);
                Class[] clsArr = {CitySelection.class};
                if (PatchProxy.proxy(new Object[]{selection}, this, changeQuickRedirect, false, 3386, clsArr, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // Copies into the existing dialog selection instead of replacing it, so the pages
                // and the item adapters keep pointing at the same slot lists.
                ChooseCityDialog.this.selection.copyFrom(selection);
                tabLayout.populateTabs(false);
                pageAdapter.notifyDataSetChanged();
                // Opens on the deepest filled level. Example: province, city and area lists filled
                // gives count 3 and page 2; only provinces gives page 0.
                final int pos = pageAdapter.getCount() - 1;
                // With at most one page, the first tab text is recolored with the selected color;
                // the null check covers a tab strip with no tabs.
                if (pos <= 0 && tabLayout.getTabTextView(0) != null) {
                    tabLayout.getTabTextView(0).setTextColor(UtilsRegistry.ResourceUtils.getColor(R.color.hg));
                }
                // Clamps to 0 when there are no pages, where pos would be -1.
                viewPager.setCurrentItem(pos >= 0? pos : 0);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }

            @Override
            public void call(Object o) {
                NBSRunnableInstrumentation.preRunMethod(this);
                Class[] clsArr = {Object.class};
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 3387, clsArr, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // The mapped value from the Func1 is always a CitySelection, so the cast matches
                // what buildSelection returns.
                applySelection((CitySelection) o);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Loads the children of parentCode and selects the one matching code at the given level.
     * Returns false when parentCode does not parse to a number, using Long.MAX_VALUE as the
     * fallback marker.
     */
    private boolean selectCityByCode(int level, String parentCode, String code, CitySelection selection) {
        ChangeQuickRedirect changeQuickRedirect = ChooseCityDialog.changeQuickRedirect;
        Class[] clsArr = {Integer.TYPE, String.class, String.class, CitySelection.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level), parentCode, code, selection}, this, changeQuickRedirect, false, 3380, clsArr, Boolean.TYPE);
        if (!result.isSupported) {
            long parentId = ParseUtil.toLong(parentCode, Long.MAX_VALUE);
            if (parentId != Long.MAX_VALUE) {
                final List<CityInfo> cities = CityQueryService.getInstance()
                    .getChildren(parentId);
                return selectCityFromList(level, cities, code, selection);
            }
            return false;
        }
        return (Boolean) result.result;
    }

    /**
     * Picks the first city whose code, turned into a string, equals itemCode, and stores it at the
     * level. Success is judged by the slot's city after the loop, so a city already set at that
     * level also counts. The level's list is filled from cities only when the slot has none yet,
     * which keeps the province list set earlier.
     */
    private boolean selectCityFromList(int level, List<CityInfo> cities, String itemCode,
        CitySelection selection) {
        ChangeQuickRedirect changeQuickRedirect = ChooseCityDialog.changeQuickRedirect;
        Class[] clsArr = {Integer.TYPE, List.class, String.class, CitySelection.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level), cities, itemCode, selection}, this, changeQuickRedirect, false, 3381, clsArr, Boolean.TYPE);
        if (!result.isSupported) {
            if (cities != null && cities.size() > 0 && itemCode != null) {
                for (CityInfo city : cities) {
                    if (city == null || !itemCode.equals(String.valueOf(city.getCode()))) {
                        continue;
                    }
                    selection.setCity(level, city);
                    break;
                }
                if (selection.getCity(level) != null) {
                    final List<CityInfo> existCity = selection.getCities(level);
                    if (existCity == null || existCity.size() == 0) {
                        selection.setCities(level, cities);
                    }
                    return true;
                }
            }
            return false;
        }
        return (Boolean) result.result;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        ChangeQuickRedirect changeQuickRedirect = ChooseCityDialog.changeQuickRedirect;
        Class[] clsArr = {View.class};
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3377, clsArr, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Only the view with id pq calls dismissDialog. Other clicks are only tracked.
        if (v.getId() == R.id.pq) {
            // Any other view that uses this dialog as its listener is only tracked and leaves the
            // dialog open.
            dismissDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Maps each filled level to a page and the chosen city's name to the tab title.
     */
    public class CityListPageAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        CityListPageAdapter() {
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public void destroyItem(ViewGroup container, int position, Object object) {
            ChangeQuickRedirect changeQuickRedirect = CityListPageAdapter.changeQuickRedirect;
            Class[] clsArr = {ViewGroup.class, Integer.TYPE, Object.class};
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 3397, clsArr, Void.TYPE).isSupported) {
                return;
            }
            // Pages are the views themselves, so destroying one just removes it from the pager.
            container.removeView((View) object);
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public int getCount() {
            ChangeQuickRedirect changeQuickRedirect = CityListPageAdapter.changeQuickRedirect;
            Class[] clsArr = new Class[0];
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3396, clsArr, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Grows and shrinks as levels are filled and cleared; changes take effect only after
            // notifyDataSetChanged.
            return selection.getFilledLevelCount();
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public CharSequence getPageTitle(int position) {
            ChangeQuickRedirect changeQuickRedirect = CityListPageAdapter.changeQuickRedirect;
            Class[] clsArr = {Integer.TYPE};
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3395, clsArr, CharSequence.class);
            // Falls back to the selection's title, which is the chosen name or the placeholder for
            // an unpicked level.
            return !result.isSupported ? selection.getTitle(position) : (CharSequence) result.result;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public Object instantiateItem(ViewGroup container, int position) {
            ChangeQuickRedirect changeQuickRedirect = CityListPageAdapter.changeQuickRedirect;
            Class[] clsArr = {ViewGroup.class, Integer.TYPE};
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 3398, clsArr, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // Each page gets a new RecyclerView bound to the live list of its level.
            final List<CityInfo> cities = selection.getCities(position);
            // A new adapter is created per page, bound to that level's live list and to the page
            // index as its level.
            ZZRecyclerView rv = new ZZRecyclerView(container.getContext());
            rv.setLayoutManager(new LinearLayoutManager(container.getContext()));
            rv.setAdapter(new CityItemAdapter(cities, position));
            rv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(rv);
            // The view is returned as the page key, which isViewFromObject matches by identity.
            return rv;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public boolean isViewFromObject(View view, Object object) {
            // Identity check, because instantiateItem returns the page view itself as its key.
            return view == object;
        }
    }
}
