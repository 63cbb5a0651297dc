/*
 * Shows the user's favourite tones and lets the user delete one. init builds a FavoritesView and a
 * FavoritesModel that calls back into this fragment. It attaches the view's tone list fragment as
 * a child, wires that fragment's clicks and events back here and requests the favourites list.
 * Child DELETE_FAVOURITES events become delete requests to the model, and any other event goes to
 * the parent. onSuccess either fills the view with the fetched list or, after a delete, shows the
 * server description and removes the deleted row. onFailure shows a long toast.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.talvemex.mytune.MainActivity;

import mm.com.telenor.mytune.R;

public class FavoritesFragment extends MyTuneCommonFragment<FavouriteResult> implements DataCallback<FavouriteResult> {
    private static final Logger logger = Logger.getLogger(FavoritesFragment.class);
    /**
     * Protected so a subclass overriding initView can supply another view, though the casts to
     * FavoritesView below still require that type.
     */
    protected FavoritesModel model;
    protected BaseView view;

    public FavoritesFragment() {
        logger.debug("FavoritesFragment() invoked");
    }

    @Override
    public void onSuccess(final FavouriteResult result) {
        logger.debug("onSuccess() invoked ");
        // A GET_FAVOURITES result goes to the view on the calling thread. A DELETE_FAVOURITES
        // result posts the progress dismissal and toast to the UI thread, then removes the row at
        // the deleted tone's stored position straight away. Results with any other feature are
        // ignored.
        if (result.getFeature() == RequestType.GET_FAVOURITES) {
            getView().setData(result);
        } else if (result.getFeature() == RequestType.DELETE_FAVOURITES) {
            ((MainActivity) this.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FavoritesFragment.this.getView().getProgressBar().dismiss();
                    ToastHelper.showToast(FavoritesFragment.this.getView(), result.getDescription(), Toast.LENGTH_SHORT);
                }
            });
            ((TunePlayListView) ((FavoritesView) this.view).getMyTuneListFragment().getBaseView()).removeData(result.getTone().getPosition());
        }
    }

    protected void initView(Context context) {
        this.view = new FavoritesView(context);
    }

    @Override
    public void init(Context context, FavouriteResult favouriteResult) {
        logger.debug("init() invoked");
        super.init(context, favouriteResult);
        initView(context);
        this.model = new FavoritesModel(this, context);
        // The list fragment is placed into fragment_mytune_playlist and initialised with the same
        // favouriteResult. It is set as its own view's click handler and told to notify this
        // fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_mytune_playlist, ((FavoritesView) this.view).getMyTuneListFragment()).commit();
        ((FavoritesView) this.view).getMyTuneListFragment().init(context, favouriteResult);
        ((FavoritesView) this.view).getMyTuneListFragment().getBaseView().addHandler(((FavoritesView) this.view).getMyTuneListFragment());
        ((FavoritesView) this.view).getMyTuneListFragment().setChildListener(this);
        // The fetch sends a new FavouriteResult tagged GET_FAVOURITES, and onSuccess routes
        // results with that tag to the view.
        FavouriteResult action = new FavouriteResult();
        action.setFeature(RequestType.GET_FAVOURITES);
        getModel().getData(action);
    }

    @Override
    public void onChildNotify(Object... args) {
        // The delete request carries the tone from args[1], and the row is removed only once the
        // model reports success. Other events go to the parent.
        if (args[0] == RequestType.DELETE_FAVOURITES) {
            FavouriteResult deleteRequest = new FavouriteResult();
            deleteRequest.setFeature(RequestType.DELETE_FAVOURITES);
            // args[1] must be a Tone, or the cast throws ClassCastException.
            deleteRequest.setTone((Tone) args[1]);
            getModel().getData(deleteRequest);
        } else {
            notifyParent(args);
        }
    }

    @Override
    public boolean isRetainable() {
        return true;
    }

    @Override
    public void onFailure(final FavouriteResult result) {
        logger.debug("onFailure() invoked");
        ((MainActivity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FavoritesFragment.this.getView().getProgressBar().dismiss();
                // Failure toasts are long, while the delete-success toast is short.
                ToastHelper.showToast(FavoritesFragment.this.getView(), result.getDescription(), Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public BaseView<FavouriteResult> getBaseView() {
        return this.view;
    }

    public DataListener<FavouriteResult> getModel() {
        return this.model;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The parent receives a FOOTER_SELECTION event naming FAVORITES each time the activity is
        // created.
        notifyParent(RequestType.FOOTER_SELECTION, RequestType.FAVORITES);
    }
}
