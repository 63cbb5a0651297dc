/*
 * Turns a paged search request, carried in as a Tone, into a SearchResult, runs a matching search
 * task on the shared MyToneProcessor, and reports back to the DataCallback handed to the
 * constructor, reached through getDataSource(). The incoming feature picks the branch.
 * NORMAL_SEARCH and LANG_SEARCH fill one request object, attach the returned tone list to it and
 * send that same object back. SPECIFIC_SEARCHED_DATA builds a new result made of songs, artists
 * and albums sub-results. init and setData only log; all work happens in getData.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Keeps no list data of its own; the callback target lives in the superclass, and only the Context
 * is stored here.
 */
public class MyTuneListModel extends AbstractPresenter<ApiResponse> {
    /**
     * Logger
     */
    private static final Logger log = Logger.getLogger(MyTuneListModel.class);

    /**
     * Context reference
     */
    private Context context;

    /**
     * Constructor
     *
     * @param dataCallback
     * @param context
     */
    public MyTuneListModel(DataCallback dataCallback, Context context) {
        super(dataCallback);
        log.info("MyTuneListModel() invoked");
        // The Context is used later inside the task callbacks to reach the processor, string
        // resources and session preferences.
        this.context = context;
    }

    /***
     * @param apiResponse
     */
    @Override
    public void getData(final ApiResponse apiResponse) {
        log.info("getData() invoked: " + apiResponse.getFeature());

        // Every branch casts apiResponse to Tone, so any other ApiResponse type throws
        // ClassCastException, and a null feature throws NullPointerException at the enum switch.
        // Any feature other than the three cases does nothing, so neither onSuccess nor onFailure
        // is ever called for it.
        switch (apiResponse.getFeature()) {

            case NORMAL_SEARCH: {

                // Initialize required items
                final SearchResult request = new SearchResult();
                // MyTuneListFragment acts on replies only when their feature is NORMAL_SEARCH,
                // LANG_SEARCH or SPECIFIC_SEARCHED_DATA, so this tag on the echoed request decides
                // whether the list reacts.
                request.setFeature(RequestType.NORMAL_SEARCH);
                // The Tone index becomes the page number, and the rank becomes the page size.
                request.setPageNo(((Tone) apiResponse).getIndex());
                // The fragment sends index + 1, so onLoadMore(2, 20) asks for page 3 with 20 items
                // per page.
                request.setPageSize(((Tone) apiResponse).getRank());

                // The checked flag decides where the term goes. When it is true, the term is the
                // search key. When it is false, the key is empty and the term travels as the
                // title. The fragment sets this flag from langSearchEnabled.
                if (((Tone) apiResponse).isChecked()) {
                    request.setSearchKey(((Tone) apiResponse).getTitle());
                } else {
                    request.setSearchKey("");
                    request.setTitle(((Tone) apiResponse).getTitle());
                }

                // The search branches pass a fresh request id to execute; the specific-data branch
                // below uses the overload without one.
                MyToneProcessor.getInstance(context).execute(MyToneProcessor.getRequestId(),
                        new SearchTask(context, request, new ApiCallback<ApiMessageResponse>() {
                            @Override
                            public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
                                log.error("onFailureResponse() invoked");
                                // The throwable's message is passed on only when it equals "thread
                                // interrupted", ignoring case. Any other message, including null,
                                // becomes the generic FAILURE_MESSAGE.
                                request.setDescription("thread interrupted".equalsIgnoreCase(t.getMessage()) ? t.getMessage() : context.getResources().getString(R.string.FAILURE_MESSAGE));
                                // The request object itself goes back, so the listener still sees
                                // the feature and paging fields next to the description.
                                getDataSource().onFailure(request);
                            }

                            @Override
                            public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse apiResp) {
                                log.info("onSuccessResponse() invoked");


                                // Two cases fall through to the NO_RESULT_FOUND failure below: a
                                // non-200 status, and a 200 whose search list is null or empty.
                                if (response.code() == HttpURLConnection.HTTP_OK) {

                                    // The response map is assumed to be an AccountDataResponse;
                                    // any other type throws ClassCastException inside the
                                    // callback.
                                    AccountDataResponse accountDataResponse = (AccountDataResponse) apiResp.getResponseMap();


                                    if (accountDataResponse != null && accountDataResponse.getSearchList() != null && accountDataResponse.getSearchList().size() > 0) {

                                        request.setTones(accountDataResponse.getSearchList());
                                        getDataSource().onSuccess(request);
                                        // Without this return, a successful page would also be
                                        // reported as a NO_RESULT_FOUND failure.
                                        return;
                                    }
                                }


                                // Reached for an empty list and for any non-200 status alike, so
                                // both show the same no-result text.
                                request.setDescription(context.getResources().getString(R.string.NO_RESULT_FOUND));
                                getDataSource().onFailure(request);


                            }
                        }));

            }
            break;

            // Same steps as NORMAL_SEARCH; only the feature tag and the task type,
            // ExtendedSearchTask, differ.
            case LANG_SEARCH: {

                // Initialize required items
                final SearchResult request = new SearchResult();
                request.setFeature(RequestType.LANG_SEARCH);
                request.setPageNo(((Tone) apiResponse).getIndex());
                request.setPageSize(((Tone) apiResponse).getRank());

                if (((Tone) apiResponse).isChecked()) {
                    request.setSearchKey(((Tone) apiResponse).getTitle());
                } else {
                    request.setSearchKey("");
                    request.setTitle(((Tone) apiResponse).getTitle());
                }

                // As in NORMAL_SEARCH, this goes through the processor with a fresh request id and
                // reports through the same success and failure paths.
                MyToneProcessor.getInstance(context).execute(MyToneProcessor.getRequestId(),
                        new ExtendedSearchTask(context, request, new ApiCallback<ApiMessageResponse>() {
                            @Override
                            public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
                                log.error("onFailureResponse() invoked");
                                request.setDescription("thread interrupted".equalsIgnoreCase(t.getMessage()) ? t.getMessage() : context.getResources().getString(R.string.FAILURE_MESSAGE));
                                getDataSource().onFailure(request);
                            }

                            @Override
                            public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse apiResp) {
                                log.info("onSuccessResponse() invoked");


                                if (response.code() == HttpURLConnection.HTTP_OK) {

                                    AccountDataResponse accountDataResponse = (AccountDataResponse) apiResp.getResponseMap();


                                    if (accountDataResponse != null && accountDataResponse.getSearchList() != null && accountDataResponse.getSearchList().size() > 0) {

                                        request.setTones(accountDataResponse.getSearchList());
                                        getDataSource().onSuccess(request);
                                        return;
                                    }
                                }


                                request.setDescription(context.getResources().getString(R.string.NO_RESULT_FOUND));
                                getDataSource().onFailure(request);


                            }
                        }));

            }
            break;

            // Here the outgoing request is never sent back. Every reply is a new SearchResult
            // tagged SPECIFIC_SEARCHED_DATA and carries no paging fields.
            case SPECIFIC_SEARCHED_DATA: {

                // Initialize required items
                final SearchResult request = new SearchResult();
                // The outgoing request is tagged DYNAMIC_LOADING, while the replies below always
                // use SPECIFIC_SEARCHED_DATA.
                request.setFeature(RequestType.DYNAMIC_LOADING);
                request.setPageNo(((Tone) apiResponse).getIndex());
                request.setPageSize(((Tone) apiResponse).getRank());
                // Unlike the search branches, the term always becomes the search key, whatever the
                // checked flag says.
                request.setSearchKey(((Tone) apiResponse).getTitle());
                MyToneProcessor.getInstance(context).execute(new SearchSpecificTask(context, request, new ApiCallback<ApiMessageResponse>() {
                    /**
                     * {@inheritDoc}
                     *
                     * @param call
                     * @param t
                     */
                    @Override
                    public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
                        log.error("onFailureResponse() invoked");
                        // Failures always carry FAILURE_MESSAGE. A "thread interrupted" message is
                        // not passed through here, unlike the other two branches.
                        SearchResult result = new SearchResult();
                        result.setFeature(RequestType.SPECIFIC_SEARCHED_DATA);
                        result.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
                        getDataSource().onFailure(result);

                    }

                    /**
                     * {@inheritDoc}
                     *
                     * @param call
                     * @param response
                     * @param apiResp
                     */
                    @Override
                    public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse apiResp) {
                        log.info("onSuccessResponse() invoked");

                        if (response.code() == HttpURLConnection.HTTP_OK) {

                            AccountDataResponse accountDataResponse = (AccountDataResponse) apiResp.getResponseMap();
                            // A null response map is reported as a NO_DATA_AVAILABLE failure at
                            // the else branch.
                            if (accountDataResponse != null) {
                                // The result always holds three sub-results in a fixed order,
                                // songs at position 1, artists at 2 and albums at 3, even when
                                // some are empty.
                                List<SearchResult> subResults = new ArrayList<>();
                                // Songs list
                                SearchResult songsResult = new SearchResult();
                                songsResult.setPosition(1);
                                // The song list is preferred, the tone list is the fallback, and
                                // an empty list is used last, so the songs entry is never given
                                // null.
                                songsResult.setSearchedTones((accountDataResponse.getSongList() != null ? accountDataResponse.getSongList() : (accountDataResponse.getToneList() != null ? accountDataResponse.getToneList() : new ArrayList<SearchedTone>())));

                                // Artist list
                                List<SearchedTone> artistTones = new ArrayList<>();

                                SearchResult artistsResult = new SearchResult();
                                artistsResult.setPosition(2);
                                artistsResult.setSearchedTones(artistTones);


                                // Albums list

                                List<SearchedTone> albumTones = new ArrayList<>();
                                SearchResult albumsResult = new SearchResult();
                                albumsResult.setPosition(3);
                                albumsResult.setSearchedTones(albumTones);

                                // With no count list, the artist and album lists stay empty.
                                if (accountDataResponse.getCountList() != null) {
                                    CountDetails countDetails = accountDataResponse.getCountList();
                                    // The localized template stays empty unless the language is
                                    // one of the three listed. The replace calls below then give
                                    // an empty artist-name field.
                                    String locTotalSong = "";
                                    if (SessionManager.getInstance(context).getPreferences().getLanguage() == Language.ENGLISH ||
                                            SessionManager.getInstance(context).getPreferences().getLanguage() == Language.BURMESE ||
                                            SessionManager.getInstance(context).getPreferences().getLanguage() == Language.ZAWGYI) {
                                        locTotalSong = SessionManager.getInstance(context).getPreferences().getLocalizedValue("TOTALSONGS");
                                    }

                                    if (countDetails.getArtistDetails() != null) {
                                        for (DetailItem ad : countDetails.getArtistDetails()) {
                                            SearchedTone searchedTone = new SearchedTone();
                                            searchedTone.setSearchedTitle(ad.getTitle());
                                            searchedTone.setSearchedToneName(ad.getArtistName());
                                            // Each "$count$" in the template is replaced by the
                                            // item's count. For example, a template of "$count$
                                            // songs" with count "12" gives "12 songs". A null
                                            // count makes replace throw NullPointerException.
                                            searchedTone.setSearchedArtistName(locTotalSong.replace("$count$", ad.getCount()));
                                            // The subtitle joins the total_songs string, the count
                                            // and the items string with single spaces, so a count
                                            // of "12" gives "<total_songs> 12 <items>".
                                            searchedTone.setSearchedSubtitle(context.getResources().getString(R.string.total_songs) + " " +
                                                    ad.getCount() + " "
                                                    + context.getResources().getString(R.string.items));

                                            artistTones.add(searchedTone);
                                        }
                                    }


                                    if (countDetails.getAlbumDetails() != null) {
                                        for (DetailItem al : countDetails.getAlbumDetails()) {
                                            SearchedTone searchedTone = new SearchedTone();
                                            searchedTone.setSearchedTitle(al.getTitle());
                                            searchedTone.setSearchedToneName(al.getAlbumName());
                                            // Built the same way as the artist entries, but the
                                            // name comes from the album name.
                                            searchedTone.setSearchedArtistName(locTotalSong.replace("$count$", al.getCount()));
                                            searchedTone.setSearchedSubtitle(context.getResources().getString(R.string.total_songs) + " " +
                                                    al.getCount() + " "
                                                    + context.getResources().getString(R.string.items));

                                            albumTones.add(searchedTone);
                                        }
                                    }

                                }

                                // This order fixes the positions that consumers read, matching the
                                // positions set above.
                                subResults.add(songsResult);
                                subResults.add(artistsResult);
                                subResults.add(albumsResult);


                                // The wrapper carries only the sub-results and the feature tag.
                                SearchResult result = new SearchResult();
                                result.setSubResults(subResults);
                                result.setFeature(RequestType.SPECIFIC_SEARCHED_DATA);
                                getDataSource().onSuccess(result);
                            } else {
                                SearchResult result = new SearchResult();
                                result.setFeature(RequestType.SPECIFIC_SEARCHED_DATA);
                                result.setDescription(context.getResources().getString(R.string.NO_DATA_AVAILABLE));
                                getDataSource().onFailure(result);
                            }
                        } else {
                            // For a non-200 status the server's own message becomes the
                            // description, unlike the search branches.
                            SearchResult result = new SearchResult();
                            result.setFeature(RequestType.SPECIFIC_SEARCHED_DATA);
                            result.setDescription(apiResp.getMessage());
                            getDataSource().onFailure(result);
                        }

                    }
                }));

            }
            break;
        }

    }

    /**
     * Initialization method
     *
     * @param context
     * @param component
     */
    @Override
    public void init(Context context, ApiResponse component) {
        // No setup is needed here; the callback and Context are already stored by the constructor.
        log.info("init() invoked");
    }

    /**
     * @param apiResponse
     */
    @Override
    public void setData(ApiResponse apiResponse) {
        // Incoming data is not stored; results flow only through the callbacks in getData.
        log.info("setData() invoked");
    }


}
