/*
 * Tab container for the tone screens. `init` creates the `TuneTabView` before calling the
 * superclass, because `createView` only returns that field. `attachPresenter` initialises each
 * child presenter and registers this fragment as its child listener. Child notifications are
 * passed up to the parent, with the selected tab index added for list clicks and dynamic loading.
 * Paging and smooth scrolling are off, so only tab selection changes the page.
 */
package unnamed;

import android.content.Context;
import android.support.design.widget.TabLayout;

public class TuneTabFragment extends TabFragmentBase<ListItem>
{
    private static final Logger log = Logger.getLogger(TuneTabFragment.class);
    private TuneTabView tabView;
    protected Context context;

    @Override
    protected TabViewBase createView(Context context)
    {
        return tabView;
    }

    public TuneTabFragment()
    {
        log.info("MyTuneTabFragment() invoked");
    }

    @Override
    public void init(Context context, ListItem tabInfo)
    {
        log.debug("init() invoked");
        this.context = context;
        tabView = new TuneTabView(context);
        super.init(context, tabInfo);
    }

    @Override
    public void attachPresenter(BaseFragment presenter, String title)
    {
        // The presenter is initialised with no item before it is attached, and this fragment is
        // registered as its child listener.
        presenter.init(context, null);
        presenter.getBaseView().addHandler(presenter);
        presenter.setChildListener(this);
        super.attachPresenter(presenter, title);
    }

    @Override
    public void onChildNotify(Object... params)
    {
        // `params` must hold at least one element; the request type is compared by reference.
        if (params[0]==RequestType.ON_LIST_ITEM_CLICK)
        {
            onListItemClick(params);
        }
        else if (params[0] == RequestType.DYNAMIC_LOADING)
        {
            // Only the first two parameters go up, followed by the tab index, and any later ones
            // are dropped.
            notifyParent(params[0], params[1], ((TuneTabView)getBaseView()).getTabLayout().getSelectedTabPosition());
        }
        else
        {
            notifyParent(params);
        }

    }

    protected void onListItemClick(Object... params)
    {
        ListItemEvent event = (ListItemEvent) params[1];
        // For example, a click on the third tab sends (`ON_LIST_ITEM_CLICK`, event, 2).
        notifyParent(RequestType.ON_LIST_ITEM_CLICK, event, ((TuneTabView)getBaseView()).getTabLayout().getSelectedTabPosition());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        ((TuneTabView)getBaseView()).getViewPager().setCurrentItem(tab.getPosition());
    }

    @Override
    public boolean isPagingEnabled()
    {
        return false;
    }

    @Override
    public boolean isSmoothScrollEnabled()
    {
        return false;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
