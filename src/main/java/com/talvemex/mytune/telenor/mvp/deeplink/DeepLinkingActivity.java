/*
 * Routes an activity opened by a link to its first screen. When the launching intent carries data,
 * it registers a child listener on the given fragment. Once the child is created, the target URL
 * from DeepLinkHelper picks either the search screen, filled with the searchKey text and searched,
 * or the home screen.
 */
package com.talvemex.mytune.telenor.mvp.deeplink;

import android.net.Uri;

import com.talvemex.mytune.MainActivity;

import unnamed.ClickHandler;
import unnamed.ChildListener;
import unnamed.Logger;
import unnamed.HomeFragment;
import unnamed.SearchFragment;
import unnamed.MyTuneFragment;
import unnamed.DeepLinkHelper;

public class DeepLinkingActivity extends MainActivity {
    private static final Logger log= Logger.getLogger(DeepLinkingActivity.class);

    @Override
    public void loadContent(final MyTuneFragment fragment) {
        log.info("addChildFragment() invoked: Deeplink activity");

        // Without intent data no listener is registered, so this method chooses no screen.
        if(getIntent().getData()!=null){
            fragment.setChildListener(new ChildListener() {
                @Override
                public void onFragmentCreated(ClickHandler handler) {
                    // The URL is resolved when the child is created, not when the listener is
                    // registered.
                    Uri data = DeepLinkHelper.getTargetUrl(DeepLinkingActivity.this, getIntent());

                    // a "searchKey" query parameter opens the search screen with that text
                    if(data!=null && data.getQueryParameter("searchKey")!=null) {
                            fragment.showFragment(new SearchFragment(),DeepLinkingActivity.this,"6");
                        	fragment.setSearchText(data.getQueryParameter("searchKey"));
                        	fragment.search();
                    }
                    else{
                        // A null URL or one without searchKey falls back to the home screen.
                        fragment.showFragment(new HomeFragment(),DeepLinkingActivity.this,"5");
                    }
                }

                // Other child notifications are ignored.
                @Override
                public void onChildNotify(Object... objects) {

                }
            });

        }



    }

}
