package com.ralsavex.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralsavex.hunter.common.push.PushInitializer;
import com.ralsavex.module.push.MessageHandleService;
import com.ralsavex.module.push.core.ZZPushMessage;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The push jobs: a pass-through message shows a notification, its tap opens the page it names; web links. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushJobTest {

    /** A pushed message with a title, whose content names the help page by its link. */
    private static final String MESSAGE = "{\"message\":{\"title\":\"新消息\",\"description\":\"有新的质检报告\"},"
            + "\"businessCode\":\"report\",\"content\":{\"url\":\"zzhunter://jump/core/user_help/jump\",\"pushid\":\"9\"}}";

    /** The full start registers the device with the push platform and takes the channel it answers. */
    @Test
    public void fullStartRegistersPush() throws Exception {
        Field initialized = PushInitializer.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        Field channel = com.ralsavex.module.push.PushManager.class.getDeclaredField("pushChannelType");
        channel.setAccessible(true);
        channel.set(null, -1);
        AppStartTest.openMain();
        assertTrue("push registration started", (Boolean) initialized.get(null));
        // The push platform answers the device's channel: Getui (4096) with MobPush for this brand.
        for (int i = 0; i < 100 && (Integer) channel.get(null) == -1; i++) {
            Thread.sleep(20);
            AppStartTest.idle(50);
        }
        assertEquals(4096 | 268435456, channel.get(null));
        // The start's other answers (and the toasts they show) come before the next test's start.
        LoginJobTest.settle(20);
    }

    /** The push receiver hands a pass-through message to the push service, which shows a notification. */
    @Test
    public void pushMessageShowsNotification() throws Exception {
        AppStartTest.openMain();
        Notification shown = receivePush();
        // The banner template shows the message's title and description.
        View banner = shown.contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertNotNull(AppStartTest.findText(banner, "新消息"));
        assertNotNull(AppStartTest.findText(banner, "有新的质检报告"));
        assertEquals("default", shown.getChannelId());
    }

    /** Tapping the notification goes through the push entry to the page the message names. */
    @Test
    public void notificationTapOpensNamedPage() throws Exception {
        AppStartTest.openMain();
        Notification shown = receivePush();
        shown.contentIntent.send();
        Intent entry = handleServiceEvent();
        assertEquals("com.ralsavex.hunter.bussiness.launch.DoPushAndWebStartActivity", entry.getComponent().getClassName());
        Activity page = follow(Robolectric.buildActivity(
                AppStartTest.activityClass(entry.getComponent().getClassName()), entry).setup().get());
        assertEquals("HelpActivity", page.getClass().getSimpleName());
    }

    /** A web link through the outside entry opens the about page. */
    @Test
    public void webLinkOpensAboutPage() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("zzhunter://jump/core/aboutHunter/jump"));
        view.setClassName(main, "com.ralsavex.hunter.bussiness.launch.DoPushAndWebStartActivity");
        Activity page = follow(Robolectric.buildActivity(
                AppStartTest.activityClass(view.getComponent().getClassName()), view).setup().get());
        assertEquals("AboutHunterActivity", page.getClass().getSimpleName());
    }

    /** Broadcasts a pass-through push as a vendor client does, and returns the notification it shows. */
    private static Notification receivePush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Push events that earlier tests in this process queued still wait, oldest first.
        runQueuedEvents(new Intent());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        ZZPushMessage message = new ZZPushMessage(1);
        message.setContent(MESSAGE);
        Intent push = new Intent("com.dortefen.ralsavex.push.common").setPackage(app.getPackageName())
                .putExtra("push_type", 0).putExtra("push_action", 3).putExtra("push_value", message);
        app.sendBroadcast(push);
        handleServiceEvent();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        return shadowOf(nm).getAllNotifications().get(0);
    }

    /**
     * Robolectric runs no services, so the service takes every queued event here, one a start, as
     * the starts that queued them would have run it.
     */
    private static void runQueuedEvents(Intent start) throws Exception {
        java.lang.reflect.Field queue = MessageHandleService.class.getDeclaredField("pendingEvents");
        queue.setAccessible(true);
        MessageHandleService service = Robolectric.buildService(MessageHandleService.class, start).create().get();
        while (!((java.util.Queue<?>) queue.get(null)).isEmpty()) {
            service.onHandleIntent(start);
        }
    }

    /** Runs the push service that the receiver started; returns the activity it started, if any. */
    private static Intent handleServiceEvent() throws Exception {
        AppStartTest.idle(300);
        Application app = RuntimeEnvironment.getApplication();
        Intent start;
        do {
            start = shadowOf(app).getNextStartedService();
            assertNotNull("the receiver starts the push service", start);
        } while (!MessageHandleService.class.getName().equals(start.getComponent().getClassName()));
        runQueuedEvents(start);
        AppStartTest.idle(300);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Builds the page that the entry screen started. */
    private static Activity follow(Activity entry) {
        AppStartTest.idle(300);
        Intent started = shadowOf(entry).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the entry opens a page", started);
        Activity page = Robolectric.buildActivity(
                AppStartTest.activityClass(started.getComponent().getClassName()), started).setup().get();
        AppStartTest.idle(500);
        return page;
    }
}
