/*
 * Serves favourite-tone requests synchronously. getData reloads the session, then calls
 * FavoritesApi to fetch or delete according to the request's feature. It reports the result to the
 * data source's onSuccess or onFailure with a localized description. setData and init only log.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import mm.com.telenor.mytune.R;

public class FavoritesModel extends AbstractPresenter<FavouriteResult> {
    private static final Logger LOG = Logger.getLogger(FavoritesModel.class);
    /**
     * Used for the session, the FavoritesApi instances and string resources.
     */
    private Context context;

    public FavoritesModel(DataCallback<FavouriteResult> callback, Context context) {
        super(callback);
        LOG.debug("FavoritesModel() invoked");
        this.context = context;
    }

    @Override
    public void setData(FavouriteResult dataObject) {
        LOG.debug("setData() invoked");
    }

    @Override
    public void getData(FavouriteResult dataObject) {
        LOG.debug("getData() invoked");
        // The session is reloaded on every call, before the feature is checked, including for
        // features that are then ignored.
        SessionManager.getInstance(context).loadSession();
        switch (dataObject.getFeature()){
            case GET_FAVOURITES:
                ArrayList<Tone> responseList = new FavoritesApi(context)
                        .getAll(dataObject).getTones();

                // An empty fetch is reported as a failure with the "favourites empty" text. This
                // happens if the API set NO_ENTRY or returned a null or zero-length tone list, and
                // onSuccess is then not reached.
                if(dataObject.getResultCode() == ResultCode.NO_ENTRY || responseList == null || responseList.size() <=0){
                    dataObject.setDescription(context.getResources().getString(R.string.favourites_empty));
                    getDataSource().onFailure(dataObject);
                    return ;
                }
                dataObject.setTones(responseList);
                break;
            case DELETE_FAVOURITES:
                // The object returned by FavoritesApi.delete replaces dataObject, so onSuccess
                // receives the returned object rather than the one passed in.
                dataObject = new FavoritesApi(context).delete(dataObject);

                if(dataObject.getResultCode() == ResultCode.SUCCESS){
                    dataObject.setDescription(context.getResources().getString(R.string.delete_favourites_success));
                }else {
                    dataObject.setDescription(context.getResources().getString(R.string.delete_favourites_failure));
                    getDataSource().onFailure(dataObject);
                    return ;
                }
                break;
            default:
                // Any other feature returns without calling either callback, so the caller gets no
                // answer.
                return;
        }
        // Reached only by a non-empty fetch or a successful delete.
        getDataSource().onSuccess(dataObject);
    }

    @Override
    public void init(Context context, FavouriteResult dataObjects) {
        LOG.debug("init() invoked");
    }
}
