package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.HomeItemFragment;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The buy tab's own jobs, each from the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyJobTest {

    /** The next started activity's class name, or null. */
    private static String started(FragmentActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The buy tab puts its feed beside itself, in the main content's fragments. */
    private static HomeItemFragment homeFeed(FragmentActivity main) {
        for (Fragment content : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : content.getChildFragmentManager().getFragments()) {
                if (page instanceof HomeItemFragment) {
                    return (HomeItemFragment) page;
                }
            }
        }
        return null;
    }

    /** The feed requests its page; the server is unreachable, so a retry placeholder shows, and a tap reloads. */
    @Test
    public void homeFeedShowsRetryStateWhenRequestFails() throws Exception {
        FragmentActivity main = openBuyTab();
        HomeItemFragment feed = homeFeed(main);
        assertNotNull("the buy tab holds the home feed", feed);
        IPlaceHolderLayout placeholder = (IPlaceHolderLayout) feed.getView();
        awaitNot(placeholder, IPlaceHolderLayout.State.LOADING);
        assertEquals(IPlaceHolderLayout.State.FAILURE, placeholder.getState());
        View retry = placeholder.findViewById(R.id.button);
        assertEquals("the fail state offers a retry", View.VISIBLE, retry.getVisibility());
        assertTrue(retry.performClick());
        assertEquals(IPlaceHolderLayout.State.LOADING, placeholder.getState());
        awaitNot(placeholder, IPlaceHolderLayout.State.LOADING);
        assertEquals(IPlaceHolderLayout.State.FAILURE, placeholder.getState());
        // The cart request failed too, so the goods car stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.y9).getVisibility());
    }

    private static void awaitNot(IPlaceHolderLayout placeholder, IPlaceHolderLayout.State state) throws Exception {
        for (int i = 0; i < 50 && placeholder.getState() == state; i++) {
            Thread.sleep(100);
            idle(100);
        }
    }

    /** The search box opens the search page; a searched word opens the result page with it. */
    @Test
    public void searchBoxOpensSearchAndResultPages() throws Exception {
        FragmentActivity main = openBuyTab();
        // The result page's route, as the client config delivers it.
        app.util2.UtilsRegistry.configPrefs.putString3("buyoutPriceUrl", "zzhunter://jump/core/searchGoodsResult/jump");
        started(main);
        assertTrue(main.findViewById(R.id.bfd).performClick());
        idle(300);
        FragmentActivity search = follow(main, "com.ralsavex.hunter.bussiness.search.SearchActivity");
        EditText box = search.findViewById(R.id.bee);
        box.setText("iPhone");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(300);
        FragmentActivity result = follow(search, "goods.activity.SearchResultActivity");
        assertNotNull(AppStartTest.findText(result.getWindow().getDecorView(), "iPhone"));
    }

    /** The scan button needs a login: logged out, it opens the login page. */
    @Test
    public void scanButtonAsksForLogin() throws Exception {
        FragmentActivity main = openBuyTab();
        started(main);
        assertTrue(main.findViewById(R.id.bfb).performClick());
        idle(300);
        assertEquals("com.ralsavex.hunter.login.activity.LoginActivity", started(main));
    }

    /** The capture screen (route "capture") opens without a camera; its back button closes it. */
    @Test
    public void captureScreenOpensAndCloses() throws Exception {
        FragmentActivity main = openBuyTab();
        // A silent phone: the page prepares no beep.
        ((android.media.AudioManager) main.getSystemService(android.content.Context.AUDIO_SERVICE))
                .setRingerMode(android.media.AudioManager.RINGER_MODE_SILENT);
        // The page declares the camera permission; granted here, the router opens it at once.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        app.router.core.RouteHelper.fromUrl("zzhunter://jump/core/capture/jump").navigate(main);
        idle(300);
        FragmentActivity capture = follow(main, "com.ralsavex.hunter.common.capture.CaptureActivity");
        assertTrue(capture.findViewById(R.id.ec).performClick());
        assertTrue(capture.isFinishing());
    }

    /** The main screen on its buy tab (an earlier test in this process may have left another tab chosen). */
    private static FragmentActivity openBuyTab() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        ViewGroup tabBar = main.findViewById(R.id.afs);
        tabBar.getChildAt(1).performClick();
        idle(500);
        return main;
    }

    /** Builds the activity of class `cls` that `from` started. */
    private static FragmentActivity follow(FragmentActivity from, String cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a page was started", intent);
        assertEquals(cls, intent.getComponent().getClassName());
        FragmentActivity next = (FragmentActivity) Robolectric.buildActivity(
                AppStartTest.activityClass(cls), intent).setup().get();
        idle(300);
        return next;
    }
}
