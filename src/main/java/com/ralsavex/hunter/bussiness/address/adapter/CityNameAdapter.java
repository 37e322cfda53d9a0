/*
 * Shows each region row's name in a single text view, using the list and context held by
 * BaseCityAdapter. getView inflates the row layout only when no recycled view is given and stores
 * a holder in the view's tag. On reuse it only rebinds the name.
 */
package com.ralsavex.hunter.bussiness.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.address.db.CityInfo;
import com.ralsavex.uilib.common.ZZTextView;

import java.util.List;

public class CityNameAdapter extends BaseCityAdapter<CityInfo> {

    /**
     * Separate patch hook for this subclass, consulted at the top of getView.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 省市县适配器.
     *
     * @param context  Context
     * @param _dataSet List<CityInfo>
     */
    public CityNameAdapter(Context context, List<CityInfo> _dataSet) {
        super(context, _dataSet);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                changeQuickRedirect, false, 3343, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }

        // Position comes from ListView and is below getCount, so items is non-null here.
        String name = items.get(position).getName();
        CityViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new CityViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.ay, parent, false);
            viewHolder.textView = convertView.findViewById(R.id.dj);
            // The tag carries the holder so a recycled row skips findViewById. The else branch
            // relies on every view passed back having been created by this branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CityViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(name);
        return convertView;
    }


    /**
     * Inner non-static class, so each holder also keeps a reference to its adapter. The private
     * constructor limits creation to this adapter.
     */
    public class CityViewHolder {
        ZZTextView textView;

        private CityViewHolder() {
        }
    }


}
