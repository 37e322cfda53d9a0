/*
 * A FrameLayout that shows a vertical carousel of inflated item layouts and slides its current
 * children up by one item height on each scroll. setItemViewResAndAnimViewCountInItem must run
 * first. The first onMeasure with no children then inflates the items via populateViews. Views
 * live in two lists: childViews are animated, recycledViews are parked below the window and handed
 * back by layout id. At the end of each 400 ms scroll the children are repositioned, and with
 * autoLoop the next scroll is posted through ScrollHandler after scrollDelay.
 */
package com.ralsavex.hunter.bussiness.mine.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * 竖状自动向上滚动
 */
public class MySelfAutoScrollTopToBottomView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 窗口中页面（子view）的个数,default: 4
     */
    private float itemCount = 4;
    //当前索引（滚动第一个view时会为1）
    private int currentPosition = 0;
    //窗口上能看到的itemView的实际高度
    private float viewHeight;
    //窗口上能看到的itemView的实际宽度
    private int viewWidth;
    //单个itemView最大高度
    private float itemHeight;
    //是否自动滚动,default: false
    private boolean autoScrollEnabled = false;
    //是否自动轮播,default: false
    private boolean autoLoop = false;
    //可视窗口中看到的item个数
    private float visibleCount;
    //ObjectAnimator集合
    private AnimatorSet animatorSet;
    //itemviewId集合
    private List<Integer> resIds;
    //当前的childView集合
    private List<View> childViews;
    //回收的childView集合
    private List<View> recycledViews;
    //itemViewId在items中索引的集合
    private SparseIntArray itemIndexMap;
    //滚动Handler
    private ScrollHandler scrollHandler;
    private String label = null;
    //自动轮播时间
    private int scrollDelay = 3000;
    //滚动记号，用于移除多滚动
    private int scrollMessageId = 0;

    /**
     * Holds the view only weakly, so a delayed message cannot keep a detached view alive. Each
     * message calls scrollNext if the view still exists.
     */
    @NBSInstrumented
    public static class ScrollHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private WeakReference<MySelfAutoScrollTopToBottomView> mViews;

        public ScrollHandler(MySelfAutoScrollTopToBottomView views) {
            mViews = new WeakReference<MySelfAutoScrollTopToBottomView>(views);
        }

		@Override
		public void handleMessage(Message msg) {
			// Every exit path is wrapped by the pre and suf instrumentation calls, including the
			// early return below.
			NBSRunnableInstrumentation.preRunMethod(this);
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7428, new Class[]{Message.class}, Void.TYPE).isSupported) {
				NBSRunnableInstrumentation.sufRunMethod(this);
				return;
			}
			super.handleMessage(msg);
			MySelfAutoScrollTopToBottomView views = mViews.get();
            if (views != null) {
                views.scrollNext();
            }
			NBSRunnableInstrumentation.sufRunMethod(this);
		}
	}

    private PageChangeListener pageChangeListener;
    private boolean reuseEnabled;
    private boolean deferred = false;

	public MySelfAutoScrollTopToBottomView(Context context) {
		super(context);
		init();
	}

	public MySelfAutoScrollTopToBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MySelfAutoScrollTopToBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

    /**
     * All three constructors call this, so the lists and the handler exist before any measure or
     * scroll.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        childViews = new ArrayList<>();
        recycledViews = new ArrayList<>();
        scrollHandler = new ScrollHandler(this);
    }

    /** 获取随机颜色 */
	private String getRandomColor() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7412, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Each channel is 0–255 written as uppercase hex and left-padded to two digits; for
		// example 10, 255 and 0 give "#0AFF00".
		Random random = new Random();
		String r, g, b;
        r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        b = Integer.toHexString(random.nextInt(256)).toUpperCase();

        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;

        return "#" + r + g + b;
    }

    /**
     * 获取当前索引currentPosition
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 7409, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come from the specs minus padding; for example a 300 px height spec with 10 px top
        // and bottom padding gives viewHeight 280.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        viewWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Inflating only when there are no children keeps later measure passes from adding
        // duplicate views.
        if (getChildCount() == 0) {//第一次加载UI和子view
            populateViews();
        }
    }

    private void populateViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7414, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Without layout ids or a measured height nothing is built, and the next onMeasure with no
		// children tries again.
		if (itemCount == 0 || viewHeight == 0 || resIds == null) {
            return;
        }
        // With visibleCount 1, as set during setup, one item fills the whole window height.
        itemHeight = viewHeight / visibleCount;
        for (int i = 0; i < itemCount; i++) {
            // Layouts cycle through resIds; for example one layout with itemCount 2 is inflated
            // twice. The view id is set to its layout id, which obtainRecycledView later matches
            // on.
            View view = View.inflate(getContext(), resIds.get(i % resIds.size()), null);
            view.setId(resIds.get(i % resIds.size()));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, (int) itemHeight);
            view.setLayoutParams(params);
            view.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v);
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7425, new Class[]{View.class}, Void.TYPE).isSupported) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					if (pageChangeListener != null) {
                        pageChangeListener.onItemClick(v);
                    }
					NBSActionInstrumentation.onClickEventExit();
				}
			});
            addView(view);
            // New views start in recycledViews, not childViews. The layoutItems(true) call below
            // moves the first positions into childViews.
            recycledViews.add(view);
            if (pageChangeListener != null) {
                // Initial page index is currentPosition × visibleCount + i, so before any scroll
                // the views report pages 0, 1, 2 and so on.
                pageChangeListener.onItemPositioned(view, (int) (currentPosition * visibleCount + i));
            }
            // Views are stacked one item height apart; view 0 covers the window and the others sit
            // below it.
            view.setTranslationY(i * itemHeight);
        }
        layoutItems(true);
    }

    public interface PageChangeListener {
        public void onItemPositioned(View view, int page);

        public void onItemClick(View view);
    }

    /**
     * 创建一个ObjectAnimator动画对象
     *
     * @return ObjectAnimator
     */
	private ObjectAnimator createTranslateAnimator(View target, float start, float end) {
		Object[] objects = {target, new Float(start), new Float(end)};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] clsArr = new Class[3];
		clsArr[0] = View.class;
		clsArr[1] = Float.TYPE;
		clsArr[2] = Float.TYPE;
		PatchProxyResult result = PatchProxy.proxy(objects, this, redirect, false, 7411, clsArr, ObjectAnimator.class);
		if (result.isSupported) {
			return (ObjectAnimator) result.result;
		}
		final ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", start, end);
		// Every scroll step lasts 400 ms and eases in and out.
		animator.setDuration(400);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }

    /**
     * 计划下一次滚动,延迟时间为scrollDelay
     */
    private void scheduleNextScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With the defaults this posts a message with what 0 after 3000 ms, and ScrollHandler
        // turns it into scrollNext.
        scrollHandler.sendEmptyMessageDelayed(scrollMessageId, scrollDelay);
    }

    //*****************暴露的方法************************************
    public void scrollNext() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7410, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Scrolling is a no-op until autoScrollEnabled is true.
		if (!autoScrollEnabled) {
            return;
        }
        if (scrollHandler.hasMessages(scrollMessageId)) {//如果有没有执行完的scroll——>不能再滚动了
            return;
        }
        // The position is advanced before animating, so the end listener reports pages with the
        // new value.
        currentPosition++;
        animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        // Each child moves up by exactly one item height from wherever it is now; for example 280
        // becomes 0 and 0 becomes -280.
        for (int i = 0; i < childViews.size(); i++) {//创建所有可以看见的view的滚动动画
            View target = childViews.get(i);
            float start = target.getTranslationY();
            float end = start + (-1) * itemHeight;
            ObjectAnimator animator = createTranslateAnimator(target, start, end);
            animators.add(animator);
        }
        AnimatorSet flipDownAnimatorSet = new AnimatorSet();
        AnimatorSet flipUpAnimatorSet = new AnimatorSet();
        // The first visibleCount animators must exist, so at least visibleCount children are
        // required here. after(0) adds only a zero delay, so every translation effectively runs
        // together.
        for (int i = 0; i < visibleCount; i++) {
            Animator animator = animators.get(i);
            if (i == 0) {
                flipDownAnimatorSet.play(animator);
            } else {
                flipDownAnimatorSet.play(animator).after(0);
            }
        }
        for (int i = (int) visibleCount; i < animators.size(); i++) {
            Animator animator = animators.get(i);
            if (i == visibleCount) {
                flipUpAnimatorSet.play(animator);
            } else {
                flipUpAnimatorSet.play(animator).after(0);
            }
        }

        animatorSet.play(flipDownAnimatorSet);
        animatorSet.play(flipUpAnimatorSet).after(0);
        if (scrollHandler.hasMessages(scrollMessageId)) {
            animatorSet = null;
            return;
        }
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 7424, new Class[]{Animator.class}, Void.TYPE).isSupported) {
					return;
				}
				// Children are rearranged first so the loop below positions the new order.
				layoutItems(false);
                for (int i = (int) visibleCount; i < childViews.size(); i++) {
                    View view = childViews.get(i);
                    // Views past the visible ones are put back one item height apart below the
                    // window and reported with page currentPosition + i.
                    view.setTranslationY(i * itemHeight);
                    if (pageChangeListener != null) {
                        pageChangeListener.onItemPositioned(view, currentPosition + i);
                    }
                }
                for (int i = 0; i < recycledViews.size(); i++) {
                    // Recycled views are parked two window-heights' worth of items down, for
                    // example at 560 when itemHeight is 280, so they stay out of sight.
                    recycledViews.get(i).setTranslationY(visibleCount * 2 * itemHeight);
                }
                // Looping depends on this end callback. A scroll that never finishes therefore
                // never schedules the next one.
                if (autoLoop) {
                    scheduleNextScroll();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 滚动结束后，将现在可见的子View重新排序，方便下次滚动
     */
	private void layoutItems(boolean createNewChildren) {
		if (PatchProxy.proxy(new Object[]{new Byte(createNewChildren ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7420, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The sorting branch runs only when reuse is on. Setup turns reuse off, so the else branch
		// is the one taken after setup.
		if (!createNewChildren && reuseEnabled) {
            // 排序 得到Y轴从上到下的顺序
			Collections.sort(childViews, new Comparator<View>() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public int compare(View lhs, View rhs) {
					PatchProxyResult result = PatchProxy.proxy(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 7427, new Class[]{Object.class, Object.class}, Integer.TYPE);
					if (result.isSupported) {
						return (Integer) result.result;
					}
					return compareViews(lhs, rhs);
				}

				int compareViews(View lhs, View rhs) {
					PatchProxyResult result = PatchProxy.proxy(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 7426, new Class[]{View.class, View.class}, Integer.TYPE);
					if (result.isSupported) {
						return (Integer) result.result;
					}
					// A view moved above the top gets 2 × viewHeight added, so it sorts as if it
					// were below the others; for example -280 becomes 280 when viewHeight is 280.
					float diff = lhs.getTranslationY();
                    if (diff < 0) {
                        diff += 2.0f * viewHeight;
                    }

					float otherDiff = rhs.getTranslationY();
                    if (otherDiff < 0) {
                        otherDiff += 2.0f * viewHeight;
                    }

					// The difference is truncated to int, so views less than 1 px apart compare as
					// equal.
					return (int) (diff - otherDiff);
                }
            });

		} else {
			int size = childViews.size();
			// On the first layout, with no children yet, both passes fetch views for positions
			// currentPosition and currentPosition + 1. After a scroll with two children, child 0
			// moves to the recycled list and the view for the next position is appended.
			for (int i = 0; i < visibleCount * 2; i++) {
                if (size > visibleCount && i < visibleCount) {
                    recycledViews.add(childViews.remove(i));
                } else {
                    // The layout id comes from itemIndexMap at (currentPosition + i) modulo the
                    // map size, so positions wrap around the configured list. If no recycled view
                    // has that id, nothing is added.
                    View newView = obtainRecycledView(itemIndexMap.get((currentPosition + i) % itemIndexMap.size()));
                    if (newView != null) {
                        childViews.add(newView);
                    }
                }
            }
        }
    }

    /**
     * 获取itemViewId对应的view
     */
	private View obtainRecycledView(int layoutId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(layoutId)}, this, changeQuickRedirect, false, 7419, new Class[]{Integer.TYPE}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		int foundPosition = -1;
        // The first recycled view whose id equals the layout id is taken and removed from the
        // list, so it cannot be handed out twice.
        for (int i = 0; i < recycledViews.size(); i++) {
            if (recycledViews.get(i).getId() == layoutId) {
                foundPosition = i;
                break;
            }
        }
        if (foundPosition != -1) {
            return recycledViews.remove(foundPosition);
        }
        return null;
    }

    /**
     * 设置itemView的布局以及动画对应的itemViewCount
     */
    public void setItemViewResAndAnimViewCountInItem(Integer[] itemViewResIds) {
		if (PatchProxy.proxy(new Object[]{itemViewResIds}, this, changeQuickRedirect, false, 7406, new Class[]{Integer[].class}, Void.TYPE).isSupported) {
			return;
		}
		// A null or empty array is ignored and the previous setup is kept.
		if (itemViewResIds == null || itemViewResIds.length == 0) {
            return;
        }
        reuseEnabled = false;
        resetLists();
        for (int i = 0; i < itemViewResIds.length; i++) {
            Integer id = itemViewResIds[i];
            // itemIndexMap records the id for every position i, while resIds keeps the layouts to
            // inflate; for example {A, B, A} gives resIds [A, B] and the map 0→A, 1→B, 2→A.
            if (!resIds.contains(id) || (i != 0 && id.intValue() == itemViewResIds[i - 1].intValue())) {//去除重复
                resIds.add(id);
            }
            itemIndexMap.put(i, id);
        }
        // itemCount becomes the larger of the resIds size and 2; for example three layouts give 3,
        // and one layout gives 2.
        visibleCount = 1;
        if (visibleCount * 2 < resIds.size()) {
            itemCount = resIds.size();
        } else {
            itemCount = visibleCount * 2;
        }
    }

    private void resetLists() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7421, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Existing containers are cleared rather than replaced, so both lists are always non-null
		// after this call.
		if (resIds == null) {
            resIds = new ArrayList<>();
        } else {
            resIds.clear();
        }

        if (itemIndexMap == null) {
            itemIndexMap = new SparseIntArray();
        } else {
            itemIndexMap.clear();
        }
    }

    public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }
}
