package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.idle;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralsavex.hunter.login.session.LoginInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The walk from the start by touch on a phone of 360 x 740 dp: the privacy dialog, each tab of the
 * main screen, the login page that the enquiry tab opens and the sign-in on it, then the tabs
 * again with their data, the mine page's settings, a goods row and the scan button of the buy
 * feed, and the sell page.
 * Each touch goes to the window at the control's centre and must reach that control; on each
 * screen every text and control must have a size, and stand in the window unless a list scrolls it.
 * At mdpi, the density of the tests before it: the app keeps the density it first reads in the process.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-mdpi")
public class ScreenWalkTest {

    @After
    public void loggedOut() {
        LoginJobTest.logOut();
    }

    @Test
    public void walkFromTheStartByTouch() throws Exception {
        AppStartTest.undecided();
        FragmentActivity launcher = AppStartTest.startLauncher();
        idle(200);
        View privacy = AppStartTest.privacyDialog(launcher).requireDialog().getWindow().getDecorView();
        usable("privacy dialog", privacy);
        tap(privacy, AppStartTest.findText(privacy, "同意"));
        idle(500);
        Intent next = AppStartTest.awaitMainIntent(launcher);
        assertNotNull("the launcher opens the main screen", next);
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(
                AppStartTest.activityClass(AppStartTest.MAIN), next).setup().get();
        idle(1000);
        ViewGroup tabs = main.findViewById(R.id.afs);
        for (int i : new int[]{1, 2, 4}) {
            tap(main, tabs.getChildAt(i));
            idle(1000);
            usable("tab " + i, main.getWindow().getDecorView());
        }
        // nobody is logged in: the enquiry tab opens the login page
        clearStarted(main);
        tap(main, tabs.getChildAt(3));
        idle(500);
        FragmentActivity login = LoginJobTest.follow(main);
        usable("login", login.getWindow().getDecorView());
        tap(login, login.findViewById(R.id.ib_read_tip_select));
        tap(login, login.findViewById(R.id.ib_sharing_list_select));
        typeIn(login, R.id.et_mobile, LoginJobTest.PHONE);
        int sent = LoginJobTest.smsCodes(LoginJobTest.PHONE).size();
        tap(login, login.findViewById(R.id.tv_send_captcha));
        for (int i = 0; i < 100 && LoginJobTest.smsCodes(LoginJobTest.PHONE).size() == sent; i++) {
            Thread.sleep(50);
            idle(100);
        }
        LoginJobTest.settle(10);
        List<String> codes = LoginJobTest.smsCodes(LoginJobTest.PHONE);
        typeIn(login, R.id.et_captcha, codes.get(codes.size() - 1));
        tap(login, login.findViewById(R.id.bt_login));
        for (int i = 0; i < 300 && !LoginInfoManager.getInstance().isLogged(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertTrue("logged in by touch", LoginInfoManager.getInstance().isLogged());
        LoginJobTest.settle(20);
        for (int i = 1; i < tabs.getChildCount(); i++) {
            tap(main, tabs.getChildAt(i));
            LoginJobTest.settle(20);
            usable("tab " + i + " logged in", main.getWindow().getDecorView());
        }
        clearStarted(main);
        tap(main, AppStartTest.findText(main.getWindow().getDecorView(), "设置"));
        usable("settings", LoginJobTest.follow(main).getWindow().getDecorView());

        tap(main, tabs.getChildAt(1));
        LoginJobTest.settle(20);
        RecyclerView feed = main.findViewById(R.id.avo);
        View row = null;
        for (int i = 0; i < feed.getChildCount() && row == null; i++) {
            row = feed.getChildAt(i).getId() == R.id.b4x ? feed.getChildAt(i) : null;
        }
        assertNotNull("the buy feed shows goods", row);
        clearStarted(main);
        tap(main, row);
        FragmentActivity goods = LoginJobTest.follow(main);
        LoginJobTest.settle(10);
        usable("goods", goods.getWindow().getDecorView());

        clearStarted(main);
        tap(main, main.findViewById(R.id.bfb));
        usable("scan", opened(main).getWindow().getDecorView());

        // the sell button asks the server first, then opens the page from the activity in front
        clearStarted(goods);
        tap(main, tabs.getChildAt(0));
        FragmentActivity sell = opened(main, goods);
        usable("sell", sell.getWindow().getDecorView());
    }

    private static void clearStarted(FragmentActivity page) {
        while (AppStartTest.nextStarted(page) != null) {
            // only what the next touch starts counts
        }
    }

    /** Builds the page that one of these pages (or the application) starts, giving a request real time. */
    private static FragmentActivity opened(FragmentActivity... from) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (FragmentActivity page : from) {
                Intent started = AppStartTest.nextStarted(page);
                if (started != null && started.getComponent() != null) {
                    FragmentActivity next = (FragmentActivity) Robolectric.buildActivity(
                            AppStartTest.activityClass(started.getComponent().getClassName()), started).setup().get();
                    LoginJobTest.settle(10);
                    return next;
                }
            }
            Thread.sleep(50);
            idle(100);
        }
        throw new AssertionError("no page opens");
    }

    /** Touches the window at the control's centre, as a finger does, and checks that the control takes it. */
    static void tap(FragmentActivity page, View target) {
        tap(page.getWindow().getDecorView(), target);
    }

    /** A touch on a text reaches the item that holds it: the nearest clickable view takes it. */
    static void tap(View root, View shown) {
        assertNotNull("a control to touch", shown);
        View target = shown;
        while (!target.isClickable() && !target.isFocusableInTouchMode() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        Rect r = rect(root, shown);
        assertTrue("touchable: " + describe(shown, r),
                r.width() > 0 && r.height() > 0 && new Rect(0, 0, root.getWidth(), root.getHeight()).contains(r.centerX(), r.centerY()));
        boolean[] clicked = {false};
        View.AccessibilityDelegate own = target.getAccessibilityDelegate();
        target.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int type) {
                clicked[0] |= type == AccessibilityEvent.TYPE_VIEW_CLICKED;
                if (own != null) {
                    own.sendAccessibilityEvent(host, type);
                } else {
                    super.sendAccessibilityEvent(host, type);
                }
            }
        });
        long at = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0);
        MotionEvent up = MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
        target.setAccessibilityDelegate(own);
        // the first touch on an input takes the focus instead of clicking
        assertTrue("the touch reaches " + describe(shown, r), clicked[0] || target.isFocusableInTouchMode() && target.isFocused());
        idle(500);
    }

    /** Touches the input, then types into it. */
    private static void typeIn(FragmentActivity page, int id, String text) {
        TextView input = page.findViewById(id);
        tap(page, input);
        input.setText(text);
    }

    /** Fails on a text or control of the screen that is 0 px, off the window or under another view. */
    static void usable(String screen, View root) {
        List<View> shown = new ArrayList<>();
        collect(root, shown);
        Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
        List<String> problems = new ArrayList<>();
        for (View v : shown) {
            Rect r = rect(root, v);
            boolean texty = v instanceof TextView && (v instanceof EditText || ((TextView) v).getText().length() > 0);
            boolean tappable = v.isClickable() && (!(v instanceof ViewGroup) || ((ViewGroup) v).getChildCount() == 0);
            // a pull-to-refresh header waits above its list; a bare View of no size is kept out of sight on purpose
            if (!(texty || tappable) || r.bottom <= 0) {
                continue;
            }
            if (r.width() == 0 || r.height() == 0) {
                if (v.getClass() != View.class) {
                    problems.add("0 px " + describe(v, r));
                }
            } else if (!scrolls(v) && !window.contains(r)) {
                problems.add("off the screen " + describe(v, r));
            } else if (tappable && window.contains(r.centerX(), r.centerY())
                    && (long) r.width() * r.height() < (long) window.width() * window.height() / 2) {
                // (a tappable backdrop behind a dialog or page lies under its content on purpose)
                View reached = reached(root, r.centerX(), r.centerY());
                if (reached != null && reached != v && !related(v, reached)) {
                    problems.add("under " + describe(reached, rect(root, reached)) + ": " + describe(v, r));
                }
            }
        }
        assertTrue(screen + ": " + problems, problems.isEmpty());
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0f) {
            return;
        }
        if (!(v instanceof ViewGroup) || v instanceof TextView || ((ViewGroup) v).getChildCount() == 0) {
            out.add(v);
            return;
        }
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The view that a touch at this point of the window goes to: the top-most clickable one under it. */
    private static View reached(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE || !rect(v.getRootView(), v).contains(x, y)) {
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = reached(((ViewGroup) v).getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static Rect rect(View root, View v) {
        int[] at = new int[2];
        int[] origin = new int[2];
        v.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        return new Rect(at[0] - origin[0], at[1] - origin[1], at[0] - origin[0] + v.getWidth(), at[1] - origin[1] + v.getHeight());
    }

    private static boolean scrolls(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView
                    || p instanceof AbsListView || p instanceof RecyclerView || p instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static boolean related(View a, View b) {
        for (Object p = a.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == b) {
                return true;
            }
        }
        for (Object p = b.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == a) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View v, Rect r) {
        String id = "";
        try {
            id = v.getId() > 0 ? "@" + v.getResources().getResourceEntryName(v.getId()) + " " : "";
        } catch (RuntimeException generated) {
            // no name for generated ids
        }
        return v.getClass().getSimpleName() + " " + id + r.toShortString()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "");
    }
}
