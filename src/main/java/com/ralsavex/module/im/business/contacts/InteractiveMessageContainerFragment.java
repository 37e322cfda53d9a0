package com.ralsavex.module.im.business.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralsavex.base.page.JumpingEntrancePublicActivity;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.router.RouteJumper;

/**
 * 互动消息 (route core/interactiveMsgList/jump): the comment tab and the like tab of
 * {@link InteractiveMessageItemFragment}, opened in the shared fragment host.
 */
public class InteractiveMessageContainerFragment extends Fragment implements RouteJumper {

    private static final String[] TAB_TITLES = {"评论", "赞"};

    @Override
    public Intent jump(Context context, RouteBus routeBus) {
        return new JumpingEntrancePublicActivity.IntentBuilder()
                .setTarget(context, InteractiveMessageContainerFragment.class)
                .setLabel("互动消息")
                .setIgnoreLogin(false)
                .getIntent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabLayout = new TabLayout(context);
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewPager2 pager = new ViewPager2(context);
        pager.setId(View.generateViewId());
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // tab type 0 is comments, 1 likes
                return InteractiveMessageItemFragment.newInstance(position);
            }

            @Override
            public int getItemCount() {
                return TAB_TITLES.length;
            }
        });
        new TabLayoutMediator(tabLayout, pager, (tab, position) -> tab.setText(TAB_TITLES[position])).attach();
        return root;
    }
}
