/*
 * Exchanges a Connect ID authorization code for app settings and sends the user on according to
 * the result. onCreate puts the authCode extra and the client ID into an AppSettings request and
 * passes it to ConnectIdModel. The model is built with this activity, which implements the
 * DataCallback methods. On success the main activity opens; on failure any returned description is
 * toasted and the Connect ID screen opens again.
 */
package com.talvemex.mytune.telenor.mvp.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.talvemex.mytune.MainActivity;
import com.talvemex.mytune.telenor.mvp.connectid.ConnectIDActivity;

import mm.com.telenor.mytune.R;

import unnamed.DataListener;
import unnamed.BaseActivity;
import unnamed.DataCallback;
import unnamed.Logger;
import unnamed.AppSettings;
import unnamed.ConnectIdModel;

public class LoginActivity extends BaseActivity<AppSettings> implements DataCallback<AppSettings> {
    private static final Logger log= Logger.getLogger(LoginActivity.class);
    /**
     * Set in onCreate just before its one getData call.
     */
    private DataListener<AppSettings> presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        log.info("onCreate() invoked");
        super.onCreate(savedInstanceState);
        presenter=new ConnectIdModel(this,this);
        setContentView(R.layout.activity_login);

        AppSettings data=new AppSettings();
        // The launching intent must carry extras holding an authCode entry.
        data.setAuthCode(getIntent().getExtras().getString("authCode"));
        data.setClientId(getResources().getString(R.string.connect_client_id));

        presenter.getData(data);

    }

    @Override
    public void onBackPressed() {
        //disable back press option
    }

    @Override
    public void onSuccess(AppSettings data) {
        log.debug("onSuccess() invoked");
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onFailure(final AppSettings data) {
        log.debug("onFailure() invoked");
      if(data!=null){
          // Posting to the UI thread lets the toast show whichever thread calls onFailure.
          runOnUiThread(new Runnable() {
              @Override
              public void run() {
                  Toast.makeText(LoginActivity.this,data.getDescription(),Toast.LENGTH_SHORT).show();
              }
          });
      }
        // Runs whether or not data is null, after the toast has been queued.
        startActivity(new Intent(this, ConnectIDActivity.class));
    }
}
