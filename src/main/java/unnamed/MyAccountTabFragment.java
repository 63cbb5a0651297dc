package unnamed;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import mm.com.telenor.mytune.R;

/**
 * This class is represented the view pager(root) of my account tabs. Tab layout set up {@link MyAccountTabView}.
 */
public class MyAccountTabFragment extends TabFragmentBase<ApiResponse> {

    private static final Logger logger = Logger.getLogger( MyAccountTabFragment.class);

    private MyAccountTabView tabView;

    /**
     * Stays false until setupTabs has given every tab its custom view; until then onTabSelected
     * does nothing.
     */
    private boolean tabsReady = false;


    /**
     * Position selected once setupTabs finishes; set it through setSelectedIndex before the tabs
     * are set up.
     */
    private int selectedIndex = 0;


    private Context context;


    public MyAccountTabFragment() {
        logger.debug( "MyAccountTabFragment() invoked");
    }

    /**
     * Returns the view built in init, so init has to run before this or the result is null.
     */
    @Override
	protected TabViewBase createView(Context context) {

		return tabView;
	}

	public void setSelectedIndex( int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

	@Override
	public void attachPresenter(BaseFragment<?> fragment, String title) {

        // Each child gets the stored context and no data, so init must have run before any child
        // is attached.
        fragment.init(context, null);

        fragment.getBaseView().addHandler((ClickHandler) fragment);

        fragment.setChildListener( this);

        super.attachPresenter(fragment, title);
    }

	/**
	 * Initialize the Tab layout of my account
	 * */
	@Override
    public void init(Context context, ApiResponse response) {

        logger.info( "init() invoked");

        this.context = context;

        // Created before super.init so that createView, which returns this field, is not null
        // from here on.
        tabView = new MyAccountTabView(context);

        super.init(context,response);
    }

	@Override
	public boolean isRetainable() {

		return false;
	}

	@Override
	public boolean isCancellable() {

		return false;
	}

    @Override
    public void setupTabs() {
        super.setupTabs();

        // Each tab gets the custom layout, and its own text is copied into the layout's title
        // field, because a custom view replaces the default label.
        if (tabView.getTabLayout().getTabCount() > 0) {

            for (int i = 0; i < tabView.getTabLayout().getTabCount(); i++) {

                tabView.getTabLayout().getTabAt(i).setCustomView(R.layout.fragment_tab_background);

                ((TextView) tabView.getTabLayout().getTabAt(i).getCustomView().findViewById(R.id.tab_title)).setText(tabView.getTabLayout().getTabAt(i).getText());

            }

            // Set only after every custom view exists, so the selection below takes effect.
            tabsReady = true;


            // Applies the preset index through the normal selection path.
            onTabSelected(tabView.getTabLayout().getTabAt(selectedIndex));

        }
    }

    @Override
    public void onPageSelected(int position) {

        ((MyAccountTabView) getView()).getViewPager().setCurrentItem(position);

        if(tabView.getTabLayout().getTabAt(position).getCustomView()!=null) {

            TextView tabTitle = (TextView) tabView.getTabLayout().getTabAt(position).getCustomView().findViewById(R.id.tab_title);

            tabTitle.setTextColor(ContextCompat.getColor(context, R.color.tab_unselected));
        }
        selectedIndex = -1;
    }

    /**
     * Shows the page of the selected tab and lets its fragment load its data
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        logger.info("onTabSelected() invoked: "+ tab.getPosition());

        logger.info( "ontab" + tabsReady);

        // Selections that arrive while tabs are being built are dropped; setupTabs repeats the
        // selection once ready. Every accepted selection calls the page fragment's onPostInit, so
        // a page reloads its data each time its tab is chosen.
        if( tabsReady) {
            tab.select();


            ((MyAccountTabView) getView()).getViewPager().setCurrentItem(tab.getPosition());

            if(tabView.getTabLayout().getTabAt(tab.getPosition()).getCustomView()!=null) {

                TextView tabTitle = (TextView) tabView.getTabLayout().getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tab_title);
                tabTitle.setTextColor(ContextCompat.getColor(context, R.color.tab_unselected));
                tabView.getTabLayout().getTabAt(tab.getPosition()).getCustomView().setSelected(true);
            }

            ((MyTuneCommonFragment<?>) ((MyAccountTabView) getView()).getFragment(tab.getPosition())).onPostInit();
        }
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        logger.info( "onTabUnSelected() invoked");

        if(tabView.getTabLayout().getTabAt(tab.getPosition()).getCustomView()!=null) {

            TextView tabTitle = (TextView) tabView.getTabLayout().getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tab_title);

            tabTitle.setTextColor(ContextCompat.getColor(context, R.color.tab_selected));

        }

    }

}
