/*
 * Drives the home, categories and playlist screens through Robolectric, against a BackendServer
 * started for each test. Each test logs straight into MainActivity with a Connect code. It finds
 * screens by fragment tag: "5" for Home, "1" for categories and "14" for the playlist host. It
 * counts list rows with count, which leaves out header and footer views. Some tests stop the
 * backend or change its settings mid-test; the banner failure check replaces the backend field
 * with a new server on the same port, and tearDown stops whichever server is current.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvemex.mytune.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import mm.com.telenor.mytune.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobsSupport.assertRowShown;
import static unnamed.JobsSupport.count;
import static unnamed.JobsSupport.host;
import static unnamed.JobsSupport.login;
import static unnamed.JobsSupport.startBackend;
import static unnamed.JobsSupport.stopBackend;
import static unnamed.JobsSupport.waitFor;

/**
 * Home (banners, tabs, app bar, new-user offer, language priority), categories and the playlist screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePlaylistJobsTest {

    /**
     * Replaced by hidesBannersWhenTheirCallFails, so tearDown always stops the server that is
     * running.
     */
    private BackendServer backend;

    @Before
    public void signOut() throws Exception {
        // startBackend also clears the SessionManager instance, so each test starts without a
        // session.
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private static MainActivity openHome(String code) throws InterruptedException {
        final MainActivity main = login(code);
        // Home is shown once the fragment tagged "5" is added.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("5") != null);
        return main;
    }

    private static Fragment screen(MainActivity main, String tag) throws InterruptedException {
        // After about 15 s waitFor gives up, and this then returns null.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static ListView list(BaseFragment fragment) {
        // The shared list id inside a fragment's view.
        return (ListView) ((View) fragment.getBaseView()).findViewById(R.id.mytune_listview);
    }

    private static ListView playlist(MainActivity main) throws InterruptedException {
        PlayListHostFragment host = (PlayListHostFragment) screen(main, "14");
        return list(((CustomPlayListView) host.getBaseView()).getMyTunePlayListFragment());
    }

    private static ListView homeTab(HomeFragment home, int tab) {
        // Tabs are indexed 0 to 2; index 1 lists artists.
        TuneTabView tabs = (TuneTabView) ((HomeView) home.getBaseView()).getMyTuneTabFragment().getBaseView();
        return list((BaseFragment) tabs.getFragment(tab));
    }

    private static void click(ListView list, int position) {
        // The same index is used as the child view, the position and the id passed to the item
        // listener.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void homeShowsBannerCarouselOverThreeFilledTabs() throws Exception {
        HomeFragment home = (HomeFragment) screen(openHome("connect-code-1"), "5");
        final ViewPager pager = (ViewPager) ((View) home.getBaseView()).findViewById(R.id.pager);
        // The third tab is the last to fill, so the wait ends only when all three banners and that
        // tab have loaded.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3 && count(homeTab(home, 2)) > 0);
        assertEquals(3, ((TuneTabView) ((HomeView) home.getBaseView()).getMyTuneTabFragment().getBaseView()).getTabLayout().getTabCount());
        assertTrue(count(homeTab(home, 0)) > 0);
        assertRowShown(homeTab(home, 0));
        TabLayout strip = ((TuneTabView) ((HomeView) home.getBaseView()).getMyTuneTabFragment().getBaseView()).getTabLayout();
        // The selected title's text colour must differ from the strip's background colour.
        assertNotEquals("the selected title reads on the strip", ((ColorDrawable) strip.getBackground()).getColor(),
                strip.getTabTextColors().getColorForState(new int[] {android.R.attr.state_selected}, 0));
        // The artists tab shows the artist as the row title.
        String artist = ((Tone) homeTab(home, 1).getAdapter().getItem(0)).getToneName();
        assertTrue(artist, Arrays.asList("Aye Aye", "Iron Lotus", "MC Zaw", "Thiri", "Kids Choir").contains(artist));
        // The carousel moves on by itself every 3 s.
        final int[] moves = {0};
        // moves is a one-element array so that the anonymous listener can change it.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                moves[0]++;
            }
        });
        // About 15 s of waiting covers several 3 s carousel steps.
        waitFor(() -> moves[0] > 0);
        assertTrue(moves[0] > 0);
    }

    @Test
    public void reloadedBannersScrollOnFromTheFirstBanner() throws Exception {
        HomeFragment home = (HomeFragment) screen(openHome("connect-code-1"), "5");
        final ViewPager pager = (ViewPager) ((View) home.getBaseView()).findViewById(R.id.pager);
        final List<Integer> pages = new ArrayList<>();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pages.add(position);
            }
        });
        // Waits until the carousel has moved, so that the reload happens in mid-rotation.
        waitFor(() -> pages.contains(1));
        HomeData reload = new HomeData();
        reload.setFeature(RequestType.HOME);
        // Requesting HOME data again reloads the banners.
        home.getModel().getData(reload);
        // Cleared after the reload, so only the pages selected afterwards count.
        pages.clear();
        // The pager shows the first banner again; the carousel then moves on to the second.
        waitFor(() -> pages.stream().anyMatch(page -> page > 0));
        // The first page above 0 must be 1; for example, pages [0, 1] pass, while resuming from
        // page 2 would record 2 first.
        assertEquals(Integer.valueOf(1), pages.stream().filter(page -> page > 0).findFirst().orElse(null));
    }

    @Test
    public void bannerTapOpensItsTonesAndAFailedBannerCallHidesBannersOnEachHomeScreen() throws Exception {
        MainActivity main = openHome("connect-code-1");
        HomeFragment home = (HomeFragment) screen(main, "5");
        final ViewPager pager = (ViewPager) ((View) home.getBaseView()).findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // Banner views are tagged by index; tag 0 is the first banner.
        pager.findViewWithTag(0).performClick();
        // Banner 1 is a manual banner with three tones.
        ListView tones = playlist(main);
        waitFor(() -> count(tones) == 3);
        assertEquals("Golden Morning", ((Tone) tones.getAdapter().getItem(0)).getToneName());

        // A new Home screen, once its banners show; then a failed banner call hides the banners on each screen.
        // The new screen opens first, as the stand-in restarted after a failure knows no earlier session.
        HomeFragment next = (HomeFragment) screen(openHome("connect-code-1"), "5");
        final ViewPager shown = (ViewPager) ((View) next.getBaseView()).findViewById(R.id.pager);
        waitFor(() -> shown.getAdapter() != null && shown.getAdapter().getCount() == 3);
        // Home first, then the new screen; each call stops the backend, reloads, checks the
        // banners and restarts the backend.
        hidesBannersWhenTheirCallFails(home);
        hidesBannersWhenTheirCallFails(next);
    }

    private void hidesBannersWhenTheirCallFails(HomeFragment home) throws Exception {
        // The port is kept so that the restarted server answers on the URL already stored in
        // AppProperties.
        int port = backend.getPort();
        // Stopped before the request, so the banner call fails.
        backend.stop();
        HomeData reload = new HomeData();
        reload.setFeature(RequestType.HOME);
        home.getModel().getData(reload);
        View banners = ((View) home.getBaseView()).findViewById(R.id.banner_fragment);
        waitFor(() -> banners.getVisibility() == View.GONE);
        assertEquals(View.GONE, banners.getVisibility());
        // Replaces the field so that tearDown stops this server.
        backend = BackendServer.start(port);
    }

    @Test
    public void searchBannerTapOpensTheTonesFoundForItsKey() throws Exception {
        MainActivity main = openHome("connect-code-1");
        HomeFragment home = (HomeFragment) screen(main, "5");
        final ViewPager pager = (ViewPager) ((View) home.getBaseView()).findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // Banner 2 searches for "Iron Lotus", who has four tones.
        pager.findViewWithTag(1).performClick();
        ListView tones = playlist(main);
        waitFor(() -> count(tones) == 4);
        assertEquals(4, count(tones));
        assertEquals("Iron Lotus", ((Tone) tones.getAdapter().getItem(0)).getArtistName());
    }

    @Test
    public void artistTapOpensPlaylistThatLoadsMorePagesAtTheEnd() throws Exception {
        MainActivity main = openHome("connect-code-1");
        HomeFragment home = (HomeFragment) screen(main, "5");
        waitFor(() -> count(homeTab(home, 1)) > 0);
        // Set after Home has loaded, so the playlist opened next fetches two tones per page.
        SessionManager.getInstance(main).getPreferences().getConfigurations()
                .put("FETCH_LIMIT", new Gson().fromJson("{\"value\":\"2\"}", ConfigurationValue.class));
        ListView artists = homeTab(home, 1);
        int row = 0;
        while (!"Iron Lotus".equals(((Tone) artists.getAdapter().getItem(row)).getToneName())) row++;
        click(artists, row);
        ListView tones = playlist(main);
        waitFor(() -> count(tones) == 2);
        assertEquals(2, count(tones));
        // Scrolling stops on the last row: the next page is appended (Iron Lotus has four tones).
        MyTuneListAdapter adapter = (MyTuneListAdapter) ((HeaderViewListAdapter) tones.getAdapter()).getWrappedAdapter();
        // First visible row 0, two visible, two in total: the last row is on screen.
        adapter.onScroll(tones, 0, 2, 2);
        // State 0 is SCROLL_STATE_IDLE; stopping on the last row requests the next page, so 2 rows
        // become 4.
        adapter.onScrollStateChanged(tones, 0);
        waitFor(() -> count(tones) == 4);
        assertEquals(4, count(tones));
    }

    @Test
    public void categoryTapOpensItsTonesAndRowOpensSongDetails() throws Exception {
        MainActivity main = openHome("connect-code-1");
        main.findViewById(R.id.footer_categories).performClick();
        CategoriesFragment categories = (CategoriesFragment) screen(main, "1");
        ListView names = list(((CategoriesView) categories.getBaseView()).getMyTuneListFragment());
        // Four categories; item 1 is Rock.
        waitFor(() -> count(names) == 4);
        assertEquals("Rock", ((ToneCategory) names.getAdapter().getItem(1)).getTitle());
        click(names, 1);
        ListView tones = playlist(main);
        waitFor(() -> count(tones) == 4);
        assertEquals("Iron Lotus", ((Tone) tones.getAdapter().getItem(0)).getArtistName());

        click(tones, 0);
        // Tapping a tone opens a details dialog whose values are prefixed with ": ".
        Dialog popup = ShadowDialog.getLatestDialog();
        Tone first = (Tone) tones.getAdapter().getItem(0);
        assertEquals(": " + first.getToneName(), ((TextView) popup.findViewById(R.id.play_list_song_name)).getText().toString());
        assertEquals(": " + first.getToneId(), ((TextView) popup.findViewById(R.id.play_list_tune_id)).getText().toString());
    }

    @Test
    public void collapsingTheAppBarHidesTheHeaderSearchAndExpandingShowsIt() throws Exception {
        MainActivity main = openHome("connect-code-1");
        HomeFragment home = (HomeFragment) screen(main, "5");
        AppBarLayout bar = (AppBarLayout) ((View) home.getBaseView()).findViewById(R.id.app_bar_layout);
        View search = main.findViewById(R.id.search_linear_layout);
        // Robolectric does not lay out the window by itself; the app bar has a scroll range only
        // after it is measured.
        layout(main);
        assertTrue(bar.getTotalScrollRange() > 0);
        bar.setExpanded(false, false);
        layout(main);
        // Weight 0 hides the header search while the bar is collapsed; expanding the bar restores
        // weight 10.
        assertEquals(0f, ((LinearLayout.LayoutParams) search.getLayoutParams()).weight, 0f);
        bar.setExpanded(true, false);
        layout(main);
        assertEquals(10f, ((LinearLayout.LayoutParams) search.getLayoutParams()).weight, 0f);
    }

    private static void layout(MainActivity main) {
        View root = main.getWindow().getDecorView();
        // A fixed 480 x 800 px window.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // Lets offset listeners and posted work run after layout.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void userWithoutPackGetsTheNewUserOfferWithTheWeeklyPrice() throws Exception {
        openHome("connect-code-2");
        // With the second code the user has no pack, and the new-user offer dialog appears on
        // Home.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewUserCrbtBuyView);
        TextView offer = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.new_user_crbtbuy_text);
        assertTrue(offer.getText().toString(), offer.getText().toString().contains("300 Ks a week"));
    }

    @Test
    public void changedLanguagePrioritySwitchesLanguageAndRebuildsTheScreen() throws Exception {
        final MainActivity main = openHome("connect-code-1");
        // Kept so the test can tell when the main screen has been rebuilt.
        final Fragment before = host(main);
        // The server drops English: the settings read by the next Home screen switch the app to the new first language.
        backend.setSetting("AppLanguagePriority", "Burmese,Zawgyi");
        // The finally block restores the language setting even if the wait fails.
        try {
            // Going to categories and back makes Home load again and read the changed settings.
            main.findViewById(R.id.footer_categories).performClick();
            screen(main, "1");
            main.findViewById(R.id.footer_home_ll).performClick();
            // A different host fragment means the screen was rebuilt, not only switched.
            waitFor(() -> host(main) != before
                    && main.getSupportFragmentManager().findFragmentById(R.id.my_tone_view) instanceof HomeFragment);
        } finally {
            backend.setSetting("AppLanguagePriority", "English,Burmese,Zawgyi");
        }
        assertEquals(Language.BURMESE, SessionManager.getInstance(main).getPreferences().getLanguage());
        // "my" is the ISO 639-1 code for Burmese.
        assertEquals("my", main.getResources().getConfiguration().locale.getLanguage());
        assertTrue(host(main) != before);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.my_tone_view) instanceof HomeFragment);
    }
}
