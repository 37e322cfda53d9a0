/*
 * Binds each ShareDialogVo in the personal-page share dialog's list to an icon and a label.
 * onBindItem runs a PatchProxy check and then forwards to bindChannelItem. bindChannelItem writes
 * the item's icon resource and name into the holder's views.
 */
package com.ralsavex.base.share.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.base.BaseRecyclerViewHolder;
import com.ralsavex.base.page.base.BaseRecyclerViewAdapter;
import com.ralsavex.base.share.vo.ShareDialogVo;

import com.ralsavex.hunter.R;

/**
 * 个人页分享渠道Alert适配器
 */
public class PersonalShareChannelAdapter extends BaseRecyclerViewAdapter<ShareDialogVo, BaseRecyclerViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PersonalShareChannelAdapter(Context ctx, int res) {
        super(ctx, res, null);
    }

    @Override
    public void onBindItem(@NonNull BaseRecyclerViewHolder holder, ShareDialogVo o, int position) {
        // If PatchProxy reports a redirected handler, binding is left to it and bindChannelItem is
        // not called.
        if (PatchProxy.proxy(new Object[]{holder, o, new Integer(position)}, this, changeQuickRedirect, false, 2631, new Class[]{BaseRecyclerViewHolder.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindChannelItem(holder, o, position);
    }

    /**
     * 绑定渠道项Holder
     */
    public void bindChannelItem(@NonNull BaseRecyclerViewHolder holder, ShareDialogVo vo, int position) {
        // bindChannelItem has its own PatchProxy check, so it can be redirected separately even
        // when onBindItem is not.
        if (PatchProxy.proxy(new Object[]{holder, vo, new Integer(position)}, this, changeQuickRedirect, false, 2630, new Class[]{BaseRecyclerViewHolder.class, ShareDialogVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // vo is dereferenced without a null check, so every bound item must be a non-null
        // ShareDialogVo.
        holder.setImageRes(R.id.img_item_personal_share_dialog_channel_pic, vo.getIconRes());
        holder.setText2(R.id.tv_item_personal_share_dialog_channel, vo.getName());
    }
}
