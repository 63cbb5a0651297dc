/*
 * Builds the tone-search request the same way as its parent search task, but sends the secondary
 * language preference as the search language instead of the interface language. The search key is
 * URL-encoded before it becomes a header. The remaining values come from the session preferences
 * and from the model's title and paging fields.
 */
package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;

public class ExtendedSearchTask extends SearchTask {

    //region Properties

    private static final Logger LOG = Logger.getLogger(ExtendedSearchTask.class);

    /**
     * Keeps its own reference to the context for the session lookups in buildCall, because the
     * parent's copy is private and cannot be reached here.
     */
    private Context context = null;

    //endregion

    //region Constructor

    public ExtendedSearchTask(Context context, SearchResult model, ApiCallback callback) {
        super(context, model, callback);
        LOG.debug("SearchAPITask() invoked");
        this.context = context;
    }

    //endregion

    //region Methods.

    @Override
    public Call<ApiMessageResponse> buildCall(SearchResult model, ServiceFactory requester) {

        String encodedString = "";

        try {
            // Encoding keeps the header value ASCII, so "hello world" becomes "hello+world". A
            // null search key throws NullPointerException here, and nothing catches it.
            encodedString = URLEncoder.encode(model.getSearchKey(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOG.error("UnsupportedEncodingException() occurred in getData()");
            e.printStackTrace();
        }

        SearchApi service = requester.createService(getMiddlewareUrl(), SearchApi.class);
        // pageNo comes from getPageNo and perPageCount from getPageSize. Category and tone ids
        // are fixed at 0; searchLanguage comes from preferences.
        return service.searchTones(
                ApiHeaders.getAccessToken(),
                SessionManager.getInstance(context).getPreferences().getDeviceId(),
                encodedString,
                SessionManager.getInstance(context).getPreferences().getLanguageId(),
                model.getTitle(),
                0, // category id
                0, // tone id
                model.getPageNo(),
                model.getPageSize(),
                SessionManager.getInstance(context).getPreferences().getSecondaryLanguageId());
    }

    //endregion

}
