package com.ralsavex.check.base.neko.child;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Base for one section of a composite list. Every layout and decoration hook here does nothing by
 * default.
 */
public abstract class ChildAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int position = 0;

    /**
     * 获取自身独立的span范围
     *
     * @return item span range，默认为null
     */
    public List<int[]> getSpanRanges() {
		return null;
	}

    public int getSpanSize(int relativePosition) { // item自身的span
		return 1;
	}

    /**
     * 设置item相对“外部”容器的布局偏移，“内部”装饰请通过decorateItem进行
     * @param currentRect 布局偏移
     * @param relativePosition 自身的相对位置
     */
    public void applyItemOffsets(Rect currentRect, int relativePosition) {
		
	}


    /**
     * 本类和其同类装饰item用，无强制约束;
     * 在{@link #applyItemOffsets(Rect, int)}之后调用
     * @param decorationRect 调用applyItemOffsets之后的Rect
     * @param relativePosition 自身的相对位置
     * @param view 对应操作的view
     */
    public void decorateItem(Rect decorationRect, int relativePosition, View view) {
		
	}

    /**
     * 用于规定该位置的装饰方法
     *
     * @param c Canvas
     */
    public void drawItemDecoration(Canvas c, int sectionPosition, View itemView) {
    }


    /**
     * Hook for per-item cleanup. ChildSingleAdapter uses it to release its delegate.
     */
    public void onItemChanged(int sectionPosition) {

    }
}
