/*
 * Fetches the tones of one category through a search request and hands the result to its
 * DataCallback. getData fills a SearchResult with the category name as title, an empty search key,
 * page 1 and a page size from the FETCH_LIMIT preference. It then queues a SearchTask on
 * MyToneProcessor under a new request ID. The anonymous ApiCallback turns the reply into a
 * ToneCategory. On success that is the caller's own object filled with tones; on failure it is a
 * new one that carries only a description.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

public class MenuCategoryModel extends AbstractPresenter<ToneCategory> {
    private final static Logger LOG = Logger.getLogger(MenuCategoryModel.class);

    private Context context;

    public MenuCategoryModel(DataCallback<ToneCategory> dataSource, Context context) {
        super(dataSource);
        LOG.info("MenuCategoryModel() invoked");
        this.context = context;
    }

    @Override
    public void init(Context context, ToneCategory data) {
        LOG.info("init() invoked");
    }

    @Override
    public void getData(final ToneCategory toneCategory) {
        LOG.info("getData() invoked");
        final SearchResult data = new SearchResult();
        data.setTitle(toneCategory.getCategoryName());
        data.setSearchKey("");
        data.setPageNo(1);
        // FETCH_LIMIT must hold a decimal integer string; "20", for example, asks for 20 tones on
        // page 1, and a missing or non-numeric value makes parseInt throw before any request is
        // queued.
        data.setPageSize(Integer.parseInt(SessionManager.getInstance(context).getPreferences().getValue("FETCH_LIMIT")));
        // Only SEARCHED_DATA sends a request; for any other feature the method returns and the
        // data source is never called back.
        if (toneCategory.getFeature() == RequestType.SEARCHED_DATA) {
            MyToneProcessor.getInstance(context).execute(MyToneProcessor.getRequestId(), new SearchTask(context, data, new ApiCallback<ApiMessageResponse>() {

                @Override
                public void onFailure(Call<ApiMessageResponse> requestCall, Throwable t) {
                    LOG.error("onFailureResponse() invoked: " + t.fillInStackTrace());
                    ToneCategory cat = new ToneCategory();
                    cat.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
                    getDataSource().onFailure(cat);
                }

                @Override
                public void onSuccess(Call<ApiMessageResponse> requestCall, Response<ApiMessageResponse> response, ApiMessageResponse body) {
                    LOG.info("onSuccessResponse() invoked");
                    ToneCategory cat = null;
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        AccountDataResponse accountData = (AccountDataResponse) body.getResponseMap();
                        // A 200 reply with a search list, even an empty one, is success; a null
                        // list is reported as NO_DATA_AVAILABLE.
                        if (accountData.getSearchList() != null) {
                            // Reuses the caller's object so its position and name come back with
                            // the tones; the title copies the category name, and the fragment uses
                            // it as the playlist title.
                            toneCategory.setFeature(RequestType.SEARCHED_DATA);
                            toneCategory.setTitle(toneCategory.getCategoryName());
                            toneCategory.setTones(accountData.getSearchList());
                            getDataSource().onSuccess(toneCategory);
                            // The return skips the shared onFailure call at the end.
                            return;
                        } else {
                            cat = new ToneCategory();
                            cat.setDescription(context.getResources().getString(R.string.NO_DATA_AVAILABLE));
                        }

                    } else {
                        // On a non-200 status the server's message text is passed on as the
                        // description.
                        cat = new ToneCategory();
                        cat.setDescription(body.getMessage());
                    }
                    getDataSource().onFailure(cat);
                }

            }));
        }
    }

    @Override
    public void setData(ToneCategory data) {
        LOG.info("setData() invoked");
    }
}
