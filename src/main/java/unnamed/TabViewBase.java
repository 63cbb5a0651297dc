/*
 * Builds the tab host's layout in code: a vertical LinearLayout holding a bar that wraps a
 * TabLayout, above a PagingViewPager that takes the rest of the height. Fragments and titles are
 * kept in two parallel lists that addTab fills and that the host's adapter reads by position.
 * setupTabLayout ties the strip to the pager, and addHandler registers the host for tab and page
 * events. setData does nothing and transform returns its input.
 */
package unnamed;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * View of a tab host: a tab strip over a pager of page fragments.
 */
public abstract class TabViewBase<T> extends BaseView<T> {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    private LinearLayout container;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabViewBase(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, T data) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        tabLayout = new TabLayout(context);
        tabLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager = new PagingViewPager(context);
        // The pager gets a generated id because FragmentPagerAdapter uses the container's id when
        // it tags and finds its page fragments.
        viewPager.setId(View.generateViewId());
        // A height of 0 with weight 1 makes the pager fill whatever height the tab bar leaves.
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The strip sits in a bar of its own, so a strip that fills its parent fills only the bar.
        LinearLayout bar = new LinearLayout(context);
        bar.addView(tabLayout);
        container.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(viewPager);
        super.init(context, data);
    }

    @Override
    public View getFragmentView() {
        return container;
    }

    /**
     * The handler is the tab host; it hears tab and page changes.
     */
    @Override
    public void addHandler(ClickHandler<T> handler) {
        // Each listener is removed before it is added, so calling addHandler again does not
        // register the host twice. The handler must implement both listener types.
        tabLayout.removeOnTabSelectedListener((TabLayout.OnTabSelectedListener) handler);
        tabLayout.addOnTabSelectedListener((TabLayout.OnTabSelectedListener) handler);
        viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) handler);
        viewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener) handler);
    }

    /**
     * Makes one tab per page of the pager's adapter.
     */
    public void setupTabLayout(Context context, T data) {
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Index i of fragments always matches index i of titles. The adapter is told of the change
     * only if one is set; before setupTabs, the adapter reads the lists when it is first set.
     */
    public void addTab(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    public int getFragmentCount() {
        return fragments.size();
    }

    public String getTitle(int position) {
        return titles.get(position);
    }

    /**
     * The cast holds because init always creates a PagingViewPager, so this must be called after
     * init.
     */
    public void setPagingEnabled(boolean enabled) {
        ((PagingViewPager) viewPager).pagingEnabled = enabled;
    }

    @Override
    public void setData(T data) {
    }

    @Override
    public T transform(T data) {
        return data;
    }

    /**
     * A pager whose swiping can be turned off, so pages then change only through the tabs.
     */
    static class PagingViewPager extends ViewPager {

        boolean pagingEnabled = true;

        PagingViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // When paging is off, touches are neither intercepted nor consumed, so swipes do
            // nothing, while setCurrentItem from the tabs still works.
            return pagingEnabled && super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return pagingEnabled && super.onTouchEvent(event);
        }
    }
}
