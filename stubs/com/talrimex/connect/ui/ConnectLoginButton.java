// Stand-in for the Connect ID sign-in SDK's login button (not served here). A click starts ConnectLoginActivity for result;
// the hosting activity's onActivityResult gets RESULT_OK with the extra "code".
package com.talrimex.connect.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.talrimex.connect.ConnectNotSignedInException;
import com.talrimex.connect.ConnectSdk;

public class ConnectLoginButton extends Button {

    public static final int REQUEST_CODE = 0xC0DE;

    private String scopeTokens;

    public ConnectLoginButton(Context context) {
        this(context, null);
    }

    public ConnectLoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ConnectLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getText() == null || getText().length() == 0) {
            setText("Log in with Connect");
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLogin();
            }
        });
    }

    public void setLoginScopeTokens(String scopeTokens) {
        this.scopeTokens = scopeTokens;
    }

    private void startLogin() {
        if (!ConnectSdk.isInitialized()) {
            throw new ConnectNotSignedInException("ConnectSdk.sdkInitialize was not called");
        }
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Intent intent = new Intent(context, ConnectLoginActivity.class);
        intent.putExtra(ConnectLoginActivity.EXTRA_SCOPE, scopeTokens);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }
}
