/*
 * Login screen. It starts the login SDK, requests the scopes openid, phone and email on the login
 * button, and links a terms text to a URL read from app properties. onActivityResult handles the
 * login result: on success it clears the login-required flag and starts MainActivity with FEATURE
 * set to LOGIN and the auth code, which MainActivity passes to its splash fragment. Back sends the
 * user to the launcher without finishing.
 */
package com.talvemex.mytune.telenor.mvp.connectid;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvemex.mytune.MainActivity;
import com.talrimex.connect.ConnectSdk;
import com.talrimex.connect.ui.ConnectLoginButton;

import mm.com.telenor.mytune.R;

import unnamed.BaseActivity;
import unnamed.DataCallback;
import unnamed.Logger;
import unnamed.AppSettings;
import unnamed.AnalyticsAction;
import unnamed.AnalyticsScreen;
import unnamed.Analytics;
import unnamed.SessionManager;
import unnamed.RequestType;
import unnamed.AppProperties;

public class ConnectIDActivity extends BaseActivity<AppSettings> implements DataCallback<AppSettings>
{
    private static final Logger LOG = Logger.getLogger(ConnectIDActivity.class);

    /**
     * The URL is read from properties on each click, not when the listener is set up.
     */
    private void setupTermsLink()
    {
        TextView linkTV = (TextView) findViewById(R.id.terms_conditions);
        linkTV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppProperties.getInstance(ConnectIDActivity.this)
                        .getProperty("TelenorURL")));
                startActivity(browserIntent);
            }
        });
    }

    @Override
    public void onSuccess(AppSettings data)
    {
        // Starts MainActivity with no extras, so it opens in its default route.
        startActivity(new Intent(ConnectIDActivity.this,MainActivity.class));
    }

    @Override
    public void onFailure(AppSettings data)
    {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        LOG.debug("onCreate() invoked");

        LOG.debug("Connect ID logged in: " + (resultCode == RESULT_OK));

        super.onActivityResult(requestCode,resultCode,data);

        // Only resultCode is checked and requestCode is ignored, so any child activity returning
        // RESULT_OK is treated as a successful login.
        switch (resultCode)
        {
            case RESULT_CANCELED:
                return;

            case RESULT_OK:
                // Auth succeeded, the authorization code is in the "code" extra of the intent
                String authorisationCode = data.getStringExtra("code");
                LOG.info("Authorization code received");

                // The flag is cleared before MainActivity starts so that its routeAfterLaunch
                // shows the splash instead of returning here.
                SessionManager.getInstance(this)
                        .getPreferences()
                        .setLoginRequired(false);

                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("FEATURE",RequestType.LOGIN);
                intent.putExtra("authCode",authorisationCode);
                Analytics.sendAction(AnalyticsAction.SIGN_IN,AnalyticsAction.SIGN_IN,getApplicationContext());
                startActivity(intent);
            default:
                return;
        }
    }

    /**
     * Goes to the launcher without finishing, so reopening the app returns to this screen.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        LOG.debug("onCreate() invoked");

        super.onCreate(savedInstanceState);

        // The SDK is initialised before setContentView inflates the layout containing its login
        // button.
        ConnectSdk.sdkInitialize(getApplicationContext(), false);

        setContentView(R.layout.activity_connect_id_login);

        setupTermsLink();

        Analytics.sendScreenName(AnalyticsScreen.LOGIN,getApplicationContext());

        ConnectLoginButton loginButton = (ConnectLoginButton) findViewById(R.id.login_button);
        // Scopes are passed as one space-separated string.
        loginButton.setLoginScopeTokens("openid phone email");
    }
}
