/*
 * Renders one recommended-user row: avatar, nickname, a reason line, a follow button and up to
 * three video thumbnails, and turns taps on them into callbacks or navigation. The constructor
 * inflates the layout, builds four corner shapes from one 5dp radius and wires every click handler
 * once. bind() then stores the row's data in view tags, and those handlers read the tags back at
 * click time. Name, avatar and reason carry the uid and open the person page through the router.
 * The follow button and thumbnails pass their tagged objects to the OnFollowUserActionListener
 * given to setListener.
 */
package com.ralsavex.shortvideo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.home.bean.ShortVideoFollowUser;
import com.ralsavex.shortvideo.home.bean.ShortVideoInfo;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;
import app.router.core.RouteHelper;

import java.util.List;

public class FollowUserHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView iconView;
    public TextView nameView;
    public TextView locationView;
    public TextView followButton;
    public View picsContainer;
    public SimpleDraweeView pic1View;
    public SimpleDraweeView pic2View;
    public SimpleDraweeView pic3View;
    /**
     * Receives follow and thumbnail taps; while it is null those taps are only click-tracked and
     * reach no callback.
     */
    public OnFollowUserActionListener listener;

    /**
     * Corner shapes shared by the thumbnails and built once per holder; bind() picks one of these
     * per slot by how many videos the user has.
     */
    private RoundingParams leftRounding;
    private RoundingParams rightRounding;
    private RoundingParams noRounding;
    private RoundingParams fullRounding;
    /**
     * Corner radius in pixels, converted from 5dp for the current display.
     */
    int radius;


    public FollowUserHolder(Context context) {
        // Inflated with a null parent, so the root view is not attached here and its XML layout
        // attributes are not turned into layout params.
        super(LayoutInflater.from(context).inflate(R.layout.adapter_short_video_home_follow_user, null));
        radius = ServiceLocator.display().dp2px(5.0F);
        // fromCornersRadii takes top-left, top-right, bottom-right, bottom-left, so leftRounding
        // rounds only the left edge and rightRounding only the right edge; at a density of 2 the
        // 5dp radius becomes 10px.
        leftRounding = RoundingParams.fromCornersRadii(radius, 0, 0, radius);
        rightRounding = RoundingParams.fromCornersRadii(0, radius, radius, 0);
        noRounding = RoundingParams.fromCornersRadii(0, 0, 0, 0);
        fullRounding = RoundingParams.fromCornersRadius(radius);

        iconView = (SimpleDraweeView) itemView.findViewById(R.id.short_video_home_follow_user_icon);
        nameView = (TextView) itemView.findViewById(R.id.short_video_home_follow_user_name);
        locationView = (TextView) itemView.findViewById(R.id.short_video_home_follow_user_location);
        followButton = (TextView) itemView.findViewById(R.id.short_video_home_follow_user_follow);
        // Reads the tags bind() writes on this button: the default tag is the item, view_tag the
        // position and view_tag_1 the user. Nothing reaches the listener unless the position is an
        // Integer, but the item and the user may arrive as null.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                Object tag = v.getTag();
                Object positionObj = v.getTag(R.string.view_tag);
                Object shortVideoFollowUserTag = v.getTag(R.string.view_tag_1);
                if (positionObj instanceof Integer) {
                    int position = (Integer) positionObj;
                    ShortVideoItemVo shortVideoItemVo = null;
                    if (tag != null) {
                        shortVideoItemVo = (ShortVideoItemVo) v.getTag();
                    }

                    ShortVideoFollowUser shortVideoFollowUser = null;
                    if (shortVideoFollowUserTag != null) {
                        shortVideoFollowUser = (ShortVideoFollowUser) shortVideoFollowUserTag;
                    }

                    if (listener != null) {
                        listener.onFollowClick(shortVideoItemVo, shortVideoFollowUser, position);
                    }
                }
            }
        });
        // Name, avatar and reason all open the same person page, and each one relies on bind()
        // having tagged it with the uid.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                jumpToPersonHome(v);
            }
        });
        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                jumpToPersonHome(v);
            }
        });
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                jumpToPersonHome(v);
            }
        });

        // All three thumbnails share dispatchPicClick, which reads back the tags bindPic stored on
        // the tapped slot.
        picsContainer = itemView.findViewById(R.id.short_video_home_follow_user_pics);
        pic1View = (SimpleDraweeView) itemView.findViewById(R.id.short_video_home_follow_user_pic1);
        pic1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                dispatchPicClick(v);
            }
        });
        pic2View = (SimpleDraweeView) itemView.findViewById(R.id.short_video_home_follow_user_pic2);
        pic2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                dispatchPicClick(v);
            }
        });
        pic3View = (SimpleDraweeView) itemView.findViewById(R.id.short_video_home_follow_user_pic3);
        pic3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                dispatchPicClick(v);
            }
        });
    }

    // The view's tag holds the user's uid
    private void jumpToPersonHome(View view) {
        Object tag = view.getTag();
        // A view that was never bound, or whose tag is not a String uid, only gets its tap tracked
        // and navigates nowhere.
        if (tag instanceof String) {
            RouteHelper.newJumpBus().setTradeLine("core").setPageType("personHome").setAction("jump")
                    .putString("uid", (String) tag)
                    .putString("jumpFrom", "20").navigate(view.getContext());
        }
    }

    // Tags are set in bindPic: user, video info and position
    private void dispatchPicClick(View v) {
        // Unlike the follow button, a thumbnail keeps the user in its default tag and the position
        // under view_tag_1. A reset slot has all three tags null, so the instanceof checks drop
        // its taps.
        Object followUserTag = v.getTag();
        Object shortVideoInfoTag = v.getTag(R.string.view_tag);
        Object followUserPositionTag = v.getTag(R.string.view_tag_1);
        if (followUserTag instanceof ShortVideoFollowUser
                && shortVideoInfoTag instanceof ShortVideoInfo
                && followUserPositionTag instanceof Integer) {

            if (listener != null) {
                listener.onPicClick((ShortVideoFollowUser) followUserTag, (ShortVideoInfo) shortVideoInfoTag, (Integer) followUserPositionTag);
            }
        }
    }

    /**
     * Hides a slot with INVISIBLE, so the other slots keep their places in the strip. Clearing the
     * tags stops a tap on the hidden slot from reporting the previous row's video.
     */
    private void resetView(View view) {
        makeInvisible(view);
        view.setTag(null);
        view.setTag(R.string.view_tag, null);
        view.setTag(R.string.view_tag_1, null);
    }

    /**
     * Shows the slot, loads the cover without autoplay and stores the three tags dispatchPicClick
     * expects; shortVideoInfo must be non-null, because getPicUrl is called on it directly.
     */
    private void bindPic(SimpleDraweeView simpleDraweeView, ShortVideoFollowUser shortVideoFollowUser, ShortVideoInfo shortVideoInfo, int followUserPosition) {
        setViewVisibility(simpleDraweeView, View.VISIBLE);
        FrescoImageUtils.setImageUrlNoAutoPlay(simpleDraweeView, shortVideoInfo.getPicUrl());
        simpleDraweeView.setTag(shortVideoFollowUser);
        simpleDraweeView.setTag(R.string.view_tag, shortVideoInfo);
        simpleDraweeView.setTag(R.string.view_tag_1, followUserPosition);
    }

    /**
     * GONE also removes the view's space; bind() uses it for the whole strip when the user has no
     * videos.
     */
    private void hideView(View view) {
        setViewVisibility(view, View.GONE);
    }

    private void makeInvisible(View view) {
        setViewVisibility(view, View.INVISIBLE);
    }

    /**
     * Calls setVisibility only when the value differs, so a rebind with unchanged state makes no
     * redundant call.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * A null user leaves every text, image and tag exactly as the previous bind set it, because
     * the holder is reused across rows.
     */
    public void bind(ShortVideoItemVo shortVideoItemVo, ShortVideoFollowUser shortVideoFollowUser, int position) {
        if (shortVideoFollowUser != null) {
            nameView.setText(shortVideoFollowUser.nickName);
            FrescoImageUtils.setImageUrlNoAutoPlay(iconView, shortVideoFollowUser.getHeadUrl());
            locationView.setText(shortVideoFollowUser.reason);

            List<ShortVideoItemVo> shortVideoShowList = shortVideoFollowUser.shortVideoList;
            RoundingParams roundingParams;
            // With one video, pic1 gets all four corners and the other two slots are reset. With
            // two, pic1 gets left corners and pic2 right corners. With three or more, pic1 is
            // left, pic2 square and pic3 bound with its rounding untouched.
            if (shortVideoShowList != null && shortVideoShowList.size() > 0) {
                setViewVisibility(picsContainer, View.VISIBLE);
                int videoCount = shortVideoFollowUser.shortVideoList.size();
                if (videoCount > 0 && shortVideoFollowUser.shortVideoList.get(0) != null) {
                    if (videoCount == 1) {
                        roundingParams = fullRounding;
                    } else {
                        roundingParams = leftRounding;
                    }
                    // The shape is reassigned only when none is set or its hash differs from the
                    // chosen one, so a rebind with the same count leaves the hierarchy as it is.
                    if (pic1View.getHierarchy().getRoundingParams() == null
                            || pic1View.getHierarchy().getRoundingParams().hashCode() != roundingParams.hashCode()) {
                        pic1View.getHierarchy().setRoundingParams(roundingParams);
                    }
                    bindPic(pic1View, shortVideoFollowUser, shortVideoFollowUser.shortVideoList.get(0).shortVideoInfo, position);
                } else {
                    resetView(pic1View);
                }

                // A null entry at index 1 resets this slot even when slot 3 is still filled, which
                // leaves a blank space in the middle of the strip.
                if (videoCount > 1 && shortVideoFollowUser.shortVideoList.get(1) != null) {
                    if (videoCount == 2) {
                        roundingParams = rightRounding;
                    } else {
                        roundingParams = noRounding;
                    }
                    if (pic2View.getHierarchy().getRoundingParams() == null
                            || pic2View.getHierarchy().getRoundingParams().hashCode() != roundingParams.hashCode()) {
                        pic2View.getHierarchy().setRoundingParams(roundingParams);
                    }

                    bindPic(pic2View, shortVideoFollowUser, shortVideoFollowUser.shortVideoList.get(1).shortVideoInfo, position);
                } else {
                    resetView(pic2View);
                }

                // pic3 never has its rounding set in bind(), so it keeps whatever shape its
                // hierarchy already has.
                if (videoCount > 2 && shortVideoFollowUser.shortVideoList.get(2) != null) {
                    bindPic(pic3View, shortVideoFollowUser, shortVideoFollowUser.shortVideoList.get(2).shortVideoInfo, position);

                } else {
                    resetView(pic3View);
                }
            } else {
                hideView(picsContainer);
            }

            // These are the uid tags that jumpToPersonHome reads; they are written on every
            // non-null bind, even when the thumbnail strip is hidden.
            locationView.setTag(shortVideoFollowUser.uid);
            iconView.setTag(shortVideoFollowUser.uid);
            nameView.setTag(shortVideoFollowUser.uid);

            // A followed user gets the followed label with the button unselected; anyone else gets
            // the "+ follow" label with the button selected.
            if (shortVideoFollowUser.isFocus()) {
                followButton.setText("已关注");
                followButton.setSelected(false);
            } else {
                followButton.setText("+ 关注");
                followButton.setSelected(true);
            }

            // Each bind overwrites these tags, so a tap always reports the data of the row
            // currently shown in this holder.
            followButton.setTag(shortVideoItemVo);
            followButton.setTag(R.string.view_tag, position);
            followButton.setTag(R.string.view_tag_1, shortVideoFollowUser);
        }
    }

    /**
     * Not set by the constructor, so taps made before this call reach no listener.
     */
    public void setListener(OnFollowUserActionListener listener) {
        this.listener = listener;
    }

    /**
     * In both callbacks, position is the value passed to bind(), not a thumbnail index.
     */
    public interface OnFollowUserActionListener {
        void onFollowClick(ShortVideoItemVo shortVideoItemVo, ShortVideoFollowUser shortVideoFollowUser, int position);

        void onPicClick(ShortVideoFollowUser shortVideoFollowUser, ShortVideoInfo shortVideoInfo, int position);
    }
}
