package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.FilterPhoneStateBox;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.FilterSortBox;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.SearchFilterBar;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.HomeFilterModel;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.PhoneStateFilter;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.HomeItemFragment;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;

import java.util.List;

import app.json.JsonProvider;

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


    /**
     * The feed's filter header opens a panel in the floating bar; it asks for its options, which
     * offline never come. Handed its options as the request would, it lists them; choosing one and
     * confirming closes it and counts the choice on the tab.
     */
    @Test
    public void filterPanelListsItsOptions() throws Exception {
        FragmentActivity main = openFeed();
        View header = main.findViewById(R.id.a02);
        assertTrue(header.findViewById(R.id.b49).performClick());
        settle(20);
        View bar = main.findViewById(R.id.ug);
        assertTrue("the floating bar shows", bar.isShown());
        FilterPhoneStateBox box = AppStartTest.find(bar, FilterPhoneStateBox.class);
        assertTrue("the panel opens", box.isShown());
        RecyclerView groups = box.findViewById(R.id.b10);
        assertEquals(0, groups.getChildCount());
        box.onFiltersLoaded(new Gson().<List<PhoneStateFilter>>fromJson("[{'id':'1','type':'1','name':'成色','data':"
                + "[{'id':1,'name':'99新'},{'id':2,'name':'95新'}]},{'id':'2','type':'2','name':'版本','data':[{'id':3,'name':'国行'}]}]",
                new TypeToken<List<PhoneStateFilter>>() { }.getType()));
        settle(10);
        assertEquals(2, groups.getChildCount());
        View option = AppStartTest.findText(box, "95新");
        assertTrue("the options show", option.isShown() && option.getHeight() > 0);
        assertTrue(((View) option.getParent()).performClick());
        assertTrue(box.findViewById(R.id.uf).performClick());
        settle(10);
        assertFalse("confirming closes the panel", box.isShown());
        TextView count = header.findViewById(R.id.bq3);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
    }

    /** The sort tab lists the sort options (as their request would give them); a choice names the tab and reloads the feed. */
    @Test
    public void sortChoiceRenamesTabAndReloadsFeed() throws Exception {
        FragmentActivity main = openFeed();
        SearchFilterBar bar = main.findViewById(R.id.ug);
        bar.setSortData(new Gson().fromJson("{'data':[{'id':'0','name':'默认排序','isDefault':true},{'id':'2','name':'价格最低'}]}",
                HomeFilterModel.class));
        View header = main.findViewById(R.id.a02);
        assertTrue(header.findViewById(R.id.b4c).performClick());
        settle(20);
        FilterSortBox box = AppStartTest.find(bar, FilterSortBox.class);
        assertTrue("the sort panel opens", box.isShown());
        View cheapest = AppStartTest.findText(box, "价格最低");
        assertTrue(cheapest.isShown() && cheapest.getHeight() > 0);
        assertTrue(((View) cheapest.getParent()).performClick());
        settle(10);
        assertFalse(box.isShown());
        assertEquals("价格最低", ((TextView) header.findViewById(R.id.b4d)).getText().toString());
        assertEquals("价格最低", ((TextView) bar.findViewById(R.id.b4d)).getText().toString());
        IPlaceHolderLayout list = AppStartTest.find(main.findViewById(R.id.avo), LottiePlaceHolderLayout.class);
        awaitNot(list, IPlaceHolderLayout.State.LOADING);
        assertEquals("the reloaded feed fails offline", IPlaceHolderLayout.State.ERROR, list.getState());
    }

    /** The buy tab once the home page has come, as its request would give it (one news line). */
    private static FragmentActivity openFeed() throws Exception {
        FragmentActivity main = openBuyTab();
        HomeItemFragment feed = homeFeed(main);
        awaitNot((IPlaceHolderLayout) feed.getView(), IPlaceHolderLayout.State.LOADING);
        feed.handlePageData(JsonProvider.gsonConverter.fromJson(
                "{\"modules\":[{\"moduleId\":\"loopBanner\",\"topNewsList\":[{\"title\":\"news\"}]}]}", HomeItemPageVo.class), false);
        settle(20);
        return main;
    }

    /** Gives background requests and animations real and looper time, in 100 ms steps. */
    private static void settle(int steps) throws Exception {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(100);
            idle(100);
        }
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
