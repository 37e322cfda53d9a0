package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.FilterCateBox;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.FilterPhoneStateBox;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.FilterSortBox;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.SearchFilterBar;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.HomeItemFragment;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;

import java.util.Arrays;
import java.util.List;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The buy tab's own jobs, each from the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyJobTest {

    /** The goods of the stand-in's catalogue, as their cards name them. */
    private static final List<String> GOODS = Arrays.asList("iPhone 13 128G 蓝色", "iPhone 13 Pro 256G 银色",
            "iPhone 14 128G 午夜色", "华为 Mate 60 256G 黑色", "小米 14 256G 白色");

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

    /**
     * The buy tab's feed comes from its request: the first page lists the goods (the next page,
     * asked for when the list is scrolled to its end, has no more); a card opens its goods detail.
     */
    @Test
    public void feedListsGoodsAndOpensDetail() throws Exception {
        FragmentActivity main = openFeed();
        IPlaceHolderLayout page = (IPlaceHolderLayout) homeFeed(main).getView();
        assertEquals(IPlaceHolderLayout.State.SUCCESS, page.getState());
        RecyclerView feedList = main.findViewById(R.id.avo);
        assertEquals(Arrays.asList("iPhone 13 128G 蓝色", "iPhone 13 Pro 256G 银色", "iPhone 14 128G 午夜色",
                "华为 Mate 60 256G 黑色", "小米 14 256G 白色"), titles(feedList));
        View card = card(feedList, "小米 14 256G 白色");
        // The detail page declares the storage permission; granted here, the router opens it at once.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        started(main);
        assertTrue(card.performClick());
        idle(300);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("com.ralsavex.hunter.bussiness.goods.GoodsInfoDetailsActivity", detail.getComponent().getClassName());
        assertEquals("9005", detail.getStringExtra("infoId"));
    }

    /**
     * The condition panel lists the options its request gives; choosing "95新" and confirming counts
     * the choice on the tab and reloads the feed with the goods of that condition. A price range
     * whose top is below its bottom is refused by the panel.
     */
    @Test
    public void conditionChoiceNarrowsFeed() throws Exception {
        FragmentActivity main = openFeed();
        View header = main.findViewById(R.id.a02);
        assertTrue(header.findViewById(R.id.b49).performClick());
        settle(20);
        View bar = main.findViewById(R.id.ug);
        FilterPhoneStateBox box = AppStartTest.find(bar, FilterPhoneStateBox.class);
        assertTrue("the panel opens", box.isShown());
        assertNotNull("the options show", AppStartTest.findText(box, "国行"));
        View option = AppStartTest.findText(box, "95新");
        assertTrue(((View) option.getParent()).performClick());
        List<EditText> price = inputs(box, new java.util.ArrayList<>());
        price.get(1).setText("5000");
        price.get(0).setText("100");
        assertTrue(box.findViewById(R.id.uf).performClick());
        assertTrue(AppStartTest.awaitToast("最高价不可低于最低价"));
        assertTrue("the panel stays open", box.isShown());
        price.get(0).setText("");
        price.get(1).setText("");
        assertTrue(box.findViewById(R.id.uf).performClick());
        settle(20);
        assertFalse("confirming closes the panel", box.isShown());
        TextView count = header.findViewById(R.id.bq3);
        assertEquals("1", count.getText().toString());
        assertEquals(Arrays.asList("iPhone 13 Pro 256G 银色", "小米 14 256G 白色"), titles(main.findViewById(R.id.avo)));
    }

    /** The sort tab lists the sort options its request gives; "价格最低" names the tab and reorders the feed by price. */
    @Test
    public void sortChoiceReordersFeed() throws Exception {
        FragmentActivity main = openFeed();
        SearchFilterBar bar = main.findViewById(R.id.ug);
        View header = main.findViewById(R.id.a02);
        assertTrue(header.findViewById(R.id.b4c).performClick());
        FilterSortBox box = null;
        for (int i = 0; i < 150 && (box == null || !box.isShown()); i++) {
            settle(1);
            box = AppStartTest.find(bar, FilterSortBox.class);
        }
        assertTrue("the sort panel opens", box.isShown());
        View cheapest = AppStartTest.findText(box, "价格最低");
        assertTrue(((View) cheapest.getParent()).performClick());
        settle(20);
        assertFalse(box.isShown());
        assertEquals("价格最低", ((TextView) header.findViewById(R.id.b4d)).getText().toString());
        assertEquals(Arrays.asList("小米 14 256G 白色", "iPhone 13 128G 蓝色", "华为 Mate 60 256G 黑色",
                "iPhone 14 128G 午夜色", "iPhone 13 Pro 256G 银色"), titles(main.findViewById(R.id.avo)));
    }

    /** The quick filters come from their request; "验机" reloads the feed with the checked goods. */
    @Test
    public void quickFilterNarrowsFeed() throws Exception {
        FragmentActivity main = openFeed();
        View quick = AppStartTest.findText(main.findViewById(R.id.avo), "验机");
        assertNotNull("the quick filters show", quick);
        while (!quick.isClickable()) {
            quick = (View) quick.getParent();
        }
        assertTrue(quick.performClick());
        settle(20);
        assertEquals(Arrays.asList("iPhone 13 Pro 256G 银色", "iPhone 14 128G 午夜色"), titles(main.findViewById(R.id.avo)));
    }

    /**
     * The brand tab lists the brands its request gives; a brand lists its series and models, a
     * chosen model confirmed reloads the feed with that model's goods, and the attribute panel then lists
     * the values of that model's goods; "all brands" shows them all again.
     */
    @Test
    public void brandAndModelChoiceNarrowsFeed() throws Exception {
        FragmentActivity main = openFeed();
        View header = main.findViewById(R.id.a02);
        assertTrue(header.findViewById(R.id.b4a).performClick());
        settle(20);
        FilterCateBox box = AppStartTest.find(main.findViewById(R.id.ug), FilterCateBox.class);
        assertTrue("the panel opens", box.isShown());
        RecyclerView brands = box.findViewById(R.id.v0);
        assertTrue(((View) AppStartTest.findText(brands, "苹果").getParent()).performClick());
        settle(20);
        View model = AppStartTest.findText(box.findViewById(R.id.b4q), "iPhone 13 Pro");
        assertNotNull("the brand's models show", model);
        assertTrue(((View) model.getParent()).performClick());
        assertTrue(box.findViewById(R.id.uf).performClick());
        settle(20);
        assertFalse(box.isShown());
        RecyclerView feedList = main.findViewById(R.id.avo);
        assertEquals(Arrays.asList("iPhone 13 Pro 256G 银色"), titles(feedList));
        // With one model chosen, the attribute panel lists the values of that model's goods.
        assertTrue(header.findViewById(R.id.b47).performClick());
        settle(20);
        View panel = main.findViewById(R.id.um);
        assertNotNull(AppStartTest.findText(panel, "内存"));
        assertNull("128G is no value of this model's goods", AppStartTest.findText(panel, "128G"));
        assertTrue(AppStartTest.findText(panel, "256G").performClick());
        assertTrue(main.findViewById(R.id.uk).performClick());
        settle(20);
        assertEquals(Arrays.asList("iPhone 13 Pro 256G 银色"), titles(feedList));
        assertTrue(header.findViewById(R.id.b4a).performClick());
        settle(20);
        assertTrue(((View) AppStartTest.findText(brands, "全部品牌").getParent()).performClick());
        settle(20);
        assertFalse("all brands closes the panel", box.isShown());
        assertEquals(5, titles(feedList).size());
    }

    /** The buy tab once the home page and the feed's first page have come from their requests. */
    private static FragmentActivity openFeed() throws Exception {
        FragmentActivity main = openBuyTab();
        awaitNot((IPlaceHolderLayout) homeFeed(main).getView(), IPlaceHolderLayout.State.LOADING);
        settle(20);
        return main;
    }

    private static List<EditText> inputs(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                inputs(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Gives background requests and animations real and looper time, in 100 ms steps. */
    private static void settle(int steps) throws Exception {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(100);
            idle(100);
        }
    }

    private static void awaitNot(IPlaceHolderLayout placeholder, IPlaceHolderLayout.State state) throws Exception {
        for (int i = 0; i < 150 && placeholder.getState() == state; i++) {
            Thread.sleep(100);
            idle(100);
        }
    }

    /**
     * The search box opens the search page, which shows the hot words its request gives; an empty
     * search is refused; typed words open the result page, whose goods match them; the words then
     * show in the search history. A result asks for login first (logged out).
     */
    @Test
    public void searchFindsGoodsByWords() throws Exception {
        FragmentActivity main = openFeed();
        started(main);
        // The title bar's search box shows once the feed is scrolled and its filter bar pins.
        RecyclerView feed = main.findViewById(R.id.avo);
        for (int i = 0; i < 10 && !main.findViewById(R.id.bfd).isShown(); i++) {
            feed.scrollBy(0, 40);
            settle(2);
        }
        assertTrue("the search box shows", main.findViewById(R.id.bfd).isShown());
        assertTrue(main.findViewById(R.id.bfd).performClick());
        idle(300);
        FragmentActivity search = follow(main, "com.ralsavex.hunter.bussiness.search.SearchActivity");
        settle(10);
        assertNotNull("the hot words show", AppStartTest.findText(search.getWindow().getDecorView(), "Mate 60"));
        EditText box = search.findViewById(R.id.bee);
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppStartTest.awaitToast("搜索关键词不能为空"));
        assertEquals(null, started(search));
        box.setText("13 iphone");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(300);
        FragmentActivity result = follow(search, "goods.activity.SearchResultActivity");
        settle(20);
        RecyclerView list = result.findViewById(R.id.aym);
        assertEquals(Arrays.asList("iPhone 13 128G 蓝色", "iPhone 13 Pro 256G 银色"), titles(list));
        assertTrue(card(list, "iPhone 13 Pro 256G 银色").performClick());
        idle(300);
        assertEquals("com.ralsavex.hunter.login.activity.LoginActivity", started(result));
        // The search page again: the words are in its history.
        assertTrue(main.findViewById(R.id.bfd).performClick());
        idle(300);
        search = follow(main, "com.ralsavex.hunter.bussiness.search.SearchActivity");
        settle(10);
        assertNotNull("the history shows the words", AppStartTest.findText(search.getWindow().getDecorView(), "13 iphone"));
    }

    /** The goods titles that the feed list shows, in order (the list scrolled through). */
    static List<String> titles(RecyclerView list) throws Exception {
        List<String> titles = new java.util.ArrayList<>();
        int count = list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            list.scrollToPosition(i);
            settle(1);
            for (int c = 0; c < list.getChildCount(); c++) {
                collectTitles(list.getChildAt(c), titles);
            }
        }
        return titles;
    }

    private static void collectTitles(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            String text = ((TextView) view).getText().toString();
            for (String known : GOODS) {
                if (text.endsWith(" " + known) && !out.contains(known)) {
                    out.add(known);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTitles(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first text under root that ends with this text. */
    private static View findEnding(View view, String end) {
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith(end)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findEnding(((ViewGroup) view).getChildAt(i), end);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The feed card (a direct child of the list) that shows this title. */
    static View card(RecyclerView list, String title) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle(1);
            View text = findEnding(list, " " + title);
            if (text != null) {
                View card = text;
                while (card.getParent() != list) {
                    card = (View) card.getParent();
                }
                return card;
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** Logged in, the buy tab shows the user's goods car, and a search result opens its goods detail. */
    @Test
    public void loggedInUserSeesGoodsCarAndResultDetail() throws Exception {
        LoginJobTest.logIn("13800001902");
        // The app started again, now logged in.
        FragmentActivity main = openBuyTab();
        View car = main.findViewById(R.id.y9);
        for (int i = 0; i < 150 && car.getVisibility() != View.VISIBLE; i++) {
            settle(1);
        }
        assertEquals("the goods car shows", View.VISIBLE, car.getVisibility());
        app.router.core.RouteHelper.fromUrl("zzhunter://jump/core/searchGoodsResult/jump?keyword=Mate").navigate(main);
        idle(300);
        while (shadowOf(main).peekNextStartedActivity() != null
                && !shadowOf(main).peekNextStartedActivity().getComponent().getClassName().endsWith("SearchResultActivity")) {
            shadowOf(main).getNextStartedActivity();
        }
        FragmentActivity result = follow(main, "goods.activity.SearchResultActivity");
        settle(20);
        RecyclerView list = result.findViewById(R.id.aym);
        assertEquals(Arrays.asList("华为 Mate 60 256G 黑色"), titles(list));
        shadowOf(result.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(card(list, "华为 Mate 60 256G 黑色").performClick());
        idle(300);
        assertEquals("com.ralsavex.hunter.bussiness.goods.GoodsInfoDetailsActivity", started(result));
    }

    /** The result page turned (recreated, as on a rotation) still shows one result list with its goods. */
    @Test
    public void searchResultTurnedShowsOneList() throws Exception {
        FragmentActivity main = openBuyTab();
        started(main);
        app.router.core.RouteHelper.fromUrl("zzhunter://jump/core/searchGoodsResult/jump?keyword=Mate").navigate(main);
        idle(300);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("goods.activity.SearchResultActivity", intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<? extends android.app.Activity> page =
                Robolectric.buildActivity(AppStartTest.activityClass(intent.getComponent().getClassName()), intent).setup();
        settle(20);
        page.recreate();
        settle(20);
        FragmentActivity result = (FragmentActivity) page.get();
        List<View> lists = new java.util.ArrayList<>();
        withId(result.getWindow().getDecorView(), R.id.aym, lists);
        assertEquals("result lists", 1, lists.size());
        assertEquals(Arrays.asList("华为 Mate 60 256G 黑色"), titles((RecyclerView) lists.get(0)));
    }

    private static void withId(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            withId(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /**
     * A new user's red packets: the mine page has the newcomers' packets handed out (once); shown
     * again, its "我的红包" shows the unseen count, and the buy page's bar sums up the packets to use.
     */
    @Test
    public void newUserRedPacketsShowOnBuyAndMinePages() throws Exception {
        FragmentActivity main = LoginJobTest.logIn("13800001912");
        View mine = MineJobTest.openMine(main).requireView();
        assertNotNull(awaitText(mine, "我的红包"));
        ViewGroup tabBar = main.findViewById(R.id.afs);
        View badge = null;
        for (int i = 0; i < 5 && badge == null; i++) {
            // The mine page shown again asks for the count (the buy page, hidden, for its summary).
            assertTrue(tabBar.getChildAt(1).performClick());
            settle(5);
            assertTrue(tabBar.getChildAt(4).performClick());
            settle(10);
            badge = findEnding((View) awaitText(mine, "我的红包").getParent(), "2");
        }
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertTrue(tabBar.getChildAt(1).performClick());
        assertNotNull(awaitText(main.getWindow().getDecorView(), "您有2个红包待使用，共60元"));
    }

    /** Waits (giving requests real time) until a shown text ending with this one is under the view. */
    private static View awaitText(View root, String text) throws Exception {
        View found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            Thread.sleep(50);
            idle(100);
            found = findEnding(root, text);
        }
        assertNotNull("shows " + text, found);
        return found;
    }

    @After
    public void loggedOut() {
        LoginJobTest.logOut();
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

    /**
     * A list with a header view gets its adapter's change, insert and removal notices at the rows
     * after the header: the changed row shows its new text, the inserted row lands under the header.
     */
    @Test
    public void headerListUpdatesRowsBelowHeader() throws Exception {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        List<String> items = new java.util.ArrayList<>(Arrays.asList("A", "B", "C"));
        RecyclerView.Adapter<RecyclerView.ViewHolder> inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        com.ralsavex.hunter.support.view.irecycler.HeaderFooterRecyclerView list =
                new com.ralsavex.hunter.support.view.irecycler.HeaderFooterRecyclerView(activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        list.setItemAnimator(null);
        list.setAdapter(inner);
        TextView header = new TextView(activity);
        header.setText("header");
        list.addHeader(header);
        activity.setContentView(list);
        assertEquals(Arrays.asList("header", "A", "B", "C"), rows(list));
        items.set(0, "A2");
        inner.notifyItemChanged(0);
        assertEquals(Arrays.asList("header", "A2", "B", "C"), rows(list));
        items.add(0, "Z");
        inner.notifyItemInserted(0);
        assertEquals(Arrays.asList("header", "Z", "A2", "B", "C"), rows(list));
        items.remove(3);
        inner.notifyItemRemoved(3);
        assertEquals(Arrays.asList("header", "Z", "A2", "B"), rows(list));
    }

    /** The texts of the list's rows, top to bottom, after it is laid out. */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }
}
