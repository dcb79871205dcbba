/*
 * Robolectric tests of HomeActivity: its three tabs, the drama page's back handling, the comic
 * list with native ad rows, the welfare list fetched over HTTP from a local server, and the native
 * ads' lifecycle and cache limit. Each test resets shared state and launches the game first.
 * Welfare tests point the fetch at PicListServer through the pic.list.url property. The tall
 * qualifier lets the rows the tests inspect get laid out and have view holders.
 */
package org.cocos2dx.javascript.PrivacyPolicy.test;

import static org.cocos2dx.javascript.GameTest.idle;
import static org.cocos2dx.javascript.GameTest.launchGame;
import static org.cocos2dx.javascript.GameTest.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.anythink.nativead.api.NativeAd;
import com.google.android.material.tabs.TabLayout;
import com.lu4.tiaoqi.R;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.javascript.GameTest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import picsapi.PicListServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    /**
     * Stopped after each test; null when the test started none.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        GameTest.freshProcess();
        launchGame();
        // Cleared so a list address set by an earlier test does not carry over.
        System.clearProperty("pic.list.url");
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    /** Serves the given lines, or a missing file for null, and points the app at the server. */
    private void serve(String lines) throws Exception {
        Path file = Files.createTempFile("pics", ".tsv");
        if (lines == null) Files.delete(file);
        else Files.writeString(file, lines);
        // Port 0 picks a free port, which is read back from getAddress() to build the url.
        server = PicListServer.start(0, file);
        System.setProperty("pic.list.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/getlistpic");
    }

    private void openHome() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idle(100);
    }

    private RecyclerView list(int id) {
        return home.findViewById(id);
    }

    /** Waits for the welfare fetch, which runs on a background thread. */
    private void awaitFetch() throws InterruptedException {
        // Polls while the progress bar is visible, up to 100 rounds of 50 ms real sleep plus 10 ms
        // looper time (about 5 s); the final idle runs what was posted when it hid.
        for (int i = 0; i < 100 && home.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            idle(10);
        }
        idle(100);
    }

    @Test
    public void tabsOpenOnComicsSizeTheAdsAndShowARewardVideoAfterEachSelection() {
        openHome();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals("短剧", tabs.getTabAt(0).getText());
        assertEquals("漫画", tabs.getTabAt(1).getText());
        assertEquals("福利", tabs.getTabAt(2).getText());
        // The screen opens on the comic tab at index 1, and each tab selection starts one reward
        // video: one at open, a second after switching to tab 0.
        assertEquals(1, tabs.getSelectedTabPosition());
        idle(1000);
        assertEquals(1, log("NativeMgr").stream().filter(line -> line.startsWith("onRewardedVideoAdPlayStart")).count());
        ((ViewPager2) home.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        idle(1000);
        assertEquals(2, log("NativeMgr").stream().filter(line -> line.startsWith("onRewardedVideoAdPlayStart")).count());

        // the comic list's second ad row holds the second ad, an express one, sized by the loader's extras
        RecyclerView comics = list(R.id.recycler_view_comic);
        // Rebinding after the ads filled lets position 3, the second ad row, render its express
        // ad.
        comics.getAdapter().notifyDataSetChanged();
        idle(100);
        View express = ((ViewGroup) comics.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ad_container)).getChildAt(0);
        int width = home.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, express.getLayoutParams().width);
        // Height is 0.75 × width truncated: a 1080 px width gives 810, and 1081 gives 810 too.
        assertEquals((int) (width * 0.75f), express.getLayoutParams().height);
    }

    @Test
    public void shortDramaPageWalksItsHistoryOnBackThenLeaves() {
        openHome();
        ((ViewPager2) home.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        idle(100);
        WebView web = home.findViewById(R.id.web_view);
        assertEquals("https://drama.example/", shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getWebViewClient());
        // the page, then a link followed inside it (history is the WebView engine's, which the host stands in for)
        shadowOf(web).pushEntryToHistory("https://drama.example/");
        shadowOf(web).pushEntryToHistory("https://drama.example/episode/2");
        // The first back calls goBack once and keeps the screen; with one history entry left, the
        // second back finishes it.
        home.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void comicClickOpensTheDetailShowingItsTitle() {
        openHome();
        RecyclerView comics = list(R.id.recycler_view_comic);
        assertEquals(6, comics.getAdapter().getItemCount());
        // Position 4 is a content row with six comic slots; clicking a slot starts
        // ComicDetailActivity with that comic's name under comic_title.
        View row = comics.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("我与魅魔姐姐", ((TextView) row.findViewById(R.id.first_name)).getText().toString());
        assertEquals("催眠", ((TextView) row.findViewById(R.id.sixth_name)).getText().toString());
        row.findViewById(R.id.second).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ComicDetailActivity.class.getName(), intent.getComponent().getClassName());
        ComicDetailActivity detail = Robolectric.buildActivity(ComicDetailActivity.class, intent).setup().get();
        assertEquals("霰草忍法帖", ((TextView) detail.findViewById(R.id.comic_title)).getText().toString());
    }

    @Test
    public void aRecycledComicRowShowsEverySlotItHasAComicFor() {
        ComicItem comic = new ComicItem("R1", R.drawable._1);
        List<ComicGroup<List<ComicItem>>> rows = new ArrayList<>(List.of(
                new ComicGroup<>(Arrays.asList(null, comic, comic, comic, comic, comic)),
                new ComicGroup<>(Collections.nCopies(6, comic))));
        ComicAdapter adapter = new ComicAdapter(rows, null);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // A null first slot hides that slot; rebinding the same holder to a full row must show it
        // again, so a recycled holder keeps no hidden slot.
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.first).getVisibility());
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.first).getVisibility());
    }

    @Test
    public void welfareListShowsTheFetchedRowsWithAdsAndOpensTheirUrls() throws Exception {
        // Each line is title, image and url, tab-separated.
        serve("春\ta.png\thttps://a.example/1\n夏\tb.png\thttps://a.example/2\n");
        openHome();
        awaitFetch();
        RecyclerView welfare = list(R.id.recycler_view_welfare);
        assertEquals(View.VISIBLE, welfare.getVisibility());
        // Each fetched row is followed by an ad row: 春, ad, 夏, ad.
        assertEquals(4, welfare.getAdapter().getItemCount());
        assertTrue(welfare.findViewHolderForAdapterPosition(3) instanceof AdBaseAdapter.AdViewHolder);
        View second = welfare.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("夏", ((TextView) second.findViewById(R.id.welfare_title)).getText().toString());
        assertNotNull(((ImageView) second.findViewById(R.id.welfare_image)).getDrawable());
        // A click opens the row's url with ACTION_VIEW.
        second.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://a.example/2", open.getDataString());
    }

    @Test
    public void welfareFailureEmptyListOrBadCodeToasts() throws Exception {
        // Three failures: an unreachable server, an empty list, and a missing file. Each must
        // toast the same message and keep the list hidden.
        for (String lines : new String[]{"春\ta.png\thttps://a.example/1\n", "", null}) {
            serve(lines);
            // Stopping straight after serve leaves the url pointing at a closed port.
            if (lines != null && !lines.isEmpty()) server.stop(0);
            openHome();
            awaitFetch();
            assertEquals("数据加载失败或无数据", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, list(R.id.recycler_view_welfare).getVisibility());
            ShadowToast.reset();
        }
    }

    @Test
    public void leavingBeforeAFailedFetchEndsShowsNoToast() throws Exception {
        // The latch holds the request open until the screen is destroyed; then the server answers
        // 500.
        CountDownLatch left = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("pic.list.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/getlistpic");
        openHome();
        controller.pause().stop().destroy();
        left.countDown();
        // Waits in real time, about 5 s at most, for the fetch thread to log its error.
        for (int i = 0; i < 100 && log("WelfareFragment").stream().noneMatch(line -> line.startsWith("Error fetching")); i++) {
            Thread.sleep(50);
        }
        idle(100);
        // A fetch that fails after the screen is gone must not toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void adRowsTakeAdsRenderThemCollapseWithoutOneAndReportClicks() {
        openHome();
        RecyclerView comics = list(R.id.recycler_view_comic);
        View first = comics.findViewHolderForAdapterPosition(1).itemView;
        // The first ad row renders the first ad through AdRenderer; the second, with no ad yet,
        // collapses to GONE and zero height.
        assertEquals("广告 1", ((TextView) first.findViewById(R.id.native_ad_title)).getText().toString());
        View second = comics.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(0, second.getLayoutParams().height);
        // The CTA is one of AdRenderer's click views, so clicking it reports through
        // AdBaseAdapter.
        first.findViewById(R.id.native_ad_cta).performClick();
        assertTrue(log("AdBaseAdapter").stream().anyMatch(line -> line.startsWith("native ad onAdClicked")));
        // the rows' requests filled: the collapsed row takes the next ad
        comics.getAdapter().notifyDataSetChanged();
        idle(100);
        assertEquals(View.VISIBLE, comics.findViewHolderForAdapterPosition(3).itemView.getVisibility());
    }

    @Test
    public void closeButtonRemovesItsAdRowAlsoAfterARowAboveWent() {
        openHome();
        RecyclerView comics = list(R.id.recycler_view_comic);
        comics.getAdapter().notifyDataSetChanged();
        idle(100);
        ViewGroup lower = comics.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ad_container);
        ViewGroup container = comics.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ad_container);
        // The container's last child is the close button; closing row 1 drops the count from 6 to
        // 5.
        container.getChildAt(container.getChildCount() - 1).performClick();
        assertEquals(5, comics.getAdapter().getItemCount());
        assertEquals("R402", ((TextView) comics.getChildAt(0).findViewById(R.id.first_name)).getText().toString());
        idle(100);
        // The lower row has moved from position 3 to 2 and must still close its own row, leaving 4
        // items with a content row at 2.
        lower.getChildAt(lower.getChildCount() - 1).performClick();
        idle(100);
        assertEquals(4, comics.getAdapter().getItemCount());
        assertTrue(comics.findViewHolderForAdapterPosition(2) instanceof ComicAdapter.ComicViewHolder);
    }

    @Test
    public void adsPauseAndResumeWithTheScreenAndAreDestroyedWithIt() {
        openHome();
        ShadowLog.clear();
        controller.pause();
        // The screen holds one native ad, and its pause, resume and destroy follow the activity.
        assertTrue(log(NativeAd.TAG).contains("pause 1"));
        controller.resume();
        assertTrue(log(NativeAd.TAG).contains("resume 1"));
        controller.pause().stop().destroy();
        assertTrue(log(NativeAd.TAG).contains("destroy 1"));
    }

    @Test
    public void moreThanTwentyCachedAdsDestroyTheOldest() throws Exception {
        StringBuilder lines = new StringBuilder();
        // 21 rows give 42 items, with ad rows at odd positions 1 to 41.
        for (int i = 0; i < 21; i++) lines.append("图").append(i).append("\tx\thttps://a.example/").append(i).append('\n');
        serve(lines.toString());
        openHome();
        awaitFetch();
        RecyclerView welfare = list(R.id.recycler_view_welfare);
        RecyclerView.ViewHolder holder = welfare.getAdapter().createViewHolder(welfare, welfare.getAdapter().getItemViewType(1));
        welfare.getAdapter().bindViewHolder(holder, 1);
        ComicGroup oldest = ((AdBaseAdapter.AdViewHolder) holder).adData;
        // Positions 3 to 41 bind 20 more ads; no destroy happens through the 20th, and the 21st,
        // at 41, destroys the oldest and clears its nativeAd.
        for (int position = 3; position < 42; position += 2) {
            idle(10);
            assertFalse(log(NativeAd.TAG).stream().anyMatch(line -> line.startsWith("destroy")));
            welfare.getAdapter().bindViewHolder(holder, position);
        }
        assertEquals(1, log(NativeAd.TAG).stream().filter(line -> line.startsWith("destroy")).count());
        assertEquals(null, oldest.nativeAd);
    }
}
