// Stand-in for the Connect ID sign-in SDK's login screen (not served here). It signs in at once and returns RESULT_OK with
// the extra "code": the system property "connect.code" if set, else DEFAULT_CODE, which the backend stand-in
// (stubs/backend/seed.json, "loginCodes") maps to a seeded user.
package com.talrimex.connect.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ConnectLoginActivity extends Activity {

    public static final String EXTRA_SCOPE = "scope";
    public static final String DEFAULT_CODE = "connect-code-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("code", System.getProperty("connect.code", DEFAULT_CODE));
        setResult(RESULT_OK, result);
        finish();
    }
}
