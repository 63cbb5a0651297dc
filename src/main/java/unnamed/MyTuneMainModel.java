package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Model for the main screen. It turns a request, chosen by its RequestType, into a network task
 * or a notification fetch, and reports the outcome to the DataCallback. Other features are
 * ignored.
 */
public class MyTuneMainModel<T extends ListItem> extends AbstractPresenter<T> {
    private static final Logger LOG = Logger.getLogger(MyTuneMainModel.class);
    private Context context;
    public MyTuneMainModel(DataCallback<T> dataSource, Context context) {
        super(dataSource);
        LOG.debug("MyTuneMainModel() invoked");
        this.context=context;
    }

    /**
     * Nothing to set up here; the context comes in through the constructor.
     */
    @Override
    public void init(Context context, ListItem data) {

    }

    @Override
    public void getData(T data) {
        LOG.debug("getData() invoked");
        if(data.getFeature()== RequestType.SPECIFIC_SEARCHED_DATA){
            SearchResult searchResult=(SearchResult)data;
            searchResult.setPageNo(1);
            // The page size comes from the FETCH_LIMIT config; for example "20" gives 20. A
            // non-numeric value throws NumberFormatException before any request is sent.
            searchResult.setPageSize(Integer.parseInt(SessionManager.getInstance(context).getPreferences().getValue("FETCH_LIMIT")));
            // The task reports through the callback below, not through this call's return.
            MyToneProcessor.getInstance(context).execute(
                    MyToneProcessor.getRequestId(),
                    new SearchSpecificTask(context,searchResult, new ApiCallback<ApiResponse>() {
                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            LOG.error("onFailureResponse() invoked");
                            // A fresh SearchResult carries only the failure text; the request
                            // object is not returned.
                            SearchResult searchResult=new SearchResult();
                            searchResult.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
                            getDataSource().onFailure((T) searchResult);
                        }

                        @Override
                        public void onSuccess(Call<ApiResponse> call, Response<ApiResponse> response, ApiResponse apiResponse) {
                            LOG.debug("onSuccessResponse() invoked");
                            SearchResult done;
                            // Only HTTP 200 is parsed. Any other code passes the server's message
                            // on as a failure.
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                AccountDataResponse accountData = (AccountDataResponse) apiResponse.getResponseMap();
                                if (accountData != null) {
                                    List<SearchResult> subResults = new ArrayList<>();
                                    // Songs take precedence: the tone list is used only when the
                                    // song list is null. Either one fills position 1.
                                    if(accountData.getSongList() != null) {
                                        SearchResult result = new SearchResult();
                                        result.setPosition(1);
                                        result.setSearchedTones(accountData.getSongList());
                                        subResults.add(result);
                                    } else if(accountData.getToneList() != null){
                                        SearchResult result = new SearchResult();
                                        result.setPosition(1);
                                        result.setSearchedTones(accountData.getToneList());
                                        subResults.add(result);
                                    }
                                    if(accountData.getCountList() != null) {
                                        CountDetails countDetails = accountData.getCountList();
                                        String songsText = "";
                                        // The "TOTALSONGS" template is used only for these three
                                        // languages. For any other, songsText stays empty and the
                                        // artist-name line is blank.
                                        if(SessionManager.getInstance(context).getPreferences().getLanguage()== Language.ENGLISH ||
                                                SessionManager.getInstance(context).getPreferences().getLanguage()== Language.BURMESE ||
                                                SessionManager.getInstance(context).getPreferences().getLanguage()== Language.ZAWGYI ) {
                                            songsText = SessionManager.getInstance(context).getPreferences().getLocalizedValue("TOTALSONGS");
                                        }
                                        if(countDetails.getArtistDetails() != null){
                                            SearchResult result = new SearchResult();
                                            List<SearchedTone> searchedTones = new ArrayList<>();
                                            for(DetailItem detailItem : countDetails.getArtistDetails()){
                                                SearchedTone searchedTone = new SearchedTone();
                                                searchedTone.setSearchedTitle(detailItem.getTitle());
                                                searchedTone.setSearchedToneName(detailItem.getSongName());
                                                // "$count$" in the template is replaced by the item
                                                // count; for example "$count$ songs" with count "12"
                                                // gives "12 songs".
                                                searchedTone.setSearchedArtistName(songsText.replace("$count$",detailItem.getCount()));
                                                searchedTone.setSearchedSubtitle(context.getResources().getString(R.string.total_songs)+" "+detailItem.getCount()+" "+context.getResources().getString(R.string.items));
                                                searchedTones.add(searchedTone);
                                            }
                                            // Positions mark the sections: 1 for songs or tones, 2
                                            // for artists, 3 for albums. A section is added
                                            // whenever its list is non-null, so an empty list
                                            // still adds an empty section.
                                            result.setPosition(2);
                                            result.setSearchedTones(searchedTones);
                                            subResults.add(result);
                                        }

                                        if(countDetails.getAlbumDetails() != null){
                                            SearchResult result = new SearchResult();
                                            List<SearchedTone> searchedTones = new ArrayList<>();
                                            for(DetailItem detailItem : countDetails.getAlbumDetails()){
                                                SearchedTone searchedTone = new SearchedTone();
                                                searchedTone.setSearchedTitle(detailItem.getTitle());
                                                searchedTone.setSearchedToneName(detailItem.getAlbumName());
                                                searchedTone.setSearchedArtistName(songsText.replace("$count$",detailItem.getCount()));
                                                searchedTone.setSearchedSubtitle(context.getResources().getString(R.string.total_songs)+" "+detailItem.getCount()+" "+context.getResources().getString(R.string.items));
                                                searchedTones.add(searchedTone);
                                            }
                                            result.setPosition(3);
                                            result.setSearchedTones(searchedTones);
                                            subResults.add(result);
                                        }
                                    }
                                    if(subResults.size()>0){
                                        // The request object is reused for the success result, so
                                        // its title and paging travel back with the sections.
                                        SearchResult searchResult = (SearchResult)data;
                                        searchResult.setSubResults(subResults);
                                        searchResult.setFeature(RequestType.SPECIFIC_SEARCHED_DATA);
                                        getDataSource().onSuccess((T) searchResult);
                                    } else {
                                        // A body with no usable section is reported as a failure
                                        // with NO_DATA_AVAILABLE.
                                        done = new SearchResult();
                                        done.setDescription(context.getResources().getString(R.string.NO_DATA_AVAILABLE));
                                        getDataSource().onFailure((T) done);
                                    }
                                } else {
                                    done = new SearchResult();
                                    done.setDescription(context.getResources().getString(R.string.NO_DATA_AVAILABLE));
                                    getDataSource().onFailure((T) done);
                                }
                            } else {
                                done = new SearchResult();
                                done.setDescription(apiResponse.getMessage());
                                getDataSource().onFailure((T) done);
                            }
                        }
                    }));
        }else if(data.getFeature()== RequestType.SEARCHED_DATA){
            SearchResult searchResult=(SearchResult)data;
            searchResult.setPageNo(1);
            searchResult.setPageSize(Integer.parseInt(SessionManager.getInstance(context).getPreferences().getValue("FETCH_LIMIT")));
            MyToneProcessor.getInstance(context).execute(
                    MyToneProcessor.getRequestId(),
                    new SearchTask(context,searchResult, new ApiCallback<ApiResponse>() {
                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            LOG.error("onFailureResponse() invoked");
                            SearchResult searchResult=new SearchResult();
                            searchResult.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
                            getDataSource().onFailure((T) searchResult);
                        }

                        @Override
                        public void onSuccess(Call<ApiResponse> call, Response<ApiResponse> response,ApiResponse apiResponse) {
                            LOG.debug("onSuccessResponse() invoked");
                            SearchResult done;
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                AccountDataResponse accountData = (AccountDataResponse) apiResponse.getResponseMap();
                                // SEARCHED_DATA returns a new SearchResult holding only the flat
                                // search list, without the request's title.
                                if (accountData != null && accountData.getSearchList() != null) {
                                    SearchResult res = new SearchResult();
                                    res.setFeature(RequestType.SEARCHED_DATA);
                                    res.setTones(accountData.getSearchList());
                                    getDataSource().onSuccess((T) res);
                                } else {
                                    done = new SearchResult();
                                    done.setDescription(context.getResources().getString(R.string.NO_DATA_AVAILABLE));
                                    getDataSource().onFailure((T) done);
                                }
                            } else {
                                done = new SearchResult();
                                done.setDescription(apiResponse.getMessage());
                                getDataSource().onFailure((T) done);
                            }

                        }
                    }));
        }else if(data.getFeature()==RequestType.NOTIFICATION){
            // Unlike searches, this fetch runs synchronously on the caller's thread. Position
            // holds the unread count and resultCode the result code.
            NotificationItem item = new NotificationsApi(context).getUnreadCount(new NotificationItem());
            item.setFeature(RequestType.NOTIFICATION);
            LOG.debug("UnreadCount :"+ item.getPosition());
            if(item.getResultCode()==ResultCode.SUCCESS) {
                getDataSource().onSuccess((T)item);
            } else {
                getDataSource().onFailure((T)item);
            }
        }
    }

    /**
     * Failures do not come through here; the task callbacks report straight to the data source.
     */
    @Override
    public void setData(ListItem data) {

    }
}
