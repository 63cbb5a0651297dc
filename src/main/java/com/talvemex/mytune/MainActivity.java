/*
 * Entry screen that starts crash reporting, the tone processor, preferences and promotions,
 * applies the saved language, then routes the user. A session that needs no login gets a splash
 * fragment that reports back here; otherwise the login activity is started. The splash result
 * comes in through onSuccess or onFailure, which cast it to AppSettings and carry on on the UI
 * thread. Success builds the MyTuneFragment content and opens the home or notification screen,
 * while failure shows a message and closes or restarts. As the processor's listener, it also
 * handles API failures: 401 clears the session and relaunches, and 430 shows a forced-update
 * prompt.
 */
package com.talvemex.mytune;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.crashlytics.android.core.CrashlyticsCore;
import com.talvemex.mytune.telenor.mvp.connectid.ConnectIDActivity;

import java.net.HttpURLConnection;
import java.util.Locale;

import mm.com.telenor.mytune.R;

import unnamed.AppIdentity;
import unnamed.ApiResponse;
import unnamed.BaseActivity;
import unnamed.Logger;
import unnamed.BaseModel;
import unnamed.AppSettings;
import unnamed.AccountDataResponse;
import unnamed.HomeFragment;
import unnamed.NotificationScreenFragment;
import unnamed.SplashFragment;
import unnamed.ResultCallback;
import unnamed.ForceUpdateListener;
import unnamed.ForceUpdatePresenter;
import unnamed.MyTuneFragment;
import unnamed.FontOverride;
import unnamed.MyToneProcessor;
import unnamed.FailureListener;
import unnamed.SessionManager;
import unnamed.RequestType;
import unnamed.Language;
import unnamed.CrashReporter;
import unnamed.CrashKit;
import unnamed.EventTracker;
import unnamed.TrackedEvent;
import unnamed.PreferenceStore;
import unnamed.PromotionManager;

public class MainActivity extends BaseActivity implements ResultCallback, FailureListener
{

    private static final Logger LOG;
    static
    {
        // Logging is switched on globally before this class's logger is created.
        Logger.setEnabled(true);
        LOG = Logger.getLogger(MainActivity.class);
    }

    /**
     * Set only by createContent, so it stays null until settings have loaded.
     */
    private MyTuneFragment contentFragment;
    /**
     * Reset to false each time the splash is shown and set true only after content exists;
     * onBackPressed checks it together with contentFragment.
     */
    private boolean contentReady = false;

    /**
     * Runs on each onCreate and registers this activity as the processor's listener, so API
     * failures reach onKnownFailure.
     */
    private void initServices()
    {

        CrashlyticsCore core = new CrashlyticsCore.Builder().disabled(false).build();
        CrashReporter.init(this, new CrashKit.Builder().setCore(core).build());

        AppIdentity.getInstance().setAppName("mytune");

        MyToneProcessor.getInstance(this).setListener(this);

        PreferenceStore.init(getApplicationContext());

        PromotionManager.init(this);

        //Remove all pending notifications
        NotificationManager notificationManager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only the one that opened
        // it.
        notificationManager.cancelAll();

    }

    /**
     * Preferences must exist and say no login is needed for the splash path; null preferences are
     * treated as needing login and open ConnectIDActivity.
     */
    private void routeAfterLaunch()
    {
        if (SessionManager.getInstance(this)
                .getPreferences() != null &&
                !SessionManager.getInstance(this)
                        .getPreferences()
                        .isLoginRequired())
        {
            contentReady = false;

            SplashFragment splashFragment = new SplashFragment();
            splashFragment.setResultCallback(this);
            // When ConnectIDActivity starts this activity with FEATURE set to LOGIN, its authCode
            // extra is passed on to the splash fragment as an argument. The == compares enum
            // references directly.
            if (getIntent().getExtras() != null && getIntent().getExtras()
                    .get("FEATURE") == RequestType.LOGIN)
            {
                Bundle bundle = new Bundle();
                bundle.putString("authCode",(String) getIntent().getExtras()
                        .get("authCode"));
                splashFragment.setArguments(bundle);
            }
            addFragment(splashFragment);
        }
        else
        {
            // This activity is not finished, so it stays under the login screen in the task.
            Intent intent = new Intent(MainActivity.this, ConnectIDActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Releases the MyToneProcessor and sends the user to the launcher without finishing this
     * activity.
     */
    private void goToHomeScreen()
    {
        // The processor is released before leaving; onResume registers the listener again on
        // return.
        MyToneProcessor.getInstance(this)
                .release();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Only 401 and 430 are acted on; any other status is just logged.
     */
    @Override
    public void onKnownFailure(final int status, final ApiResponse response)
    {
        // Kept so the anonymous listener below can name the activity, since this inside it means
        // the listener.
        final MainActivity ctx = this;

        LOG.debug("onKnownFailure() invoked, status code: " + status);

        // The 401 path tears everything down in this order: in-flight requests are cancelled
        // before the processor is released, and the session is cleared before relaunching. The new
        // instance then routes on the cleared session.
        if (status == HttpURLConnection.HTTP_UNAUTHORIZED)
        {
            EventTracker.getInstance().logEvent(new TrackedEvent("UnAuthorised").putAttribute("StatusCode", "401"));

            MyToneProcessor.getInstance(this).cancelRequests();

            MyToneProcessor.getInstance(this)
                    .release();
            SessionManager.getInstance(this)
                    .clear();

            removeAllFragments(ctx);

            finish();

            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes activities above an existing MainActivity in the task instead of
            // stacking a new copy on them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        else if (status == 430)
        {
            // Posted to the UI thread so the dialog is built there, whichever thread reports the
            // failure.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    ForceUpdateListener forceUpdateListener = new ForceUpdateListener()
                    {
                        @Override
                        public void onForceUpdate()
                        {
                            LOG.debug("onForceUpdate() invoked");
                            removeAllFragments(ctx);

                            // Finishing before the store link opens means going back from the
                            // store does not return to this screen.
                            finish();

                            // The 430 response body must be an AccountDataResponse carrying the
                            // store download URL.
                            AccountDataResponse accountData = (AccountDataResponse)response.getResponseMap();

                            LOG.debug("DownloadURL: " + accountData.getDownloadUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(accountData.getDownloadUrl()));
                            startActivity(intent);
                        }
                    };
                    ForceUpdatePresenter forceUpdatePresenter = new ForceUpdatePresenter(MainActivity.this, new BaseModel(), forceUpdateListener);
                    forceUpdatePresenter.show();
                }
            });
        }

    }

    /**
     * configuration is not used here. The language is applied before content is created so that
     * the new fragments load strings in the chosen locale.
     */
    public void onLoadSuccess(AppSettings configuration)
    {
        LOG.debug("onLoadSuccess() invoked");

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                applyLanguage();
                createContent();
            }
        });
    }

    @Override
    public void onSuccess(Object o)
    {
        // The result must be an AppSettings; any other type throws ClassCastException here.
        onLoadSuccess((AppSettings) o);
    }

    /**
     * No child notifications are handled; the callback is a no-op.
     */
    @Override
    public void onChildNotify(Object... params)
    {

    }

    /**
     * FEATURE set to NOTIFICATION opens the notification screen with "0". Any other feature, or no
     * extras at all, opens HomeFragment with "5".
     */
    protected void loadContent(MyTuneFragment fragment)
    {
        if (getIntent().getExtras() != null && (RequestType) getIntent().getExtras()
                .get("FEATURE") == RequestType.NOTIFICATION)
        {
            fragment.showFragment(new NotificationScreenFragment(), this, "0");
        }
        else
        {
            fragment.showFragment(new HomeFragment(), this, "5");
        }

    }

    /**
     * The content fragment is added before loadContent, so showFragment runs on a fragment that is
     * already in the activity.
     */
    protected void createContent()
    {
        contentFragment = new MyTuneFragment();
        addFragment(contentFragment);
        loadContent(contentFragment);

        // Set only after the fragment is added and loaded, so back presses before this point go to
        // the launcher.
        contentReady = true;
    }

    /**
     * Three outcomes: null settings exit the app after a delay, LOGIN forces a fresh login, and
     * anything else closes the task at once.
     */
    public void onLoadFailure(final AppSettings configuration)
    {
        LOG.debug("onLoadFailure() invoked");

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (configuration == null)
                {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.FAILURE_MESSAGE), Toast.LENGTH_LONG)
                            .show();
                    // The 5000 ms delay (5 seconds) gives the long toast time to show before
                    // finishAffinity closes every activity in the task.
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            finishAffinity();
                        }
                    };
                    handler.postDelayed(r, 5000);
                }
                else if (configuration.getFeature() == RequestType.LOGIN)
                {
                    // Setting login required makes the relaunched MainActivity's routeAfterLaunch
                    // send the user to ConnectIDActivity.
                    SessionManager.getInstance(MainActivity.this)
                            .getPreferences()
                            .setLoginRequired(true);
                    Toast.makeText(MainActivity.this, configuration.getDescription(), Toast.LENGTH_SHORT)
                            .show();
                    Intent intent = new Intent(MainActivity.this,MainActivity.class);
                    startActivity(intent);
                }
                else
                {
                    finishAffinity();
                }

            }
        });

    }

    @Override
    public void onFailure(Object o)
    {
        onLoadFailure((AppSettings) o);
    }

    /**
     * Burmese maps to "my", English to "en", and any other value, including a null language, to an
     * empty locale. The whole step is skipped when preferences are null. Both the JVM default and
     * the resource configuration are changed.
     */
    public void applyLanguage()
    {
        if (SessionManager.getInstance(this)
                .getPreferences() != null)
        {
            LOG.debug("Current Langauge: " + SessionManager.getInstance(this)
                    .getPreferences()
                    .getLanguage());
            Locale myLocale;
            if (SessionManager.getInstance(this)
                    .getPreferences()
                    .getLanguage() == Language.BURMESE)
            {
                myLocale = new Locale("my");
            }
            else if (SessionManager.getInstance(this)
                    .getPreferences()
                    .getLanguage() == Language.ENGLISH)
            {
                myLocale = new Locale("en");
            }
            else
            {
                myLocale = new Locale("");
            }
            Locale.setDefault(myLocale);
            Resources res = getResources();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, res.getDisplayMetrics());
            // Built after the configuration update; the instance is not kept.
            new FontOverride(this);
        }
    }

    @Override
    public void onBackPressed()
    {

        LOG.debug("onBackPressed() invoked");

        // The app goes to the launcher before content is ready, when there is no content fragment,
        // or when the content fragment's onBackPressed returns true. Only a false return lets
        // default back handling pop this activity.
        if (!contentReady || contentFragment == null || contentFragment.onBackPressed())
        {

            goToHomeScreen();
        }
        else
        {
            super.onBackPressed();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        LOG.debug("onConfigurationChanged() invoked");

        // The incoming configuration is copied so that the object passed in is left unchanged.
        newConfig = new Configuration(newConfig);
        if (newConfig.fontScale != 1)
        {
            //noinspection deprecation
            newConfig.fontScale = 1;

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            //noinspection deprecation
            wm.getDefaultDisplay().getMetrics(metrics);
            // With fontScale forced to 1, scaledDensity equals density. A system font scale of 1.3
            // on a density of 2.0 gives 2.0 instead of 2.6, so sp sizes match dp.
            metrics.scaledDensity = newConfig.fontScale * metrics.density;
            getResources().updateConfiguration(newConfig, metrics);
        }
        // Reapplied because the new configuration carries the system locale rather than the saved
        // one.
        applyLanguage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        // The superclass gets no saved state to restore; routeAfterLaunch below builds the screen
        // afresh.
        super.onCreate(null);

        initServices();

        applyLanguage();

        routeAfterLaunch();
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        LOG.debug("onNewIntent() invoked");

        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent calls in routeAfterLaunch and loadContent
        // read the new extras.
        setIntent(intent);

        applyLanguage();

        routeAfterLaunch();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // release() drops the processor with its listener, so it is set again on every return.
        MyToneProcessor.getInstance(this).setListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        LOG.debug("onSaveInstanceState() invoked");
        // The processor is released before the state is saved; the next onCreate reinitialises it
        // through initServices.
        MyToneProcessor.getInstance(this)
                .release();

        super.onSaveInstanceState(outState);

    }

}
