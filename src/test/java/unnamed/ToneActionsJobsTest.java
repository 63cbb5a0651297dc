/*
 * Exercises actions on tone rows against a local BackendServer: preview, buy, gift, assign,
 * delete, the new-user offer, the My tunes list and the RRBT tab. setUp grants contact access and
 * registers GroupJobsTest.Contacts as the contacts provider, so picking a contact returns a known
 * row. signIn stores the main activity in a field, which the helpers use, and waits for the
 * top-ten list to have rows. Each test calls signIn before any helper. Dialogs are always taken as
 * the latest one shown, so a click that opens a new dialog switches what dialog() returns. openTab
 * goes through the My Account footer and selects a tab by index.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvemex.mytune.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import backend.BackendServer;
import mm.com.telenor.mytune.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobsSupport.assertFullWidth;
import static unnamed.JobsSupport.count;
import static unnamed.JobsSupport.find;
import static unnamed.JobsSupport.myTunes;
import static unnamed.JobsSupport.row;
import static unnamed.JobsSupport.settle;
import static unnamed.JobsSupport.stopBackend;
import static unnamed.JobsSupport.string;
import static unnamed.JobsSupport.waitFor;
import static unnamed.JobsSupport.waitForToast;

/**
 * Tone rows and tone actions (preview, buy, gift, assign, delete, new-user offer, My tunes, RRBT tab) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ToneActionsJobsTest {

    private BackendServer backend;
    /**
     * Set by signIn; the helpers read it, so they need signIn to have run.
     */
    private MainActivity main;

    @Before
    public void startBackend() throws Exception {
        // Qualified because an unqualified startBackend() would resolve to this method itself.
        backend = JobsSupport.startBackend();
        // Without this grant the contact picker in the gift dialog would not be opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The contact book holds "Aung", "09-790 00005".
        Robolectric.setupContentProvider(GroupJobsTest.Contacts.class, ContactsContract.AUTHORITY);
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private void signIn(String code) throws InterruptedException {
        main = JobsSupport.signIn(code);
        waitFor(() -> find(main.getSupportFragmentManager(), PlayableToneListFragment.class) != null
                && count(rows(find(main.getSupportFragmentManager(), PlayableToneListFragment.class))) > 0);
    }

    /**
     * Depth-first, pre-order search: returns the first view of the type, or null when none exists.
     * A non-group view ends the loop at once.
     */
    private static <V extends View> V findView(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V v = findView(((ViewGroup) root).getChildAt(i), type);
            if (v != null) return v;
        }
        return null;
    }

    private TabLayout tabs() {
        // The first TabLayout in the window, which is the My Account tab row once that screen is
        // open.
        return findView(main.getWindow().getDecorView(), TabLayout.class);
    }

    private static ListView rows(ToneListFragment list) {
        return ((MyTuneListView) list.getBaseView()).getListView();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private ListView topTen() {
        return rows(find(main.getSupportFragmentManager(), PlayableToneListFragment.class));
    }

    /** My Account, tab index; returns the My tunes rows when index is 0. */
    private ListView openTab(int index) throws InterruptedException {
        main.findViewById(R.id.footer_myaccount).performClick();
        waitFor(() -> find(main.getSupportFragmentManager(), ActivatedMyTunesFragment.class) != null);
        tabs().getTabAt(index).select();
        // Lets the tab switch finish before the fragment is read.
        settle();
        ActivatedMyTunesFragment myTunes = find(main.getSupportFragmentManager(), ActivatedMyTunesFragment.class);
        // Null when the My tunes fragment is not present.
        return myTunes == null ? null : rows(((ActivatedMyTunesView) myTunes.getBaseView()).getMyTuneListFragment());
    }

    @Test
    public void previewPlaysPausesAndReportsPlayerError() throws Exception {
        signIn("connect-code-1");
        ListView list = topTen();
        Tone first = (Tone) list.getAdapter().getItem(0);
        // Registers the first tone's URL as 5000 ms long with no preparation delay, so the player
        // can start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getToneUrl()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        row(list, 0).findViewById(R.id.player_controller_play).performClick();
        // The row's playing state is exposed through isFavourite, which turns true while playing
        // and false after pause.
        waitFor(first::isFavourite);
        assertTrue("the row shows its playing state", first.isFavourite());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.player_controller_pause).getVisibility());

        row(list, 0).findViewById(R.id.player_controller_pause).performClick();
        waitFor(() -> !first.isFavourite());
        assertFalse(first.isFavourite());

        // No media is known for the second tone's URL: the player fails.
        row(list, 1).findViewById(R.id.player_controller_play).performClick();
        waitForToast(string(R.string.PLAYER_ERROR_MSG));
    }

    @Test
    public void buyShowsPriceAndWeeklyRowThenSetsToneAndStoresPackStatus() throws Exception {
        signIn("connect-code-1");
        UserSettings settings = SessionManager.getInstance(main).getPreferences();
        // Both statuses at "0" make the buy dialog show the weekly row; a successful purchase sets
        // the first one to "1".
        settings.setCrbtStatus("0");
        settings.setRrbtStatus("0");
        Tone tone = (Tone) topTen().getAdapter().getItem(0);
        row(topTen(), 0).findViewById(R.id.player_controller_buy).performClick();
        Dialog buy = dialog();
        assertEquals(tone.getArtistName() + " :", text(buy, R.id.set_tone_artist));
        assertEquals(tone.getToneName(), text(buy, R.id.set_tone_song));
        assertEquals("7 days", text(buy, R.id.set_tone_validity));
        assertEquals("100 Ks", text(buy, R.id.set_tone_price));
        assertEquals(View.VISIBLE, buy.findViewById(R.id.weekly_caller_tune_ll).getVisibility());
        // The total adds the weekly charge of 100 to the tone's price; for example a price of "50"
        // gives "150" plus the ks label.
        assertEquals((100 + Integer.parseInt(tone.getPrice())) + " " + string(R.string.ks), text(buy, R.id.total_price));

        buy.findViewById(R.id.set_tone_buy).performClick();
        waitForToast("Your tune is set");
        assertEquals("1", settings.getCrbtStatus());
    }

    @Test
    public void giftChecksNumberPicksContactAndSends() throws Exception {
        signIn("connect-code-1");
        // Tapping the row opens a dialog with the gift icon.
        topTen().performItemClick(row(topTen(), 0), 0, 0);
        dialog().findViewById(R.id.player_gift_imageview).performClick();
        Dialog gift = dialog();
        assertFullWidth(gift);
        assertEquals("150 Ks", text(gift, R.id.sendgift_price));
        ((EditText) gift.findViewById(R.id.send_gift_number)).setText("959");
        gift.findViewById(R.id.sendgift_giftit).performClick();
        assertEquals(string(R.string.PHONENUMBER_LENGTH_LESSERTHAN_MSG), ShadowToast.getTextOfLatestToast());

        // The contacts provider returns this number for the picked contact.
        GroupJobsTest.Contacts.number = "+95 9-451 110 003";
        gift.findViewById(R.id.send_gift_contact).performClick();
        ShadowActivity shadow = shadowOf(main);
        // Answers the picker with the phone content URI; the number field then shows the contact's
        // name "Aung".
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI));
        assertEquals("Aung", text(gift, R.id.send_gift_number));
        gift.findViewById(R.id.sendgift_giftit).performClick();
        waitForToast("Your gift was sent");
    }

    @Test
    public void giftWithoutActivationAsksToActivateAndOpensSubscriptionTab() throws Exception {
        signIn("connect-code-1");
        UserSettings settings = SessionManager.getInstance(main).getPreferences();
        // Both flags are parsed from JSON into ConfigurationValue and set to "0", so gifting first
        // asks for activation.
        settings.getConfigurations().put("ActivationFlag", new Gson().fromJson("{\"value\":\"0\"}", ConfigurationValue.class));
        settings.getConfigurations().put("GiftFlag", new Gson().fromJson("{\"value\":\"0\"}", ConfigurationValue.class));
        topTen().performItemClick(row(topTen(), 0), 0, 0);
        dialog().findViewById(R.id.player_gift_imageview).performClick();
        // The activation prompt's confirm button has the id delete_ok.
        dialog().findViewById(R.id.delete_ok).performClick();
        waitFor(() -> find(main.getSupportFragmentManager(), ServiceSubscriptionFragment.class) != null);
        // Confirming opens My Account with the subscription tab, position 3, selected.
        assertEquals(3, tabs().getSelectedTabPosition());
    }

    @Test
    public void myTunesListsActivatedTonesOnceAndAssignsAndDeletes() throws Exception {
        signIn("connect-code-1");
        ListView myTunes = openTab(0);
        waitFor(() -> count(myTunes) == 3);
        // Switching away and back reloads My tunes; the count must stay at 3 rather than double to
        // 6.
        openTab(1);
        openTab(0);
        assertEquals("reselecting reloads without doubling", 3, count(myTunes));
        // Activated tones hide the buy button.
        assertEquals(View.GONE, row(myTunes, 0).findViewById(R.id.player_controller_buy).getVisibility());

        row(myTunes, 0).findViewById(R.id.player_controller_assign_tone).performClick();
        Dialog assign = dialog();
        ((EditText) assign.findViewById(R.id.assign_tone_addnumber)).setText("0979000004");
        assign.findViewById(R.id.assign_tone_add).performClick();
        waitForToast("The special caller was added");

        // Kept so the check below shows the first row changed after deleting.
        Tone deleted = (Tone) myTunes.getAdapter().getItem(0);
        row(myTunes, 0).findViewById(R.id.player_controller_delete).performClick();
        dialog().findViewById(R.id.delete_ok).performClick();
        waitForToast("The tune was deleted");
        // Deleting drops the list from 3 rows to 2.
        assertEquals(2, count(myTunes));
        assertFalse(((Tone) myTunes.getAdapter().getItem(0)).getToneId() == deleted.getToneId());
    }

    @Test
    public void myTunesShowOnEveryFirstOpening() throws Exception {
        signIn("connect-code-1");
        // Twenty rounds of leaving through Home and reopening My Account; each must show the 3
        // tones.
        for (int opening = 1; opening <= 20; opening++) {
            main.findViewById(R.id.footer_home_ll).performClick();
            // Waits until the My tunes fragment is gone so the next click opens it anew.
            waitFor(() -> find(main.getSupportFragmentManager(), ActivatedMyTunesFragment.class) == null);
            main.findViewById(R.id.footer_myaccount).performClick();
            waitFor(() -> myTunes(main) != null && count(myTunes(main)) == 3);
            assertEquals("opening " + opening, 3, count(myTunes(main)));
        }
    }

    @Test
    public void newUserOfferActivatesPackAndKeepsDontShowAgain() throws Exception {
        // Code 2 is the account that gets the new-user offer dialog after sign-in.
        signIn("connect-code-2");
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.new_user_buyit) != null);
        Dialog offer = dialog();
        assertTrue(text(offer, R.id.new_user_crbtbuy_text).length() > 0);
        // Checking the box stores the setting at once, before the offer is bought.
        offer.findViewById(R.id.dontshowme_again_checkbox).performClick();
        UserSettings settings = SessionManager.getInstance(main).getPreferences();
        assertTrue(settings.isDontShowAgain());
        offer.findViewById(R.id.new_user_buyit).performClick();
        waitForToast(string(R.string.crbt_activate));
        // Buying the offer sets the activation status to "1".
        assertEquals("1", settings.getActivationStatus());
    }

    @Test
    public void rrbtTabShowsNaWithoutRAllCallerTone() throws Exception {
        signIn("connect-code-1");
        // Tab 5 holds the CrbtFragment; its default-tone field shows the NA text.
        openTab(5);
        View tab = find(main.getSupportFragmentManager(), CrbtFragment.class).getBaseView();
        assertEquals(string(R.string.NA), ((TextView) tab.findViewById(R.id.crbt_default_tone)).getText().toString());
    }
}
