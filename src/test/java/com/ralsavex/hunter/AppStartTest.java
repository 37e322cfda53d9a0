package com.ralsavex.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.ralsavex.hunter.bussiness.launch.fragment.LaunchImageFragment;
import com.ralsavex.hunter.bussiness.launch.vo.SplashImageVo;
import com.ralsavex.im.module.SocketConfig;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.MethodSorters;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start as Android runs it: Robolectric creates the Application that the manifest names
 * (ApplicationWrapper), then the launcher activity (LaunchActivity) is built. While consent is
 * undecided the launcher shows the privacy dialog; its own buttons are clicked here.
 *
 * The start classes are reached by name, so this file compiles while they are still left out of
 * the build (build-excludes.txt); the runner then skips the class.
 *
 * Robolectric keeps one class loader for these tests, so the app's static state lives on from
 * one test to the next: the refusal runs first, before anything has run the full start.
 */
@RunWith(AppStartTest.StartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppStartTest {

    static final String APP = "com.ralsavex.hunter.ApplicationWrapper";
    static final String LAUNCHER = "com.ralsavex.hunter.bussiness.launch.LaunchActivity";
    static final String MAIN = "com.ralsavex.hunter.bussiness.main.MainActivity";
    static final String LIMITED = "com.ralsavex.hunter.config.startup.limited.LimitedModeInitializer";
    static final String MODULES = "com.ralsavex.module.core.ModuleManager";
    static final String DIALOG_TAG = "privacyPolicyDialog";

    /** Skips the whole class while the start is not in the build. */
    public static class StartRunner extends RobolectricTestRunner {
        public StartRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        public void run(RunNotifier notifier) {
            for (String name : new String[]{APP, LAUNCHER, MAIN, LIMITED}) {
                if (getClass().getClassLoader().getResource(name.replace('.', '/') + ".class") == null) {
                    System.out.println("AppStartTest skipped: " + name + " is not in the build");
                    for (Description child : getDescription().getChildren()) {
                        notifier.fireTestIgnored(child);
                    }
                    return;
                }
            }
            super.run(notifier);
        }
    }

    @Test
    public void a_refusingConsentStartsLimitedModeOnly() throws Exception {
        assertEquals(APP, RuntimeEnvironment.getApplication().getClass().getName());
        assertTrue("limited mode starts while consent is undecided", limitedModeStarted());

        FragmentActivity launcher = startLauncher();
        // First "不同意", then "进入仅浏览模式" on the dialog that asks again.
        clickDialogButton(launcher, "不同意");
        clickDialogButton(launcher, "进入仅浏览模式");

        assertFalse(privacyGranted());
        assertNull("the full start (ModuleManager) did not run", moduleConfig());
        // Browse mode: the launcher's countdown still opens MainActivity.
        assertNotNull("browse mode opens MainActivity", awaitMainIntent(launcher));
    }

    @Test
    public void b_agreeingConsentRunsFullStartAndOpensMain() throws Exception {
        undecided();
        FragmentActivity launcher = startLauncher();
        clickDialogButton(launcher, "同意");

        assertTrue(privacyGranted());
        assertNotNull("the full start (ModuleManager) ran", moduleConfig());
        Intent next = awaitMainIntent(launcher);
        assertNotNull("the launcher opens MainActivity", next);
        Activity main = Robolectric.buildActivity(activityClass(MAIN), next).setup().get();
        idle(500);
        assertFalse(main.isFinishing());
    }

    /**
     * The start command of the README: prints the texts of each screen that shows and saves a
     * screenshot of it under target/.
     */
    @Test
    public void c_startScreens() throws Exception {
        undecided();
        FragmentActivity launcher = startLauncher();
        DialogFragment dialog = privacyDialog(launcher);
        if (dialog != null) {
            show("privacy dialog", dialog.requireDialog().getWindow().getDecorView(), "start-1-privacy-dialog.png");
            clickDialogButton(launcher, "同意");
        } else {
            show("launch screen", launcher.getWindow().getDecorView(), "start-1-launch.png");
        }
        Intent next = awaitMainIntent(launcher);
        assertNotNull("the launcher opens MainActivity", next);
        Activity main = Robolectric.buildActivity(activityClass(MAIN), next).setup().get();
        idle(1000);
        show("main screen", main.getWindow().getDecorView(), "start-2-main.png");
    }

    /**
     * The tab bar's items after the sell button switch the main content between the buy, member
     * and mine pages; the enquiry tab needs a login, so it opens the login page instead.
     */
    @Test
    public void d_mainTabsSwitchContent() throws Exception {
        FragmentActivity main = openMain();
        ViewGroup tabBar = main.findViewById(R.id.afs);
        List<String> shown = new ArrayList<>();
        List<String> opened = new ArrayList<>();
        for (int i = 1; i < tabBar.getChildCount(); i++) {
            while (shadowOf(main).getNextStartedActivity() != null) {
                // only what this click starts counts
            }
            assertTrue(tabBar.getChildAt(i).performClick());
            idle(500);
            shown.add(shownTab(main));
            Intent started = shadowOf(main).getNextStartedActivity();
            opened.add(started == null || started.getComponent() == null ? null : started.getComponent().getClassName());
        }
        System.out.println("tabs shown: " + shown + ", opened: " + opened);
        assertEquals("buy, member and mine are three pages", 3,
                new java.util.HashSet<>(java.util.Arrays.asList(shown.get(0), shown.get(1), shown.get(3))).size());
        assertEquals("the enquiry tab keeps the page", shown.get(1), shown.get(2));
        assertNotNull("the enquiry tab opens the login page", opened.get(2));
    }

    /**
     * The full start's config requests, answered by the server, leave their answers where the app
     * reads them: the client config's addresses and the planned maintenance window (not running now).
     */
    @Test
    public void e_startKeepsServerConfig() throws Exception {
        openMain();
        app.util2.UtilsRegistry.prefs.saveString("server_maintenance_config", "");
        com.ralsavex.hunter.maintenance.MaintenanceManager.INSTANCE.setCachedConfig(null);
        com.ralsavex.hunter.maintenance.MaintenanceManager.INSTANCE.fetchConfig();
        String maintenance = "";
        for (int i = 0; i < 100 && maintenance.isEmpty(); i++) {
            Thread.sleep(20);
            idle(100);
            maintenance = app.util2.UtilsRegistry.prefs.getString("server_maintenance_config", "");
        }
        assertEquals("zzhunter://jump/core/searchGoodsResult/jump",
                app.util2.UtilsRegistry.preferences.getString("search_result_url", ""));
        assertEquals("1", app.util2.UtilsRegistry.preferences.getString("passWordLoginTypeShow", ""));
        assertTrue(maintenance, maintenance.contains("系统升级维护公告"));
        assertFalse(com.ralsavex.hunter.maintenance.MaintenanceManager.INSTANCE.isMaintenanceActive());
    }

    /**
     * The splash image that the launch page hands its image fragment keeps its link, show window and
     * id when the fragment's arguments are parcelled (saved state, the process ended meanwhile).
     */
    @Test
    public void f_splashImageKeepsItsLinkWhenParcelled() {
        SplashImageVo image = new SplashImageVo("https://pic.market.example/splash.png");
        image.setJumpUrl("zzhunter://jump/core/searchGoodsResult/jump");
        image.setBeginTime("1");
        image.setEndTime("4102444800000");
        image.setOptId("opt1");
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(LaunchImageFragment.newInstance(image).getArguments());
        parcel.setDataPosition(0);
        SplashImageVo back = parcel.readBundle(SplashImageVo.class.getClassLoader()).getParcelable("KEY_FOR_SPLASH_IMAGE");
        parcel.recycle();
        assertEquals(image.getImageUrl(), back.getImageUrl());
        assertEquals("zzhunter://jump/core/searchGoodsResult/jump", back.getJumpUrl());
        assertEquals("1|4102444800000|opt1", back.getBeginTime() + "|" + back.getEndTime() + "|" + back.getOptId());
    }

    /** Other job tests start here: consent given, the full start run, MainActivity open. */
    /** The start's screens built by openMain: a new start ends the earlier ones, as a new app process would. */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();
    /** The pages opened by links since the last start, which a test may end (endLinkedPages). */
    private static final List<ActivityController<?>> LINKED = new ArrayList<>();

    static FragmentActivity openMain() throws Exception {
        for (ActivityController<?> earlier : STARTED) {
            try {
                earlier.pause().stop().destroy();
            } catch (Throwable alreadyGone) {
                // ended with its test
            }
        }
        STARTED.clear();
        LINKED.clear();
        com.ralsavex.hunter.support.page.CheckSupportBaseFragment.curtIndex = 0;
        undecided();
        // The host has no media decoder: the app's own sounds (scan beep, call rings) play as an
        // hour of media, so a looping ring does not restart within a test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        FragmentActivity launcher = startLauncher();
        clickDialogButton(launcher, "同意");
        Intent next = awaitMainIntent(launcher);
        assertNotNull("the launcher opens MainActivity", next);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(MAIN), next).setup();
        STARTED.add(controller);
        idle(500);
        return (FragmentActivity) controller.get();
    }

    /** The class of the page that the main content fragment shows. */
    private static String shownTab(FragmentActivity main) {
        for (Fragment content : main.getSupportFragmentManager().getFragments()) {
            if (content.getClass().getSimpleName().equals("MainContentFragment")) {
                for (Fragment page : content.getChildFragmentManager().getFragments()) {
                    if (page.getId() == R.id.aj5 && page.isVisible()) {
                        return page.getClass().getName();
                    }
                }
            }
        }
        return null;
    }

    /** Points the IM SDK at the IM stand-in: the SDK's own host list, with this machine and the port of the setting. */
    static void pointImAtStandIn() {
        SocketConfig.getInstance().setHostList(new ArrayList<>(List.of("localhost")));
        SocketConfig.getInstance().setPortList(new ArrayList<>(List.of(Integer.getInteger("stub.im.port", 18766))));
    }

    /** Every start goes through here: the IM SDK is pointed at the stand-in before the app can sign in. */
    static FragmentActivity startLauncher() {
        pointImAtStandIn();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(activityClass(LAUNCHER), intent).setup();
        STARTED.add(controller);
        idle(100);
        return (FragmentActivity) controller.get();
    }

    /** Waits through the splash (at least 700 ms) until the launcher starts the next screen. */
    static Intent awaitMainIntent(Activity launcher) {
        Application app = RuntimeEnvironment.getApplication();
        // Part of the launch runs on background threads (rx, the device token): they get real time
        // too, up to a minute on a cold start of a busy machine; the guide shows once they are done.
        long end = System.currentTimeMillis() + 60_000;
        for (int i = 0; System.currentTimeMillis() < end; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            idle(100);
            if (i >= 5) {
                passGuide(launcher);
            }
            for (Intent intent : new Intent[]{shadowOf(launcher).getNextStartedActivity(),
                    shadowOf(app).getNextStartedActivity()}) {
                if (intent != null && intent.getComponent() != null
                        && MAIN.equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
        }
        return null;
    }

    /** On a first start the launcher shows the guide pages: the last page's own button goes on. */
    private static void passGuide(Activity launcher) {
        ViewPager pager = find(launcher.getWindow().getDecorView(), ViewPager.class);
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return;
        }
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle(200);
        Button button = find(pager, Button.class);
        if (button != null) {
            assertTrue(button.performClick());
            idle(200);
        }
    }

    /** The first visible view of this type under root. */
    static <T extends View> T find(View root, Class<T> type) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static DialogFragment privacyDialog(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        return fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                && ((DialogFragment) fragment).getDialog().isShowing() ? (DialogFragment) fragment : null;
    }

    /** Clicks the privacy dialog's own button with this text; the dialog answers 300 ms later. */
    static void clickDialogButton(FragmentActivity activity, String text) {
        idle(200);
        DialogFragment fragment = privacyDialog(activity);
        assertNotNull("privacy dialog is showing", fragment);
        Dialog dialog = fragment.requireDialog();
        View button = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("dialog button " + text, button);
        assertTrue(button.performClick());
        idle(500);
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /** Prints the texts of a screen and saves it as a PNG under target/. */
    static void show(String title, View root, String file) throws Exception {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("=== " + title + " ===");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File(System.getProperty("build.dir", "target"));
        dir.mkdirs();
        File out = new File(dir, file);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  screenshot: " + out.getAbsolutePath());
    }

    /** Whether a toast with this text shows, giving a failing request real time. */
    static boolean awaitToast(String text) {
        for (int i = 0; i < 100; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            idle(100);
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                if (toast.getView() != null && findText(toast.getView(), text) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts the app's web entry with a VIEW link and builds the page it opens. */
    static FragmentActivity openFromWebLink(FragmentActivity main, String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        view.setClassName(main, "com.ralsavex.hunter.bussiness.launch.DoPushAndWebStartActivity");
        Activity entry = Robolectric.buildActivity(activityClass(view.getComponent().getClassName()), view).setup().get();
        idle(300);
        Intent started = nextStarted(entry);
        // a camera page asks for its permission (the system's dialog, not a page of the app)
        while (started != null && started.getComponent() == null) {
            started = nextStarted(entry);
        }
        assertNotNull("the link opens a page", started);
        ActivityController<? extends Activity> page = Robolectric.buildActivity(
                activityClass(started.getComponent().getClassName()), started).setup();
        LINKED.add(page);
        idle(500);
        return (FragmentActivity) page.get();
    }

    /** Ends the pages that this test opened by links, as a user leaving them does (they stop hearing the app's events). */
    static void endLinkedPages() {
        for (ActivityController<?> page : LINKED) {
            page.pause().stop().destroy();
        }
        LINKED.clear();
    }

    /** The next activity that the screen or the application started. */
    static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean limitedModeStarted() throws Exception {
        Class<?> limited = Class.forName(LIMITED);
        Object instance = limited.getField("INSTANCE").get(null);
        return (Boolean) limited.getMethod("isInitialized").invoke(instance);
    }

    /** Consent back to undecided, as on a fresh install (the policy state is process-wide). */
    static void undecided() throws Exception {
        Class<?> policy = Class.forName("com.ralsavex.module.privacy.policy.ZZPrivacyPolicy");
        policy.getMethod("reset").invoke(policy.getField("INSTANCE").get(null));
    }

    private static boolean privacyGranted() throws Exception {
        Class<?> ext = Class.forName("com.ralsavex.module.privacy.zzpolicy.ZZPrivacyPolicyExt");
        return (Boolean) ext.getMethod("isPrivacyGranted").invoke(null);
    }

    /** The config that ModuleManager keeps once the full start has run it, else null. */
    private static Object moduleConfig() throws Exception {
        Class<?> manager = Class.forName(MODULES);
        Field field = manager.getDeclaredField("moduleConfig");
        field.setAccessible(true);
        Object instance = manager.getField("INSTANCE").get(null);
        return java.lang.reflect.Modifier.isStatic(field.getModifiers()) ? field.get(null) : field.get(instance);
    }
}
