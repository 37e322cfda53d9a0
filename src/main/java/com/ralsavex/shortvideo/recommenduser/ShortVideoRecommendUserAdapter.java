/*
 * Turns a list of ShortVideoFollowUser items into FollowUserHolder rows on top of the shared home
 * item adapter. The listener from setHolderListener is handed to each holder as it is created, and
 * bindCustomViewHolder fills a holder with the user at its position, passing null as the video
 * item.
 */
package com.ralsavex.shortvideo.recommenduser;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.shortvideo.home.adapter.FollowUserHolder;
import com.ralsavex.shortvideo.home.adapter.ShortVideoHomeItemAdapter;
import com.ralsavex.shortvideo.home.bean.ShortVideoFollowUser;

import java.util.List;

public class ShortVideoRecommendUserAdapter extends ShortVideoHomeItemAdapter<ShortVideoFollowUser> {

    public ShortVideoRecommendUserAdapter(Context context, List<ShortVideoFollowUser> items) {
        super(context, items);
    }

    public FollowUserHolder.OnFollowUserActionListener holderListener;

    public void setHolderListener(FollowUserHolder.OnFollowUserActionListener holderListener) {
        this.holderListener = holderListener;
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        FollowUserHolder holder = new FollowUserHolder(parent.getContext());
        // Holders get the listener value current at creation, so a later setHolderListener call
        // does not reach holders already made.
        holder.setListener(holderListener);
        return holder;
    }

    @Override
    public void bindCustomViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShortVideoFollowUser followUser = items.get(position);
        // A null entry is skipped, so a recycled holder keeps whatever it showed before.
        if (followUser != null) {
            FollowUserHolder followUserHolder = (FollowUserHolder) holder;
            followUserHolder.bind(null, followUser, position);
        }
    }
}
