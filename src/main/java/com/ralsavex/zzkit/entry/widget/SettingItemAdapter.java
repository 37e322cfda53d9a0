/*
 * Recycler adapter that inflates the same row layout for every item and binds SettingItem data
 * through SettingItemViewHolder. The holder overrides the base binder's findViews, bindData and
 * onItemViewClick. bindData casts the data and hands it to bindItem, which shows or hides the
 * switch, icon and text per item. Clicks run the base handler, then the item click listener.
 * Switch toggles write the new state back into the item and go to the checked listener when one is
 * set.
 */
package com.ralsavex.zzkit.entry.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.zzkit.entry.widget.recyclerview.AbsRecyclerAdapter;
import com.ralsavex.zzkit.entry.widget.recyclerview.AbsViewBinder;

public class SettingItemAdapter extends AbsRecyclerAdapter<AbsViewBinder<SettingItem>, SettingItem> {

    /**
     * Holders read this field at click time rather than copying it, so replacing it also affects
     * rows that are already bound.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Read inside each switch callback at toggle time, and when it is null a toggle only updates
     * the item.
     */
    private OnItemCheckedChangeListener itemCheckedListener;

    public SettingItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(LayoutInflater inflater, ViewGroup parent, int inflateLayoutID) {
        // inflateLayoutID is ignored, so every view type gets zk_item_setting, and passing false
        // leaves attaching the row to the RecyclerView.
        return inflater.inflate(R.layout.zk_item_setting, parent, false);
    }

    @Override
    public AbsViewBinder<SettingItem> createViewHolder(View itemView, int viewType) {
        // viewType is ignored as well, so every row gets the same holder class.
        return new SettingItemViewHolder(itemView);
    }

    public class SettingItemViewHolder extends AbsViewBinder {

        private CheckBox menuSwitch;
        private TextView descText;
        private ImageView rightIcon;
        private TextView rightDesc;

        public SettingItemViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void findViews() {
            // These cached views must be set before bindItem runs, because bindItem uses them
            // without null checks.
            menuSwitch = (CheckBox) getView(R.id.menu_switch);
            descText = (TextView) getView(R.id.desc);
            rightIcon = (ImageView) getView(R.id.right_icon);
            rightDesc = (TextView) getView(R.id.right_desc);
        }

        @Override
        public void bindData(Object data) {
            SettingItem item = (SettingItem) data;
            bindItem(item);
        }

        public void bindItem(SettingItem item) {
            descText.setText(item.titleRes);
            // Views for fields an item lacks are hidden, so a recycled row shows only this
            // item's fields.
            menuSwitch.setOnCheckedChangeListener(null);
            // The listener was cleared above before setChecked, so restoring a recycled row's
            // state does not fire the previous item's callback or write into that item.
            if (item.checkable) {
                menuSwitch.setVisibility(View.VISIBLE);
                menuSwitch.setChecked(item.checked);
                menuSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Reports the toggle to the auto-tracking SDK before the item and listener
                        // are updated.
                        AutoTrackClick.INSTANCE.autoTrackOnCheckedChanged(buttonView, isChecked);
                        // Writing the state back into the item means a later rebind of this row
                        // restores the toggled value instead of the old one.
                        item.checked = isChecked;
                        if (itemCheckedListener != null) {
                            // The switch itself is passed as the view, not the whole row.
                            itemCheckedListener.onItemCheckedChanged(menuSwitch, item, isChecked);
                        }
                    }
                });
            } else {
                menuSwitch.setVisibility(View.GONE);
            }

            // Zero means no icon, since valid Android resource IDs are never 0.
            if (item.rightIconRes != 0) {
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(item.rightIconRes);
            } else {
                rightIcon.setVisibility(View.GONE);
            }

            // Both null and empty strings hide the right-hand text.
            if (!TextUtils.isEmpty(item.rightDesc)) {
                rightDesc.setVisibility(View.VISIBLE);
                rightDesc.setText(item.rightDesc);
            } else {
                rightDesc.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemViewClick(View v, Object data) {
            handleItemClick(v, (SettingItem) data);
        }

        public void handleItemClick(View view, SettingItem item) {
            // Base click handling runs first, then the adapter listener, and a null listener just
            // skips the callback.
            super.onItemViewClick(view, item);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, item);
            }
        }
    }

    /**
     * Replaces any earlier listener, and passing null stops click callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SettingItem item);
    }

    public interface OnItemCheckedChangeListener {
        void onItemCheckedChanged(View view, SettingItem item, boolean isChecked);
    }

}
