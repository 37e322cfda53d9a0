/*
 * Draws a round capture button and turns taps into photo or video commands. onClick drops quick
 * repeat taps. In record mode 2 it asks RecordVideoListener to start or stop, and changes state
 * through setState only when the listener returns true; any other mode calls
 * CapturePictureListener. setState stores the state and invalidates, and onDraw paints one of two
 * looks from it: a translucent thick ring with a white disc and icon while recording, or a thin
 * white ring around a red disc when stopped. onSizeChanged fills in the diameter, radius, centre
 * and icon offsets that onDraw reads.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.media.record.listener.CapturePictureListener;
import com.ralsavex.hunter.media.record.listener.RecordVideoListener;

import app.lib.util.AppHolder;

@NBSInstrumented
public class RecordVideoWithClickButton extends View implements View.OnClickListener {
    /**
     * Passed to each PatchProxy.proxy call in this class; when the result reports isSupported, the
     * method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint circlePaint;
    private int centerX = 0;
    private int centerY = 0;
    /**
     * Ring thickness in pixels: 9 in the layout editor, otherwise 3 dp through dp2px. onDraw
     * doubles it for the recording ring, and onSizeChanged subtracts it twice from the disc
     * radius.
     */
    private int ringWidth;

    /**
     * 0: 正在录像
     * 1: 停止录制
     */
    public int state = 1;
    /**
     * Drawn only in state 0, at the offsets iconX and iconY that onSizeChanged works out.
     */
    private Bitmap iconBitmap;
    private float iconX = 0;
    private float iconY = 0;
    private Paint bitmapPaint;
    private Paint ringPaint;
    /**
     * Reused on every draw, so onDraw allocates no rectangle.
     */
    private RectF arcRect = new RectF();
    /**
     * Stays 0 until onSizeChanged runs, so a draw before that paints an empty disc.
     */
    private float radius;
    private int diameter;
    private int ringColor = Color.parseColor("#80FFFFFF");
    private int recordColor = Color.parseColor("#FF5555");

    /**
     * Defaults to 0, so a button that never gets setRecordMode(2) takes pictures.
     */
    private int recordMode;
    /**
     * Time of the last accepted tap; it starts at 0, so the first tap always passes the 400 ms
     * check.
     */
    private long lastClickTime;

    private CapturePictureListener capturePictureListener;
    private RecordVideoListener recordVideoListener;

    public RecordVideoWithClickButton(Context context) {
        super(context);
        init();
    }

    public RecordVideoWithClickButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordVideoWithClickButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7049, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The editor preview can't use AppHolder's dimension helper, so a fixed 9 px stands in for
        // 3 dp.
        if (isInEditMode()) {
            ringWidth = 9;
        } else {
            ringWidth = AppHolder.dimenUtil.dp2px(3.0F);
        }

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        setOnClickListener(this);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel and has no alpha channel, so the icon is drawn without
        // transparency.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        iconBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getContext().getResources(), R.drawable.a0b, options);

        int width = iconBitmap.getWidth();
        int height = iconBitmap.getHeight();
        float scaleWidth = width;
        float scaleHeight = height;

        iconBitmap = Bitmap.createScaledBitmap(iconBitmap, (int) scaleWidth, (int) scaleHeight, false);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7053, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        long now = System.currentTimeMillis();
        // A tap within 400 ms of the last accepted one is dropped and lastClickTime stays put.
        // With an accepted tap at 0 ms, a tap at 300 ms is dropped (300 < 400) and one at 450 ms
        // passes (450 >= 400).
        if (now - lastClickTime < 400) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // 2: 录像模式，其余为拍照
        if (recordMode == 2) {
            // Any state other than 0 counts as stopped, so the tap starts recording.
            if (state != 0) {
                // 开始录制
                if (recordVideoListener != null) {
                    boolean result = recordVideoListener.onStartRecord();
                    // The look changes only when the listener reports success; on false the button
                    // stays as it was.
                    if (result) {
                        setState(0);
                    }
                }
            } else {
                // 结束录制
                if (recordVideoListener != null) {
                    boolean result = recordVideoListener.onStopRecord();
                    if (result) {
                        setState(1);
                    }
                }
            }
        } else {
            if (capturePictureListener != null) {
                capturePictureListener.onCapture();
            }
        }
        // Set after each accepted tap, even when no listener was set and nothing happened.
        lastClickTime = now;
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7051, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (state == 0) {
            // With diameter 200 and ringWidth 9, the rect spans 9..191 and the 18-px stroke covers
            // 0..18 from the edge. Its inner edge at radius 82 meets the disc (100 - 18 = 82), so
            // no gap shows.
            arcRect.set(ringWidth, ringWidth, diameter - ringWidth, diameter - ringWidth);
            ringPaint.setStrokeWidth(2 * ringWidth);
            ringPaint.setColor(ringColor);
            // A 360-degree sweep with useCenter false draws a closed ring, not a filled wedge.
            canvas.drawArc(arcRect, 0, 360, false, ringPaint);

            circlePaint.setColor(Color.WHITE);
            canvas.drawCircle(centerX, centerY, radius, circlePaint);

            canvas.drawBitmap(iconBitmap, iconX, iconY, bitmapPaint);
        } else {
            // Insetting by half the stroke keeps the 9-px stroke inside the view. The rect spans
            // 4.5..195.5, the stroke covers 0..9, and a 9-px gap is left between the ring's inner
            // radius 91 and the disc at 82.
            arcRect.set(ringWidth / 2f, ringWidth / 2f, diameter - ringWidth / 2f, diameter - ringWidth / 2f);
            ringPaint.setStrokeWidth(ringWidth);
            ringPaint.setColor(Color.WHITE);
            canvas.drawArc(arcRect, 0, 360, false, ringPaint);

            circlePaint.setColor(recordColor);
            canvas.drawCircle(centerX, centerY, radius, circlePaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 7050, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);

        // The ring is sized from the smaller side and laid out from the top-left corner, while the
        // disc is centred on w/2 and h/2. The two share a centre only when width equals height.
        diameter = Math.min(getMeasuredHeight(), getMeasuredWidth());
        radius = diameter / 2f - 2 * ringWidth;

        centerX = w / 2;

        centerY = h / 2;

        // Integer division on the icon size, so an odd width puts the icon half a pixel off
        // centre.
        iconX = centerX - iconBitmap.getWidth() / 2;
        iconY = centerY - iconBitmap.getHeight() / 2;
    }

    public void setCapturePictureListener(CapturePictureListener capturePictureListener) {
        this.capturePictureListener = capturePictureListener;
    }

    public void setRecordMode(int recordMode) {
        this.recordMode = recordMode;
    }

    public void setRecordVideoListener(RecordVideoListener recordVideoListener) {
        this.recordVideoListener = recordVideoListener;
    }

    /**
     * Writing the public state field directly skips this invalidate, and the new look shows only
     * on the next redraw.
     */
    public void setState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 7052, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.state = state;
        invalidate();
    }
}
