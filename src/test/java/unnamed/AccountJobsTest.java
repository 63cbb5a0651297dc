/*
 * Drives the account screens end to end under Robolectric, along with language choice and the FAQ.
 * Before each test, signIn starts a BackendServer, signs in with "connect-code-1" and waits for
 * HomeFragment; tearDown stops the server after each test. Helpers find the account tab layout
 * through the nested fragment views, read TextViews by id, select tabs and idle the main looper,
 * so that work posted to the main thread has run before assertions. The tests click footer,
 * header, switch and dialog controls, then check toasts, the stored UserSettings, list rows and
 * pictures. activateRrbt relies on openAccount having run first, because it selects tab 3 of the
 * open account screen.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.talvemex.mytune.MainActivity;
import com.talvemex.mytune.telenor.mvp.myaccount.cropimage.CropImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import mm.com.telenor.mytune.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobsSupport.find;
import static unnamed.JobsSupport.row;
import static unnamed.JobsSupport.startBackend;
import static unnamed.JobsSupport.stopBackend;
import static unnamed.JobsSupport.waitFor;

/**
 * My Account (header, tabs, photo, logout, transactions, packs), language and FAQ, from the main screen
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Created fresh in signIn and stopped in tearDown, so no server state carries over between
     * tests.
     */
    private BackendServer backend;
    /**
     * Not final: restart() replaces it after a language choice, because that choice finishes the
     * current activity.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        backend = startBackend();
        main = JobsSupport.signIn("connect-code-1");
        // Sign-in counts as done only once HomeFragment is attached; the footer and header clicks
        // in the tests need that screen to be present.
        waitFor(() -> find(main.getSupportFragmentManager(), HomeFragment.class) != null);
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private TabLayout tabs() {
        MyAccountFragment account = find(main.getSupportFragmentManager(), MyAccountFragment.class);
        // Yields null until MyAccountFragment exists and has a view, so waitFor can poll this
        // before the screen opens without throwing.
        return account == null || account.getView() == null ? null
                : ((MyAccountTabView) ((MyAccountView) account.getBaseView()).getMyTuneTabFragment().getBaseView()).getTabLayout();
    }

    private String text(int id) {
        // Throws if the id is not in the current layout, so it is only called after a wait for the
        // screen that holds the id.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Footer "My Account"; waits for the six tabs. */
    private void openAccount() throws InterruptedException {
        main.findViewById(R.id.footer_myaccount).performClick();
        // The account screen has six tabs; waiting for all six means later getTabAt(index) calls
        // find built tabs.
        waitFor(() -> tabs() != null && tabs().getTabCount() == 6);
    }

    @Test
    public void myAccountShowsHeaderAndTabsAndDataThreePicksSubscription() throws Exception {
        Bundle data = new Bundle();
        data.putInt("Data", 3);
        // Opens the account screen through MyTuneFragment.onChildNotify with RequestType.MYACCOUNT
        // and a Data extra of 3, rather than through the footer, so the screen starts on tab 3
        // (Subscription); the selected-position check below proves that.
        find(main.getSupportFragmentManager(), MyTuneFragment.class).onChildNotify(RequestType.MYACCOUNT, "3", data);
        waitFor(() -> tabs() != null && tabs().getTabCount() == 6);
        assertEquals(6, tabs().getTabCount());
        assertEquals(3, tabs().getSelectedTabPosition());
        assertTrue(((Switch) main.findViewById(R.id.crbt_switch)).isChecked());
        assertTrue(text(R.id.myaccount_header_msisdn).endsWith("9790000001"));
        // User 1 has an active CRBT pack (stored from pack-status when Home opened), no RRBT pack.
        assertTrue(text(R.id.crbt_service_expiry_date).matches("\\d\\d/\\d\\d/\\d{4}"));
        // "NA" is what the expiry field shows when no pack of that kind is active.
        assertEquals("NA", text(R.id.rrbt_service_expiry_date));
    }

    private UserSettings settings() {
        // Reads the status values ("1" active, "0" inactive) and the msisdn that the app stored
        // through SessionManager.
        return SessionManager.getInstance(main).getPreferences();
    }

    private void selectTab(int index) throws InterruptedException {
        tabs().getTabAt(index).select();
        // Selecting a tab posts its loading to the main looper; idling runs that work before the
        // caller looks up views on the new tab.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Subscription tab: RRBT switch on, confirm ($PRICE$ = WeeklyPrice 300), wait for the stored status. */
    private void activateRrbt() throws InterruptedException {
        selectTab(3);
        ((Switch) main.findViewById(R.id.rrbt_switch)).setChecked(true);
        // Turning the switch on opens a confirmation dialog, which is the newest dialog at this
        // point.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.service_subscription_text)).getText().toString().contains("300"));
        confirm.findViewById(R.id.service_subscription_ok).performClick();
        // Waits for both the stored status and a toast, so a caller can assert on the result toast
        // straight away.
        waitFor(() -> "1".equals(settings().getRrbtStatus()) && ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void packsTurnOnAndOffWithTheWaitTime() throws Exception {
        openAccount();
        activateRrbt();
        assertEquals("RRBT is activated", ShadowToast.getTextOfLatestToast());
        Switch rrbt = (Switch) main.findViewById(R.id.rrbt_switch);
        assertTrue(rrbt.isChecked());
        assertNotEquals("NA", text(R.id.rrbt_service_expiry_date));
        // Within SubscriptionWaitTime (5 s) of the activation: refused, the switch goes back on.
        rrbt.setChecked(false);
        // The refusal is posted, so the looper is idled before the toast and the switch state are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please wait a little before changing the subscription again", ShadowToast.getTextOfLatestToast());
        // Refused changes put the switch back to its previous state.
        assertTrue(rrbt.isChecked());
        // CRBT was not changed lately: turning it off deactivates it without confirmation.
        ((Switch) main.findViewById(R.id.crbt_switch)).setChecked(false);
        waitFor(() -> "CRBT is deactivated".equals(ShadowToast.getTextOfLatestToast()));
        // Deactivation is also stored, as "0", in the preferences.
        assertEquals("0", settings().getCrbtStatus());
        assertEquals("CRBT is deactivated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transactionsOfTheLastThirtyDaysWithTax() throws Exception {
        openAccount();
        selectTab(1);
        // With no purchase yet, the transactions tab only shows a toast and leaves the list empty.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No data available", ShadowToast.getTextOfLatestToast());
        activateRrbt();
        // Tab 3 is selected after activateRrbt, so selecting tab 1 again reloads the transactions,
        // which now include the RRBT purchase.
        selectTab(1);
        ListView list = (ListView) main.findViewById(R.id.transactions_list);
        // Rows arrive asynchronously from the backend, so the test waits for the adapter to fill.
        waitFor(() -> list.getAdapter().getCount() > 0);
        View row = row(list, 0);
        // Rows are numbered from 1, not 0.
        assertEquals("1", ((TextView) row.findViewById(R.id.transactions_number)).getText().toString());
        // WeeklyPrice 300 plus TransactionTax 5 %.
        assertEquals("315", ((TextView) row.findViewById(R.id.transactions_amount)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.transactions_create_date)).getText().toString()
                .matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void logoutClearsTheSessionAndRestarts() throws Exception {
        openAccount();
        main.findViewById(R.id.logout).performClick();
        // Logout finishes the activity and starts MainActivity again; polling isFinishing waits
        // for that.
        waitFor(main::isFinishing);
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The stored msisdn is cleared, so the restarted app has no session.
        assertEquals(null, settings().getMsisdn());
    }

    @Test
    public void profilePhotoIsCroppedSavedAndShown() throws Exception {
        // Granting these up front lets the camera choice go ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The media store keeps the inserted picture.
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        Uri inserted = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        // The database id and the streams are set up so the insert made when the photo is saved
        // writes into stored and can be read back from it; the test expects that insert to come
        // back as the inserted URI.
        shadowOf(main.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(main.getContentResolver()).registerOutputStream(inserted, stored);
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(inserted, () -> new ByteArrayInputStream(stored.toByteArray()));
        openAccount();
        main.findViewById(R.id.profile_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(main);
        Intent camera = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its picture to the scratch file.
        File photo = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? new File(Environment.getExternalStorageDirectory(), "temp_image.jpg") : new File(main.getFilesDir(), "temp_image.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40x20 JPEG gives the crop screen a picture it can decode.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivering the camera result makes the app start the crop activity with the intent read
        // next.
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent cropIntent = shadow.peekNextStartedActivityForResult().intent;
        // CropImage is built as its own activity from that intent; its content root has the OK
        // button at child 1.
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropIntent).setup().get();
        ViewGroup cropRoot = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("OK", ((Button) cropRoot.getChildAt(1)).getText().toString());
        cropRoot.getChildAt(1).performClick();
        // The crop result is passed back to MainActivity, which saves the picture and shows the
        // toast.
        shadow.receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Profile photo saved", ShadowToast.getTextOfLatestToast());
        // The saved profile image name is the media store URI of the inserted picture.
        assertEquals(inserted.toString(), new ProfileApi(main).getProfileImage(new OrderItem()).getName());
        assertTrue(stored.size() > 0);
        waitFor(this::showsPhoto);
        assertTrue("the header shows the saved picture", showsPhoto());
        // Going Home and reopening the account screen checks that the picture is loaded again from
        // storage, not only kept on the open view.
        main.findViewById(R.id.footer_home_ll).performClick();
        waitFor(() -> find(main.getSupportFragmentManager(), MyAccountFragment.class) == null);
        openAccount();
        waitFor(this::showsPhoto);
        assertTrue("the picture is shown again after reopening", showsPhoto());
    }

    private boolean showsPhoto() {
        return ((ImageView) main.findViewById(R.id.profile_image)).getDrawable() instanceof RoundedBitmapDrawable;
    }

    @Test
    public void languageChoiceSavesAndRestarts() throws Exception {
        main.findViewById(R.id.language_change).performClick();
        waitFor(() -> main.findViewById(R.id.burmese) != null);
        // English is selected while no other language has been chosen.
        assertTrue(((RadioButton) main.findViewById(R.id.english)).isChecked());
        assertEquals(View.VISIBLE, main.findViewById(R.id.zwagyi).getVisibility()); // the list allows all three
        main.findViewById(R.id.burmese).performClick();
        // Choosing Burmese stores the language at once and finishes the activity so it can restart
        // in that language.
        assertEquals(Language.BURMESE, SessionManager.getInstance(main).getPreferences().getLanguage());
        assertTrue(main.isFinishing());
        main = restart();
        // The footer texts are compared as stored strings; the expected value joins the four
        // labels with '|'.
        assertEquals("ပင်မ|အမျိုးအစား|အကြိုက်ဆုံး|အကောင့်|", footer());
        openAccount();
        assertEquals("ကျွန်ုပ်၏ ခေါ်သံများ", ((TextView) tabs().getTabAt(0).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        main.findViewById(R.id.search).performClick();
        // Search with no text entered refuses with a toast in the chosen language.
        assertEquals("ရှာလိုသော စာသား ထည့်ပါ", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.language_change).performClick();
        waitFor(() -> main.findViewById(R.id.english) != null);
        // Choosing English again restores the English footer after another restart.
        main.findViewById(R.id.english).performClick();
        main = restart();
        assertEquals("Home|Categories|Favourites|My Account|", footer());
    }

    /** The activity that a language choice starts, once it shows Home. */
    private MainActivity restart() throws InterruptedException {
        // The language choice leaves the next activity's intent on the finished activity's shadow;
        // launching it gives the restarted screen.
        MainActivity next = JobsSupport.launch(Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()));
        waitFor(() -> find(next.getSupportFragmentManager(), HomeFragment.class) != null);
        return next;
    }

    private String footer() {
        StringBuilder texts = new StringBuilder();
        // Fixed order Home, Categories, Favourites, My Account, each followed by '|', so the
        // result ends in '|'.
        for (int id : new int[] {R.id.home_text, R.id.categoriestext, R.id.favoritestext, R.id.myaccounttext}) {
            texts.append(text(id)).append('|');
        }
        return texts.toString();
    }

    private static int opaque(Bitmap picture, int y) {
        // Counts pixels in row y whose alpha is above 128; for a 10-pixel row with 4 such pixels
        // it returns 4.
        int count = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            count += Color.alpha(picture.getPixel(x, y)) > 128 ? 1 : 0;
        }
        return count;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void faqShowsQuestionsThatOpenToAnswers() throws Exception {
        main.findViewById(R.id.header_faq).performClick();
        waitFor(() -> main.findViewById(R.id.faq_expandable_listview) != null
                && ((ExpandableListView) main.findViewById(R.id.faq_expandable_listview)).getExpandableListAdapter() != null);
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.faq_expandable_listview);
        // The FAQ list holds two question groups.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("What is a ringback tone?", ((Faq) list.getExpandableListAdapter().getGroup(0)).getQuestion());
        list.expandGroup(0);
        // An open question's arrow points up: its picture is narrow at the top and wide at the bottom.
        ImageView arrow = (ImageView) list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.group_arrow_indicator);
        Bitmap up = ((BitmapDrawable) arrow.getDrawable()).getBitmap();
        // Compares row 2 near the top with the row 3 pixels above the bottom; an upward arrow has
        // fewer opaque pixels at the top.
        assertTrue(opaque(up, 2) < opaque(up, up.getHeight() - 3));
        // The answer is the first child of the expanded question.
        View answer = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("The tune your callers hear while your phone rings.",
                ((TextView) answer.findViewById(R.id.faq_child_textview)).getText().toString());
    }
}
