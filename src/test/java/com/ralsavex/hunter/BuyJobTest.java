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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.FilterCateBox;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.FilterPhoneStateBox;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.FilterSortBox;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.SearchFilterBar;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterItemModel;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.HomeFilterModel;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.PhoneStateFilter;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.HomeItemFeedChildFragment;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.HomeItemFragment;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;
import com.ralsavex.hunter.bussiness.maintab.buy.model.FlowItemVo;
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;

import java.lang.reflect.Method;
import java.util.List;

import app.json.JsonProvider;
import goods.viewmodel.SearchResultViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The buy tab's own jobs, each from the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyJobTest {

    private static final String DETAIL = "zzhunter://jump/core/hunterGoodsInfoDetail/jump?infoId=1&metric=m1";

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

    /**
     * The brand tab opens the brand panel; handed the brands its request would give, it lists them,
     * marks a tapped brand, and the "all brands" entry closes the panel and reloads the feed.
     */
    @Test
    public void brandPanelListsItsBrands() throws Exception {
        FragmentActivity main = openFeed();
        assertTrue(main.findViewById(R.id.a02).findViewById(R.id.b4a).performClick());
        settle(20);
        FilterCateBox box = AppStartTest.find(main.findViewById(R.id.ug), FilterCateBox.class);
        assertTrue("the panel opens", box.isShown());
        RecyclerView brands = box.findViewById(R.id.v0);
        box.onCatesLoaded(new Gson().<List<FilterItemModel>>fromJson("[{'id':'0','name':'全部品牌'},{'id':'1','name':'苹果'}]",
                new TypeToken<List<FilterItemModel>>() { }.getType()));
        settle(10);
        assertEquals(2, brands.getChildCount());
        View apple = (View) AppStartTest.findText(brands, "苹果").getParent();
        assertTrue("the brands show", apple.isShown() && apple.getHeight() > 0);
        assertTrue(apple.performClick());
        settle(10);
        apple = (View) AppStartTest.findText(brands, "苹果").getParent();
        assertEquals("the tapped brand is marked", View.VISIBLE, apple.findViewById(R.id.a6q).getVisibility());
        assertTrue(((View) AppStartTest.findText(brands, "全部品牌").getParent()).performClick());
        settle(10);
        assertFalse("all brands closes the panel", box.isShown());
        IPlaceHolderLayout list = AppStartTest.find(main.findViewById(R.id.avo), LottiePlaceHolderLayout.class);
        awaitNot(list, IPlaceHolderLayout.State.LOADING);
        assertEquals("the reloaded feed fails offline", IPlaceHolderLayout.State.ERROR, list.getState());
    }

    /** The feed shows the goods its request gives (a goods card and a banner); tapping the card opens its goods detail page. */
    @Test
    public void feedItemOpensGoodsDetail() throws Exception {
        FragmentActivity main = openFeed();
        Object child = null;
        for (Object page : homeFeed(main).getChildren()) {
            child = page instanceof HomeItemFeedChildFragment ? page : child;
        }
        // The feed's request answers through this callback; offline, the test hands it the page.
        Method loaded = HomeItemFeedChildFragment.class.getDeclaredMethod("onFlowItemsLoaded", List.class);
        loaded.setAccessible(true);
        loaded.invoke(child, new Gson().<List<FlowItemVo>>fromJson("[{'type':1,'buyoutPrice':{'productId':'p1','title':'iPhone 13','price':'3999','jumpUrl':'"
                + DETAIL + "'}},{'type':2,'banner':{'imageUrl':''}}]",
                new TypeToken<List<FlowItemVo>>() { }.getType()));
        settle(10);
        RecyclerView feedList = main.findViewById(R.id.avo);
        feedList.scrollToPosition(feedList.getAdapter().getItemCount() - 1);
        settle(5);
        View title = AppStartTest.findText(feedList, "iPhone 13");
        assertNotNull("the goods card shows", title);
        View card = title;
        while (card.getParent() != feedList) {
            card = (View) card.getParent();
        }
        assertTrue(card.isShown() && card.getHeight() > 0);
        // The detail page declares the storage permission; granted here, the router opens it at once.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        started(main);
        assertTrue(card.performClick());
        idle(300);
        assertEquals("com.ralsavex.hunter.bussiness.goods.GoodsInfoDetailsActivity", started(main));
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

    /**
     * The search box opens the search page; a searched word opens the result page with it, whose list
     * shows the goods its request gives; a tap on one asks for login first.
     */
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
        Fragment page = result.getSupportFragmentManager().getFragments().get(0);
        new ViewModelProvider(page).get(SearchResultViewModel.class).getFlowItems().setValue(new Gson().fromJson(
                "[{'type':1,'buyoutPrice':{'productId':'p1','title':'iPhone 13','price':'3999','jumpUrl':'" + DETAIL + "'}}]",
                new TypeToken<List<FlowItemVo>>() { }.getType()));
        settle(5);
        View title = AppStartTest.findText(result.findViewById(R.id.aym), "iPhone 13");
        assertTrue("the result shows", title != null && title.isShown() && title.getHeight() > 0);
        assertTrue(((View) title.getParent().getParent()).performClick());
        idle(300);
        assertEquals("com.ralsavex.hunter.login.activity.LoginActivity", started(result));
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
