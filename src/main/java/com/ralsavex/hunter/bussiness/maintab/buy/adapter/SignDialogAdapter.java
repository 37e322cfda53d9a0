/*
 * Shows InterestPoint entries as list rows, each with a description text and an image loaded from
 * the item's URL. setInterestPoints replaces the list and redraws it. RecyclerView's
 * onCreateViewHolder and onBindViewHolder first pass the hot-patch check, in which a loaded patch
 * can supply the result, and then delegate to createHolder and bindHolder.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.model.InterestPoint;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.util2.UtilsRegistry;

import java.util.ArrayList;

/**
 * Class Note: 弹框列表适配器
 */
@NBSInstrumented
public class SignDialogAdapter extends RecyclerView.Adapter {
    /**
     * While a patch is loaded, PatchProxy.proxy runs the patched body and its caller returns
     * early; otherwise each method runs its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Empty by default, so the row count is zero until setInterestPoints is called.
     */
    private ArrayList<InterestPoint> interestPoints = new ArrayList<>();

    /**
     * Every position must hold a non-null InterestPoint, since its getters are called without a
     * check. Both the text and the image are written on every bind, so a reused row does not keep
     * the previous item's content.
     */
    public void bindHolder(@NonNull MyHolder holder, int i) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(i)}, this, changeQuickRedirect, false, 5975, new Class[]{MyHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        InterestPoint interestPoint = UtilsRegistry.collectionUtil.getItem(interestPoints, i);
        holder.descText.setText(interestPoint.getDesc());
        holder.imageView.setImageURI(interestPoint.getImgUrl());
    }

    @NonNull
    public MyHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 5974, new Class[]{ViewGroup.class, Integer.TYPE}, MyHolder.class);
        if (result.isSupported) {
            return (MyHolder) result.result;
        }
        // attachToRoot is false so RecyclerView attaches the row itself while the parent still
        // provides the layout params.
        return new MyHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.xv, viewGroup, false));
    }

    public void setInterestPoints(ArrayList<InterestPoint> arrayList) {
        if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 5973, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the caller's list reference itself, and the following notify redraws every row.
        interestPoints = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Finds the image and text views once, when the holder is created, so binding only sets their
     * content.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ZZSimpleDraweeView imageView;
        private TextView descText;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.a7r);
            descText = itemView.findViewById(R.id.bkf);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5976, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return UtilsRegistry.collectionUtil.sizeOf(interestPoints);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Tagging happens before the patch check, so it runs even when a patch handles the bind.
        NBSActionInstrumentation.setRowTagForList(viewHolder, i);
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 5977, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // createHolder builds MyHolder, which is the type this cast expects.
        bindHolder((MyHolder) viewHolder, i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 5978, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createHolder(viewGroup, i);
    }
}
