/*
 * Pages sub-app entries four per page for a ViewPager. Each page is a LinearLayout filled with one
 * card per entry, showing the title, a status label tinted from the status's bgColor and a button
 * that routes to the entry's jumpUrl. getCount returns pageCount, and instantiateItem reads
 * entries at position × 4 + i, so pageCount, lastPageItemCount and subAppList must agree.
 * isViewFromObject works because instantiateItem returns the page view itself as the key object.
 */
package com.ralsavex.hunter.bussiness.mine.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.mine.vo.GetMyProfileVo;
import com.ralsavex.zzrouter.api.RouterEntry;

import java.util.ArrayList;
import java.util.List;

public class MyselfBuisnessPageAdapter extends PagerAdapter {


    /**
     * Number of pages; instantiateItem treats the last index, pageCount - 1, as the partial page.
     */
    private int pageCount;
    /**
     * Entry count on the final page, which must fit within the entries left after the full pages
     * or the list lookup throws.
     */
    private int lastPageItemCount;
    private List<GetMyProfileVo.CertificationInfo.SubApp> subAppList = new ArrayList<>();

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout layout = (LinearLayout) View.inflate(container.getContext(), R.layout.ch, null);
        // every page but the last holds 4 items
        int itemCount = position < pageCount - 1 ? 4 : lastPageItemCount;
        // With 10 entries and pageCount 3, pages 0 and 1 hold 4 entries each, and page 2 holds
        // lastPageItemCount 2, reading indices 8 and 9.
        for (int i = 0; i < itemCount; i++) {
            // A null entry is skipped, leaving that page with fewer cards.
            final GetMyProfileVo.CertificationInfo.SubApp subApp = subAppList.get(position * 4 + i);
            if (subApp != null) {
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.kf, container, false);
                TextView businessNameTxt = view.findViewById(R.id.om);
                TextView businessStateTxt = view.findViewById(R.id.ok);
                TextView businessDescription = view.findViewById(R.id.nq);
                TextView toDetailBtn = view.findViewById(R.id.a6x);

                businessNameTxt.setText(Html.fromHtml(subApp.title));
                if (subApp.status != null) {
                    // The same status title feeds both the description and the state label.
                    businessDescription.setText(Html.fromHtml(subApp.status.title));
                }
                if (subApp.status != null) {
                    // Falls back to black when bgColor cannot be parsed, since Color.parseColor
                    // throws on malformed input.
                    int color = Color.BLACK;
                    try {
                        color = Color.parseColor(subApp.status.bgColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    businessStateTxt.setText(Html.fromHtml(subApp.status.title));
                    businessStateTxt.setTextColor(color);
                    Drawable drawable = businessStateTxt.getBackground();
                    if (drawable instanceof GradientDrawable) {
                        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                        gradientDrawable.setColor(color);
                        // An alpha of 26 out of 255 makes the label background about 10% opaque,
                        // in the same colour as its text.
                        gradientDrawable.setAlpha(26);
                    }
                }
                toDetailBtn.setText(Html.fromHtml(subApp.btnTitle));
                // Resetting the text from toString drops the spans Html.fromHtml produced, keeping
                // only the characters.
                toDetailBtn.setText(toDetailBtn.getText().toString());
                toDetailBtn.setVisibility(View.VISIBLE);

                toDetailBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each listener captures its own final subApp, so a button routes to its
                        // own entry's jumpUrl.
                        RouterEntry.parse(subApp.jumpUrl).navigate(v.getContext());
                    }
                });
                layout.addView(view);
            }
        }
        container.addView(layout);
        // The returned page view is the object that isViewFromObject compares against.
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
