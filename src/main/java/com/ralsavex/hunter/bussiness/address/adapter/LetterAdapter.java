/*
 * Turns a list of region rows into an alphabetical list for a sectioned ListView. The constructor
 * runs buildLetterList once. Rows become type-0 entries keyed by the upper-cased first letter of
 * their pinyin and are sorted. Unless the view-type count is 1, a type-1 header entry is inserted
 * before each run of the same letter. getView picks the header or row binder by type, isEnabled
 * makes headers unclickable, and getPositionForLetter maps an index letter to its header's
 * position.
 */
package com.ralsavex.hunter.bussiness.address.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.address.city.LetterComparator;
import com.ralsavex.hunter.bussiness.address.db.CityInfo;
import com.ralsavex.hunter.bussiness.address.vo.LetterVo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.listview.PinnedSectionListView;

import app.lib.util.AppHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 字母索引适配器
 *
 * 数据转换见 {@link #buildLetterList(List)}
 */
public class LetterAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionItem {

    /**
     * Patch hook for this class; a supported patch result replaces the body of each proxied
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Type 1 is the header type assigned in buildLetterList, so PinnedSectionListView treats
     * exactly the header entries as sections.
     */
    @Override
    public boolean isSectionType(int viewType) {
        return viewType == 1;
    }

    /**
     * Null when the source list was null or empty; getCount and getPositionForLetter handle that
     * case.
     */
    private List<LetterVo> items;

    /**
     * Read by buildLetterList during construction, so the initializer's 2 decides whether headers
     * are built. Calling setViewTypeCount afterwards only changes getViewTypeCount.
     */
    private int viewTypeCount = 2;

    public LetterAdapter(List<CityInfo> srcData) {
        items = buildLetterList(srcData);
    }

    private ArrayList<LetterVo> buildLetterList(List<CityInfo> origin) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{origin}, this, changeQuickRedirect, false, 3352,
                new Class[]{List.class}, ArrayList.class);

        if (proxy.isSupported) {
            return (ArrayList<LetterVo>) proxy.result;
        }

        // Returning null instead of an empty list leaves items null, which getCount turns into
        // zero rows.
        if (origin == null || origin.size() == 0) {
            return null;
        }
        ArrayList<LetterVo> resultList = new ArrayList<>(origin.size());
        for (int i = 0, size = origin.size(); i < size; ++i) {
            CityInfo city = origin.get(i);
            final String pinyin = city.getPinyin();// 拼音
            LetterVo vo;
            // Rows without pinyin get an empty letter, so they form one group keyed by the empty
            // string.
            if (TextUtils.isEmpty(pinyin)) {
                vo = new LetterVo(0, city.getName(),
                        "", "", city);

            } else {
                // Only the first pinyin character becomes the index letter, upper-cased; for
                // example, pinyin beijing gives letter B.
                vo = new LetterVo(0, city.getName(), pinyin.substring(0, 1).toUpperCase(), pinyin,
                        city);

            }
            resultList.add(vo);
        }

        // Sorting must come before grouping, because a header is added only when a row's letter
        // differs from the previous row's. Rows of one letter that were not adjacent would each
        // start a new header.
        Collections.sort(resultList, new LetterComparator());


        // 只有一种视图类型时不分组
        if (viewTypeCount == 1) {
            return resultList;
        }
        // 分组
        ArrayList<LetterVo> groupedList = new ArrayList<>();
        // Starting from the empty string means rows with an empty letter that sort to the front
        // get no header, while the first lettered row always gets one.
        String letter = "";
        LetterVo letterHeader;
        for (int i = 0; i < resultList.size(); i++) {
            LetterVo vo = resultList.get(i);
            // 如果是一个新字母，就组装成一个LetterVo加入到新的集合
            final String rowLetter = vo.getLetter();
            if (!letter.equals(rowLetter)) {
                letter = rowLetter;
                // Header entries carry the letter in every text slot and no city. With sorted
                // letters B, B, C the result is: header B, row B, row B, header C, row C.
                letterHeader = new LetterVo(1, letter, letter, letter, null);
                groupedList.add(letterHeader);
            }
            groupedList.add(vo);
        }

        // The sorted list is only scratch space once groupedList holds every entry.
        resultList.clear();
        return groupedList;
    }

    /**
     * Binds a type-0 entry. The view hidden here stays hidden on reuse, because ListView only
     * hands back a convertView made for the same view type.
     */
    private View getItemView(LetterVo item, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, convertView, parent}, this,
                changeQuickRedirect, false, 3349, new Class[]{LetterVo.class, View.class, ViewGroup.class},
                View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }

        LetterViewHolder vh;
        if (convertView == null) {
            vh = new LetterViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.ay, parent, false);
            vh.textView = convertView.findViewById(R.id.dj);
            convertView.findViewById(R.id.di).setVisibility(View.GONE);
            convertView.setTag(vh);
        } else {
            vh = (LetterViewHolder) convertView.getTag();
        }
        vh.textView.setText(item.getText());

        return convertView;
    }

    /**
     * Binds a type-1 header with the same layout and hidden view as a row, but shows the letter
     * instead of the text.
     */
    private View getLetterHeaderView(LetterVo item, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, convertView, parent}, this,
                changeQuickRedirect, false, 3350, new Class[]{LetterVo.class, View.class, ViewGroup.class},
                View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }

        LetterViewHolder indexHolder;
        if (convertView == null) {
            indexHolder = new LetterViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.ay, parent, false);
            indexHolder.textView = convertView.findViewById(R.id.dj);
            convertView.findViewById(R.id.di).setVisibility(View.GONE);
            convertView.setTag(indexHolder);
        } else {
            indexHolder = (LetterViewHolder) convertView.getTag();
        }
        indexHolder.textView.setText(item.getLetter());
        return convertView;
    }

    /**
     * Does not rebuild items, so any headers built at construction stay in the list.
     */
    public void setViewTypeCount(int viewTypeCount) {
        this.viewTypeCount = viewTypeCount;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                3346, new Class[]{}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this,
                changeQuickRedirect, false, 3347, new Class[]{int.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }

        // Would throw if items were null, but then getCount is zero and ListView asks for no
        // positions.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this,
                changeQuickRedirect, false, 3344, new Class[]{int.class}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        // Returns 0 for city rows and 1 for headers, both below the default view-type count of 2.
        return items.get(position).getType();
    }

    @Override
    public boolean isEnabled(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this,
                changeQuickRedirect, false, 3345, new Class[]{int.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // Headers cannot be selected or clicked; only city rows are enabled.
        return items.get(position).getType() != 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position, convertView, parent}, this,
                changeQuickRedirect, false, 3348, new Class[]{int.class, View.class, ViewGroup.class},
                View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }

        LetterVo item = items.get(position);
        // Dispatching on the entry type lets headers and rows each recycle only views of their own
        // kind.
        return item.getType() == 1 ?
                getLetterHeaderView(item, convertView, parent) : getItemView(item, convertView, parent);
    }

    /**
     * vh of每个item
     */
    public class LetterViewHolder {
        ZZTextView textView;

        LetterViewHolder() {
        }
    }

    /**
     * 获取第一个对应字母索引的位置
     * @param letter 字母
     * @return 位置
     */
    public int getPositionForLetter(String letter) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{letter}, this,
                changeQuickRedirect, false, 3351, new Class[]{String.class}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        // -1 means no match: an empty letter, no items, or no header with that letter.
        int section = -1;
        if (TextUtils.isEmpty(letter) || AppHolder.CollectionUtils.isEmpty(items)) {
            return section;
        }
        for (int i = 0; i < items.size(); ++i) {
            LetterVo vo = items.get(i);
            // Only header entries are compared, case-insensitively, so b finds header B. Without
            // headers (view-type count 1) the result is always -1.
            if (vo.getType() == 1 && letter.equalsIgnoreCase(vo.getLetter())) {
                return i;
            }
        }

        return section;
    }


}
