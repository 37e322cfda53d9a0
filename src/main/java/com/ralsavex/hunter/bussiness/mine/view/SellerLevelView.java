/*
 * Inflates the seller-level card, caches its icon, title, description, tag and benefits views, and
 * listens for taps on the jump view. onClick takes the SellerLevelVo from the tapped view's tag
 * and opens its jumpUrl through the router when the URL is not empty. Nothing in this class fills
 * the views or sets that tag.
 */
package com.ralsavex.hunter.bussiness.mine.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.mine.vo.SellerLevelVo;
import com.ralsavex.util.facade.UtilGetter;
import com.ralsavex.zzrouter.api.RouterEntry;

/**
 * 商家等级
 */

public class SellerLevelView extends FrameLayout implements View.OnClickListener {
    private SimpleDraweeView levelIcon;
    private TextView levelTitle;
    private TextView levelDesc;
    private TextView levelTag;
    private View jumpView;

    private LinearLayout benefitsLayout;

    public SellerLevelView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SellerLevelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both constructors call this, so the cached views exist as soon as the view is built.
     */
    private void initView(){
        inflate(getContext(), R.layout.mf, this);
        jumpView = findViewById(R.id.a2e);
        levelTitle = findViewById(R.id.acj);
        levelDesc = findViewById(R.id.aci);
        levelIcon = findViewById(R.id.a0v);
        levelTag = findViewById(R.id.cj);
        benefitsLayout = findViewById(R.id.ch);

        jumpView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The level data is read from the clicked view's tag, so whoever binds the data must set
        // that tag on the jump view.
        SellerLevelVo levelVo = (SellerLevelVo) v.getTag();
        // Taps are ignored when the tag is missing or the URL is empty.
        if(levelVo!=null &&!UtilGetter.string().isEmpty(levelVo.getJumpUrl(),true)){
            RouterEntry.parse(levelVo.getJumpUrl()).open();
        }
    }
}
