package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvemex.mytune.MainActivity;
import com.talvemex.mytune.telenor.mvp.connectid.ConnectIDActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import mm.com.telenor.mytune.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My Account (header, tabs, photo, logout, transactions, packs), language and FAQ, from the main screen
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private BackendServer backend;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        backend = BackendServer.start(0);
        String url = "http://127.0.0.1:" + backend.getPort() + "/";
        AppProperties.getInstance(RuntimeEnvironment.getApplication()).setProperty("MiddleWareURL", url);
        AppProperties.getInstance(RuntimeEnvironment.getApplication()).setProperty("FAQURL", url);
        Field instance = SessionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectIDActivity signIn = Robolectric.buildActivity(ConnectIDActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        signIn.findViewById(R.id.login_button).performClick();
        ShadowActivity shadow = shadowOf(signIn);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("code", "connect-code-1"));
        main = Robolectric.buildActivity(MainActivity.class, shadow.getNextStartedActivity()).setup().get();
        waitFor(() -> find(main.getSupportFragmentManager(), HomeFragment.class) != null);
    }

    @After
    public void tearDown() {
        ServiceLocator.getInstance(RuntimeEnvironment.getApplication()).release();
        backend.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <F> F find(FragmentManager manager, Class<F> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            F child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    private TabLayout tabs() {
        MyAccountFragment account = find(main.getSupportFragmentManager(), MyAccountFragment.class);
        return account == null || account.getView() == null ? null
                : ((MyAccountTabView) ((MyAccountView) account.getBaseView()).getMyTuneTabFragment().getBaseView()).getTabLayout();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Footer "My Account"; waits for the six tabs. */
    private void openAccount() throws InterruptedException {
        main.findViewById(R.id.footer_myaccount).performClick();
        waitFor(() -> tabs() != null && tabs().getTabCount() == 6);
    }

    @Test
    public void myAccountShowsHeaderAndSixTabs() throws Exception {
        System.err.println("DBG fragments " + main.getSupportFragmentManager().getFragments() + " msisdn=" + SessionManager.getInstance(main).getPreferences().getMsisdn());
        openAccount();
        assertEquals(6, tabs().getTabCount());
        assertTrue(text(R.id.myaccount_header_msisdn).contains("959790000001"));
        // User 1 has an active CRBT pack (stored from pack-status when Home opened), no RRBT pack.
        assertTrue(text(R.id.crbt_service_expiry_date).matches("\\d\\d/\\d\\d/\\d{4}"));
        assertEquals("NA", text(R.id.rrbt_service_expiry_date));
    }
}
