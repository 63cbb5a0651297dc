/*
 * Builds the language-specific tone search. The search key is URL-encoded first, then the call is
 * assembled from the access token, the session device id and language preferences, and the model's
 * paging values.
 */
package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;

public class SearchSpecificTask extends MyToneTask<SearchResult> {

    //region Properties

    private static final Logger LOG = Logger.getLogger(SearchSpecificTask.class);

    private Context context = null;

    //endregion

    //region Constructor

    public SearchSpecificTask(Context context, SearchResult model, ApiCallback callback) {
        super(context, model, callback);
        LOG.debug("SearchSpecificAPITask() invoked");
        this.context = context;
    }

    //endregion

    //region Methods.

    @Override
    public Call<ApiMessageResponse> buildCall(SearchResult model, ServiceFactory requester) {

        String encodedString = "";

        try {
            // Encoding turns, for example, "a b" into "a+b". A null search key makes this throw
            // NullPointerException, and nothing catches it.
            encodedString = URLEncoder.encode(model.getSearchKey(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not reached in practice. If it
            // were, the search key would be sent empty.
            LOG.error("UnsupportedEncodingException() occurred in getData()");
            e.printStackTrace();
        }

        SearchApi service = requester.createService(getMiddlewareUrl(), SearchApi.class);
        // pageNo comes from getPageNo and perPageCount from getPageSize. Both the interface
        // language and the search language are sent.
        return service.searchSpecificLanguage(
                ApiHeaders.getAccessToken(),
                SessionManager.getInstance(context).getPreferences().getDeviceId(),
                encodedString,
                SessionManager.getInstance(context).getPreferences().getLanguageId(),
                0, // category id
                0, // tone id
                model.getPageNo(),
                model.getPageSize(),
                SessionManager.getInstance(context).getPreferences().getSecondaryLanguageId());
    }

    //endregion
}
