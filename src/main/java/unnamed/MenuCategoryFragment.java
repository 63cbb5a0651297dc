/*
 * Shows the list of tone categories and opens a playlist for the one the user taps. init creates a
 * MenuCategoryView and a MenuCategoryModel that reports back to this fragment. It then places the
 * view's MyTuneListFragment in the fragment_mytune_list container, with this fragment as its child
 * listener. A tap arrives in onChildNotify, which builds a ToneCategory for the row, shows the
 * progress bar and asks the model for data. The model answers through onSuccess or onFailure,
 * which move to the UI thread, dismiss the progress bar and either open the playlist or show a
 * toast.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.talvemex.mytune.MainActivity;

import java.io.Serializable;

import mm.com.telenor.mytune.R;

public class MenuCategoryFragment extends MyTuneCommonFragment<ToneCategory> implements DataCallback<ToneCategory> {
    private final static Logger LOG = Logger.getLogger(MenuCategoryFragment.class);

    /**
     * Set by initContentView, which subclasses may override; initMyTuneList casts it to
     * MenuCategoryView, so an override must still create that type.
     */
    protected BaseView<ToneCategory> contentView;
    private DataListener<ToneCategory> dataLoader;

    public MenuCategoryFragment() {
        LOG.info("MenuCategoryFragment() invoked");
    }

    @Override
    public void init(Context context, ToneCategory data) {
        LOG.info("init() invoked");
        super.init(context, data);
        // Order matters: the content view must exist before initMyTuneList reads its list
        // fragment, and setData then fills the rows from the stored category string.
        initContentView();
        dataLoader = new MenuCategoryModel(this, context);
        initMyTuneList();
        getBaseView().setData(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        notifyParent(RequestType.FOOTER_SELECTION, RequestType.CATEGORIES);
    }

    @Override
    public void onDestroyView() {
        LOG.info("onDestroyView() invoked");
        super.onDestroyView();
    }

    @Override
    public void onChildNotify(final Object... dataObject) {
        LOG.info("onChildNotify() invoked");
        LOG.info("dataObject[0] :" + dataObject[0]);
        // A list click arrives as [ON_LIST_ITEM_CLICK, ListItem, Integer position]; every other
        // event is passed up to the parent unchanged.
        if (dataObject[0] == RequestType.ON_LIST_ITEM_CLICK) {
            ListItem listItem = (ListItem) dataObject[1];
            LOG.info("Title :" + listItem.getTitle());
            final ToneCategory category = new ToneCategory();
            category.setPosition((int) dataObject[2]);
            category.setCategoryName(listItem.getTitle());
            // SEARCHED_DATA is the only feature for which MenuCategoryModel sends a request.
            category.setFeature(RequestType.SEARCHED_DATA);
            getBaseView().getProgressBar().show(1);
            getDataLoader().getData(category);
        } else super.notifyParent(dataObject);
    }

    @Override
    public boolean isRetainable() {
        return true;
    }

    @Override
    public void onSuccess(final ToneCategory toneCategory) {
        LOG.info("onSuccess() invoked");
        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getBaseView().getProgressBar().dismiss();
                // The model reports success only for SEARCHED_DATA, so in practice the playlist is
                // opened; the setData branch handles any other feature.
                if (toneCategory.getFeature() == RequestType.SEARCHED_DATA) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Title", toneCategory.getTitle());
                    bundle.putString("SearchKey", toneCategory.getTitle());
                    bundle.putBoolean("IsDynamicLoadinRequired", true);
                    bundle.putBoolean("IsSearchBasedOnSearchKey", false);
                    // The tone list itself travels in the bundle, and the category title serves as
                    // both Title and SearchKey.
                    bundle.putSerializable("Data", (Serializable) toneCategory.getTones());
                    bundle.putSerializable("LangSearch", false);

                    openCustomPlayList(bundle);
                } else
                    getBaseView().setData(toneCategory);

            }
        });

    }

    @Override
    public void onFailure(final ToneCategory toneCategory) {
        LOG.error("onFailure() invoked");
        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getBaseView().getProgressBar().dismiss();
                // The model sets the description to FAILURE_MESSAGE on a transport error, to
                // NO_DATA_AVAILABLE when there is no search list, or to the server's message.
                ToastHelper.showToast(getBaseView(), toneCategory.getDescription(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public BaseView<ToneCategory> getBaseView() {
        return contentView;
    }

    protected void initMyTuneList() {
        // The list fragment is attached, initialised, made the click handler of its own view and
        // told to report to this fragment, so its clicks come back through onChildNotify.
        getChildFragmentManager().beginTransaction().replace(R.id
                .fragment_mytune_list, ((MenuCategoryView) contentView).getMyTuneListFragment()).commit();
        ((MenuCategoryView) contentView).getMyTuneListFragment().init(context, null);
        ((MenuCategoryView) contentView).getMyTuneListFragment().getBaseView().addHandler(((MenuCategoryView)
                contentView).getMyTuneListFragment());
        ((MenuCategoryView) contentView).getMyTuneListFragment().setChildListener(this);
    }

    protected void openCustomPlayList(Bundle bundle) {
        notifyParent(RequestType.CUSTOM_PLAY_LIST, "7", bundle);
    }

    protected void initContentView() {
        contentView = new MenuCategoryView(context);
    }

    public DataListener<ToneCategory> getDataLoader() {
        return dataLoader;
    }
}
