/*
 * Runs searches for SearchFragmentBase. getData submits an ExtendedSearchTask to MyToneProcessor
 * and answers through the data source. A transport failure yields a SearchResult holding the
 * generic failure message. An HTTP 200 with a non-empty search list reports success on the
 * incoming result, now tagged SEARCHED_DATA and holding the tones. An empty or missing list
 * reports the no-data text, and any other status reports the body's message.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

public class SearchModel extends AbstractPresenter<SearchResult> {
	private static final Logger log = Logger.getLogger(SearchModel.class);
	private Context context;

	public SearchModel(DataCallback<SearchResult> dataSource, Context context) {
		super(dataSource);
		log.info("SearchModel() invoked");
		this.context = context;
	}

	@Override
	public void init(Context context, SearchResult result) {
		log.info("init() invoked");
	}

	@Override
	public void getData(final SearchResult result) {
		log.info("getData() invoked");

		 // Each search is submitted under a fresh id from MyToneProcessor.getRequestId.
		 MyToneProcessor.getInstance(context).execute(MyToneProcessor.getRequestId(), new ExtendedSearchTask(context, result, new ApiCallback<ApiMessageResponse>() {

			 @Override
			 public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
				 log.error("onFailureResponse() invoked: " + t.fillInStackTrace());
				 SearchResult searchResult = new SearchResult();
				 searchResult.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
				 getDataSource().onFailure(searchResult);
			 }

			 @Override
			 public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse body) {
				 log.info("onSuccessResponse() invoked");
				 if (response.code() == HttpURLConnection.HTTP_OK) {
					 // The response map is cast to AccountDataResponse, so a body carrying another
					 // map type throws here.
					 AccountDataResponse accountDataResponse = (AccountDataResponse) body.getResponseMap();
					 if (accountDataResponse.getSearchList() != null &&
							 accountDataResponse.getSearchList().size() > 0) {
						 // The caller's own result object is filled and returned, so the search
						 // key and position set in SearchFragmentBase.onChildNotify come back with
						 // it.
						 result.setFeature(RequestType.SEARCHED_DATA);
						 result.setTones(accountDataResponse.getSearchList());

						 getDataSource().onSuccess(result);
					 } else {
						 SearchResult searchResult = new SearchResult();
						 searchResult.setDescription(context.getResources().getString(R.string.NO_DATA_AVAILABLE));
						 getDataSource().onFailure(searchResult);

					 }
				 } else {
					 // Failure replies are new SearchResult objects holding only a description,
					 // which is the only field SearchFragmentBase.onFailure reads.
					 SearchResult searchResult = new SearchResult();
					 searchResult.setDescription(body.getMessage());
					 getDataSource().onFailure(searchResult);
				 }

			 }
		 }
		 ));


	}

	@Override
	public void setData(SearchResult result) {
		log.info("setData() invoked");
	}
}
