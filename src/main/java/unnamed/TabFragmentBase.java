/*
 * Hosts pager pages inside a TabViewBase that createView makes during init. Pages are registered
 * with attachPresenter. setupTabs then gives the pager an adapter over the view's page and title
 * lists, builds the tabs and registers this fragment for tab and page events, so init must come
 * before both. A tab tap moves the pager and a page swipe selects the matching tab, which keeps
 * the two in step. Events from the pages are passed on to this host's parent.
 */
package unnamed;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Host of tabbed pages. Pages are added with attachPresenter and shown once setupTabs runs.
 */
public abstract class TabFragmentBase<T> extends BaseFragment<T>
        implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    private TabViewBase<T> tabView;

    protected abstract TabViewBase createView(Context context);

    @Override
    public void init(Context context, T data) {
        super.init(context, data);
        tabView = createView(context);
    }

    @Override
    public BaseView<T> getBaseView() {
        return tabView;
    }

    /**
     * Adds a page with its tab title.
     */
    public void attachPresenter(BaseFragment<?> fragment, String title) {
        tabView.addTab(fragment, title);
    }

    /**
     * Shows the attached pages, one tab each.
     */
    public void setupTabs() {
        // The adapter uses the child fragment manager, so pages are nested in this fragment, and
        // it reads positions straight from the view's lists.
        tabView.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabView.getFragment(position);
            }

            @Override
            public int getCount() {
                return tabView.getFragmentCount();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabView.getTitle(position);
            }
        });
        // Subclasses override isPagingEnabled to turn off swiping; the tabs still change pages
        // through onTabSelected.
        tabView.setPagingEnabled(isPagingEnabled());
        tabView.setupTabLayout(context, null);
        tabView.addHandler(this);
    }

    public boolean isPagingEnabled() {
        return true;
    }

    public boolean isSmoothScrollEnabled() {
        return true;
    }

    public boolean isCancellable() {
        return true;
    }

    /**
     * Events of the pages go on to this host's parent.
     */
    @Override
    public void onChildNotify(Object... args) {
        notifyParent(args);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tabView.viewPager.setCurrentItem(tab.getPosition(), isSmoothScrollEnabled());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout.Tab tab = tabView.getTabLayout().getTabAt(position);
        // Only a tab that is not yet selected is selected, so a tab tap that already moved the
        // pager does not select its tab a second time.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
