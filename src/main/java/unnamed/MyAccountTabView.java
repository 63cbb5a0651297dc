/*
 * Builds the view that hosts the account tabs. After the base setup it restyles the tab layout and
 * hides the toolbar. It also exposes the view pager, so the owning fragment can switch pages
 * itself.
 */
package unnamed;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import mm.com.telenor.mytune.R;

/**
 * This class is representing view of {@link MyAccountTabFragment}.
 */
public class MyAccountTabView extends TabViewBase<ApiResponse> {

	private static final Logger logger = Logger.getLogger(MyAccountTabView.class);

    public MyAccountTabView(Context context) {
        super(context);

        logger.debug( "MyAccountTabView() invoked");
    }

	/**
	 * Sets up the tab layout of my account
	 * */
    @Override
    public void setupTabLayout(Context context, ApiResponse object) {
        super.setupTabLayout(context, object);

        // A zero-height indicator hides the selection underline, so a selected tab is shown only
        // through the custom tab view the fragment sets on it.
        tabLayout.setSelectedTabIndicatorHeight(0);

        tabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.tab_background));

        tabLayout.setTabGravity( TabLayout.GRAVITY_FILL);

        tabLayout.setTabMode( TabLayout.MODE_SCROLLABLE);

        getToolbar().setVisibility( View.GONE);
    }

	public ViewPager getViewPager() {
		return viewPager;
	}

}
