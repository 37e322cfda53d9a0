/*
 * Supplies the filter strip's item views from the filter list held by FilterManager. getView
 * inflates or reuses an item view, tags it with its filter and calls bindItem, which sets the
 * icon, the spaced label and the highlight for selectedPosition. A tap is reported through
 * setSelectedItem, which moves the highlight by repainting the previous selectedView and the new
 * view directly instead of rebinding the list.
 */
package com.dortefen.recorder.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.api.filter.BaseFilterDes;
import com.ralsavex.hunter.R;
import com.dortefen.video.filterIcon.AsyncLoadFilterIcon;

import java.util.Vector;

/**
 * 滤镜adapter
 */
@NBSInstrumented
public class FilterAdapter extends BaseAdapter {
    private Context mContext;
    private Vector<BaseFilterDes> filters;
    /**
     * Index of the highlighted item; it starts at 0, so the first filter is highlighted until
     * another is chosen.
     */
    private int selectedPosition = 0;
    private View selectedView;
    /**
     * Decoded once, from the icon of the first filter bound, and then passed to every
     * AsyncLoadFilterIcon.loadBitmap call.
     */
    private Bitmap iconBitmap;

    /**
     * 滤镜列表
     */
    public FilterAdapter(Context context) {
        super();
        mContext = context;
        filters = FilterManager.getFilterGroups().get(1).filters;
        // The adapter keeps this Vector reference, so getCount and bindItem read its current
        // contents.
        filters = FilterManager.getFilters();
    }

    /**
     * 绑定item并标记选中状态
     */
    private void bindItem(View dt, int position) {
        if (position < 0 || (null != filters && position > filters.size())) {
            return;
        }
        ImageView filter_icon = (ImageView) dt.findViewById(R.id.filter_icon);
        RelativeLayout filter_icon_bg = (RelativeLayout) dt.findViewById(R.id.filter_icon_bg);
        TextView filter_NAME = (TextView) dt.findViewById(R.id.name);
        // The view bound at the selected position becomes selectedView, so setSelectedItem can
        // later clear its highlight without searching the list.
        if (position == selectedPosition) {
            selectedView = dt;
            filter_icon_bg.setBackgroundResource(FilterManager.selectedBackgroundId);
            filter_NAME.setTextColor(mContext.getResources().getColor(FilterManager.selectedTextColorId));
        } else {
            filter_NAME.setTextColor(mContext.getResources().getColor(R.color.wbvs_white));
            filter_icon_bg.setBackgroundResource(0);
        }
        BaseFilterDes filter = filters.get(position);
        if (iconBitmap == null) {
            iconBitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), filter.iconId);
        }
        AsyncLoadFilterIcon.loadBitmap(filter.filter_tag, filter_icon, filter.id, iconBitmap, mContext.getResources());
        String name = filter.label;
        // Two-character labels get a space between the characters, e.g. "AB" becomes "A B"; labels
        // of any other length are shown unchanged.
        if (name.length() == 2) {
            name = name.substring(0, 1) + " " + name.substring(1, 2);
        }
        filter_NAME.setText(name);
    }

    public void setSelectedItem(View dt, int position) {
        // -1 means no position, and a tap on the already selected item changes nothing, so both
        // return before any view is touched.
        if (position == -1 || selectedPosition == position) {
            return;
        }
        selectedPosition = position;
        // The old highlight is cleared first; selectedView is null only before any selected item
        // has been bound or chosen.
        if (selectedView != null) {
            selectedView.findViewById(R.id.filter_icon_bg).setBackgroundResource(0);
            ((TextView) selectedView.findViewById(R.id.name)).setTextColor(mContext.getResources().getColor(R.color.wbvs_white));
        }
        selectedView = dt;
        dt.findViewById(R.id.filter_icon_bg).setBackgroundResource(FilterManager.selectedBackgroundId);
        ((TextView) selectedView.findViewById(R.id.name)).setTextColor(mContext.getResources().getColor(FilterManager.selectedTextColorId));

    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the filter; callers reach the filter through the view
        // tag set in getView.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Positions past the end get -1 instead of throwing.
        if (position < filters.size()) {
            return filters.get(position).getId();
        }

        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            try {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.wbvs_filter_item, parent, false);
            } catch (Exception e) {
                // If inflation throws, null is returned in place of a view.
                return null;
            }
        }
        convertView.setSelected(false);
        if (position == selectedPosition) {
            convertView.setSelected(true);
        } else {
            convertView.setSelected(false);
        }
        // Positions past the end of the list get the bare view, with no tag and no binding.
        if (position >= filters.size()) {
            return convertView;
        }
        convertView.setSoundEffectsEnabled(false);
        // The tag carries the filter to OnEffectItemClickListener, which ignores views without a
        // BaseFilterDes tag.
        convertView.setTag(filters.get(position));
        bindItem(convertView, position);
        return convertView;
    }
}
