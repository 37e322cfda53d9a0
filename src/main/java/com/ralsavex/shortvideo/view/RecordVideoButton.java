/*
 * Round record button that draws a white ring around a theme-coloured disc while paused and a
 * theme-coloured disc with a pause icon while recording. A click reports onStopRecord when state
 * is 0 and onStartRecord otherwise, and clicks within 400 ms of the last accepted one are ignored.
 * Clicking does not change state, so the owner calls setState to switch the drawing. Radii, centre
 * and icon position come from onSizeChanged.
 */
package com.ralsavex.shortvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;

import app.common.util.ServiceLocator;

@NBSInstrumented
public class RecordVideoButton extends View implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The gap in pixels between the outer and inner radius, which sets the white ring's width.
     */
    private static int strokeInset = ServiceLocator.dimens().dp2px(5.0f);
    private static final int themeColor = ServiceLocator.resources().getColor(R.color.ralsavex_color);
    int centerX = 0;
    int centerY = 0;
    private int innerRadius;
    private int outerRadius;
    float iconX = 0;
    float iconY = 0;
    Bitmap pauseIcon;
    Paint iconPaint = new Paint();
    Paint paint;
    /**
     * Time of the last accepted click; it starts at 0, so the first click always passes the 400 ms
     * check.
     */
    private long lastClickTime;

    /**
     * 0代表录制中，1代表录制暂停
     */
    public int state = 1;

    RecordStatusListener listener;

    public RecordVideoButton(Context context) {
        super(context);
        init(context);
    }

    public RecordVideoButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordVideoButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36073, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        setOnClickListener(this);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and keeps no alpha channel.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        pauseIcon = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_record_pause, opt);
        int width = pauseIcon.getWidth();
        int height = pauseIcon.getHeight();
        pauseIcon = Bitmap.createScaledBitmap(pauseIcon, width, height, false);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36077, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        long temp = System.currentTimeMillis();
        // With accepted clicks at 1000 and a tap at 1300, the tap returns here; lastClickTime
        // stays 1000, so a tap at 1450 is accepted.
        if (temp - lastClickTime < 400) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (state == 0) {
            if (listener != null) {
                listener.onStopRecord();
            }
        } else {
            if (listener != null) {
                listener.onStartRecord();
            }
        }

        // Updated only after dispatch, so ignored taps don't extend the 400 ms window.
        lastClickTime = temp;
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 36075, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Recording shows only the inner disc with the pause icon; paused shows the white outer
        // circle with the smaller disc over it, leaving a ring.
        if (state == 0) {
            paint.setColor(themeColor);
            canvas.drawCircle(centerX, centerY, innerRadius, paint);
            canvas.drawBitmap(pauseIcon, iconX, iconY, iconPaint);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(centerX, centerY, outerRadius, paint);
            paint.setColor(themeColor);
            canvas.drawCircle(centerX, centerY, innerRadius, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 36074, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 200 by 160 view, outerRadius is 80, innerRadius is 80 minus the inset and the
        // centre is (100, 80).
        outerRadius = Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2;
        innerRadius = outerRadius - strokeInset;
        centerX = w / 2;
        centerY = h / 2;

        // Integer division halves the icon size, so a 41-pixel-wide icon starts 20 pixels left of
        // centre.
        iconX = centerX - pauseIcon.getWidth() / 2;
        iconY = centerY - pauseIcon.getHeight() / 2;
    }

    public void setRecordStatusListener(RecordStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Invalidates so the new state is redrawn on the next frame.
     */
    public void setState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 36076, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.state = state;
        invalidate();
    }

    public interface RecordStatusListener {
        void onStopRecord();

        void onStartRecord();
    }
}
