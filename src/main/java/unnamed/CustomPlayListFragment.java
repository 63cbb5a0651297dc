/*
 * Shows a playlist passed in through fragment arguments and forwards its list events. init runs
 * the base setup, builds a CustomPlayListView and adds that view's inner list fragment as a child.
 * When arguments exist, it fills the header and rows from "Title" and "Data" and passes the
 * loading, language search and search key settings to the list fragment. DYNAMIC_LOADING results
 * from children go to the view, and every other child event goes up to the parent.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import mm.com.telenor.mytune.R;

public class CustomPlayListFragment extends MyTuneCommonFragment<ApiResponse> {
    private static final Logger logger = Logger.getLogger(CustomPlayListFragment.class);
    protected BaseView view;

    public CustomPlayListFragment() {
        logger.debug("CustomListFragment() invoked");
    }

    protected void initView(Context context) {
        this.view = new CustomPlayListView(context);
    }

    @Override
    public void init(Context context, ApiResponse featureResponse) {
        logger.debug("init() invoked");
        super.init(context, featureResponse);
        // The view must exist before addChildFragment below, which reads the list fragment from
        // it.
        initView(context);
        addChildFragment(R.id.fragment_mytune_playlist, ((CustomPlayListView) this.view).getMyTunePlayListFragment());
        // Without arguments the list stays empty and no loading or search settings are applied.
        if (getArguments() != null) {
            ((CustomPlayListView) getView()).setPlayList(getArguments().getString("Title"), (ArrayList) getArguments().getSerializable("Data"));
            ((CustomPlayListView) this.view).getMyTunePlayListFragment().setLoadingEnabled(getArguments().getBoolean("IsDynamicLoadinRequired"));
            ((CustomPlayListView) this.view).getMyTunePlayListFragment().setLangSearch(getArguments().getBoolean("LangSearch"));
            ((CustomPlayListView) this.view).getMyTunePlayListFragment().setSearchParams(getArguments().getString("SearchKey"), true, getArguments().getBoolean("IsSearchBasedOnSearchKey"));
        }
    }

    @Override
    public void onChildNotify(Object... args) {
        logger.debug("onChildNotify() invoked");
        // DYNAMIC_LOADING carries the next response in args[1] to the view. All other events go
        // to the parent.
        if (args[0] == RequestType.DYNAMIC_LOADING) {
            getView().setData((ApiResponse) args[1]);
        } else {
            notifyParent(args);
        }
    }

    @Override
    public boolean isRetainable() {
        return true;
    }

    @Override
    public BaseView getBaseView() {
        return this.view;
    }
}
