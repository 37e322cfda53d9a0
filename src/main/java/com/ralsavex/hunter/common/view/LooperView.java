/*
 * Shows a list of items one at a time in a ViewFlipper that advances on a timer, and reports taps
 * on the item on screen. The constructor reads the interval, flip duration and animation style
 * from attributes, picks an in/out animation pair, adds the flipper to fill this layout and starts
 * the timer. A single FlipRunnable posted on this view advances the flipper and reposts itself
 * while the running flag is set. startFlipping and stopFlipping set that flag, and window attach
 * and detach call them. setDatas rebuilds the flipper's children through createItemView, which
 * subclasses supply.
 */
package com.ralsavex.hunter.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.view.callback.ItemCallback;

import app.util2.UtilsRegistry;

import java.util.List;

/**
 * Describe: 循环播放器，支持自定义item布局
 */
public class LooperView<T> extends RelativeLayout {
    /**
     * Read by every PatchProxy.proxy call in this class; when such a call reports isSupported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewFlipper flipper;

    /**
     * Delay in milliseconds before the first flip. Later flips wait this plus flipDuration.
     * Attribute index 2 can override it.
     */
    private int interval = 1000;
    /**
     * Length in milliseconds given to both animations on every flip. Attribute index 0 can
     * override it.
     */
    private int flipDuration = 1500;
    /**
     * animStyle is applied only when attribute index 1 is present, which hasAnimStyle records.
     * Values outside 0 to 3 keep the default pair.
     */
    private boolean hasAnimStyle = false;
    private int animStyle = 0;
    @AnimRes
    private int inAnimRes = R.anim.x;
    @AnimRes
    private int outAnimRes = R.anim.w;

    /**
     * running stays true from the first post until stopFlipping, which keeps startFlipping from
     * posting a second runnable. detached blocks starting while the view is off the window.
     */
    private boolean running;
    private boolean detached;

    /**
     * One instance is reused for every post, so removeCallbacks in stopFlipping can cancel
     * whichever post is pending.
     */
    private LooperView<T>.FlipRunnable flipRunnable = new FlipRunnable();
    /**
     * Kept for click lookup: the flipper's displayed child index is used as the index into this
     * list.
     */
    private List<T> datas;

    private ItemCallback itemClickListener;

    public LooperView(Context context) {
        this(context,null);
    }

    public LooperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LooperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * 创建item对应的view，子类可以实现
     */
    public View createItemView(List<T> datas,int index){
        return null;
    }


    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 10624,
                new Class[]{Context.class, AttributeSet.class, int.class}, void.class).isSupported) {
            return;
        }
        // getInteger at index 2 fills interval and getInt at index 0 fills flipDuration; both keep
        // the field defaults when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LooperViewStyle, defStyleAttr, 0);
        interval = a.getInteger(2, interval);
        flipDuration = a.getInt(0, flipDuration);
        hasAnimStyle = a.hasValue(1);
        animStyle = a.getInt(1, animStyle);

        if (hasAnimStyle) {
            switch (animStyle) {
                case 0:
                    inAnimRes = R.anim.t;
                    outAnimRes = R.anim.a0;
                    break;
                case 1:
                    inAnimRes = R.anim.z;
                    outAnimRes = R.anim.u;
                    break;
                case 2:
                    inAnimRes = R.anim.x;
                    outAnimRes = R.anim.w;
                    break;
                case 3:
                    inAnimRes = R.anim.v;
                    outAnimRes = R.anim.y;
                    break;
            }
        } else {
            // With no style attribute the default pair is set again, the same as the field
            // initializers.
            inAnimRes = R.anim.x;
            outAnimRes = R.anim.w;
        }


        // The flipper is the only child and fills this layout, so its click listener covers the
        // whole view.
        flipper = new ViewFlipper(getContext());
        RelativeLayout.LayoutParams layoutParams=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        flipper.setLayoutParams(layoutParams);
        addView(flipper);
        // The first flip is posted here at construction. A later onAttachedToWindow call finds
        // running already true and posts nothing more.
        startFlipping();

        flipper.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10632,
                        new Class[]{View.class}, void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // getDisplayedChild is the index of the item on screen. The size check skips the
                // callback when the list is shorter than the children; for example, setDatas with
                // an empty list keeps the old children but makes datas.size() 0.
                int currentIndex = flipper.getDisplayedChild();
                if (itemClickListener!=null && datas != null && currentIndex < datas.size()){
                    itemClickListener.accept(datas.get(currentIndex),currentIndex);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void setAnimations(@AnimRes int inAnim, @AnimRes int outAnim) {
        if (PatchProxy.proxy(new Object[]{new Integer(inAnim), new Integer(outAnim)}, this, changeQuickRedirect, false, 10627,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Both animations are reloaded on every flip and given flipDuration, so in and out run for
        // the same time.
        Animation inAni = AnimationUtils.loadAnimation(getContext(), inAnim);
        inAni.setDuration(flipDuration);
        flipper.setInAnimation(inAni);

        Animation outAni = AnimationUtils.loadAnimation(getContext(), outAnim);
        outAni.setDuration(flipDuration);
        flipper.setOutAnimation(outAni);
    }


    /**
     * 开始按间隔循环切换，已在运行或已从窗口移除时不做处理
     */
    public void startFlipping() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10626, new Class[0], void.class).isSupported) {
            return;
        }
        // Posting only when not running keeps a single pending runnable. While detached nothing is
        // posted, and onAttachedToWindow starts it later.
        if (!running && !detached) {
            running = true;
            // The first flip fires after interval alone, e.g. 1000 ms with the defaults.
            postDelayed(flipRunnable, interval);
        }
    }

    /**
     * 停止循环切换
     */
    public void stopFlipping() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10625, new Class[0], void.class).isSupported) {
            return;
        }
        // Clearing running also sends a FlipRunnable that still runs into its stop branch instead
        // of reposting.
        if (running) {
            removeCallbacks(flipRunnable);
            running = false;
        }
    }

    @NBSInstrumented
    public class FlipRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        /**
         * Private, so only the outer view creates it, through the flipRunnable field.
         */
        private FlipRunnable() {}

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10633, new Class[0], void.class).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            // Each pass sets the animations, advances one child (ViewFlipper wraps from the last
            // child to the first) and reposts after interval + flipDuration. With the defaults
            // that is 1000 + 1500 = 2500 ms, so the visible pause excludes the animation time.
            if (running) {
                setAnimations(inAnimRes, outAnimRes);
                flipper.showNext();
                postDelayed(this, interval + flipDuration);
            } else {
                // Reached only when the runnable runs after running was cleared; stopFlipping then
                // does nothing because running is already false.
                stopFlipping();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10630, new Class[0], void.class).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // detached must be cleared before startFlipping, which refuses to post while it is true.
        detached = false;
        startFlipping();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Setting detached before stopping makes any startFlipping call while off the window do
        // nothing.
        detached = true;
        stopFlipping();
    }

    /**
     * 设置数据
     */
    public void setDatas(List<T> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 10628, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        this.datas = list;
        // When collectionUtil reports the list empty, the flipper's children are left as they are,
        // although datas has already been replaced.
        if (!UtilsRegistry.collectionUtil.isEmpty(list)) {
            // Old children are removed first so that child indexes line up with list indexes from
            // 0.
            flipper.removeAllViews();
            for (int i = 0; i < datas.size(); i++) {
                flipper.addView(createItemView(datas, i), i);
            }
        }
    }


    /**
     * 设置Item点击回调
     */
    public void setItemOnClickListener(ItemCallback itemClickListener) {
        // Replaces any earlier callback. Null turns off click reporting because the click handler
        // checks for null.
        this.itemClickListener = itemClickListener;
    }

}
