/*
 * Turns home-screen requests into asynchronous API tasks and reports each outcome to the callback
 * given at construction. getData switches on the request's feature. HOME starts a banner request
 * plus three featured-category requests, SEARCHED_DATA runs a first-page search, and
 * SERVICE_SUBSCRPTION_STATUS runs a subscription check. CONFIGURATION stores app settings in the
 * session preferences and may switch the app language. getData only starts tasks; every answer
 * goes through getDataSource() from the task callbacks.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Home screen interactor. Each feature starts an asynchronous request through MyToneProcessor and
 * answers through getDataSource().
 */
public class HomeModel extends AbstractPresenter<HomeData> {
    private static final Logger LOG = Logger.getLogger(HomeModel.class);
    /**
     * Used for the processor, the tasks, the session and string resources.
     */
    private Context context;
    /**
     * Static, so one value is shared by all HomeModel instances. It is passed to BannerApiTask and
     * HomeModelApiTask, and HOME sets it to false after starting its requests.
     */
    private static boolean invokedBefore = false;

    public HomeModel(DataCallback<HomeData> callback, Context context) {
        super(callback);
        LOG.debug("MyAccountModel() invoked");
        this.context = context;
    }

    @Override
    public void setData(HomeData dataObject) {
        LOG.debug("setData() invoked");
    }

    @Override
    public void getData(final HomeData dataObject) {

        LOG.debug("getData() invoked");
        LOG.debug("Has API invoked before: "+invokedBefore);
        // Features without a case here, FEATURED_CATEGORY and BANNER among them, are ignored and
        // get no callback.
        switch (dataObject.getFeature()){
            case HOME:
                // Request model for BannerApiTask; the banners reported on success come from the
                // response, not from this object.
                final TonePageData tempListModel = new TonePageData();
                MyToneProcessor.getInstance(context).
                        execute(MyToneProcessor.getRequestId(),
                                new BannerApiTask(context, tempListModel,
                                        new ApiCallback<ApiResponse>() {
                                            @Override
                                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                                LOG.error("onFailureResponse() invoked: "+
                                                    t.fillInStackTrace());

                                                // Banner failures are tagged BANNER, so
                                                // HomeFragmentBase passes them to
                                                // HomeView.setFailureData, which hides the banner
                                                // area.
                                                HomeData tempDataObject = new HomeData();
                                                tempDataObject.setFeature(RequestType.BANNER);
                                                getDataSource().onFailure(tempDataObject);
                                            }

                                            @Override
                                            public void onSuccess(Call<ApiResponse> call, Response<ApiResponse> response, ApiResponse apiResponse) {
                                                LOG.debug("onSuccessResponse() invoked");
                                                HomeData tempDataObject = new HomeData();
                                                tempDataObject.setFeature(RequestType.BANNER);

                                                // Only HTTP 200 with a non-empty banner list counts
                                                // as success. A non-200 code, a null list or an
                                                // empty list falls through to onFailure as BANNER.
                                                if(response.code() == HttpURLConnection.HTTP_OK){
                                                    AccountDataResponse bannerData = (AccountDataResponse) apiResponse.getResponseMap();

                                                    if(bannerData.getBanners() != null &&
                                                            bannerData.getBanners().size() > 0){
                                                        TonePageData bannerListModel = new TonePageData();
                                                        bannerListModel.setBanners(bannerData.getBanners());
                                                        tempDataObject.setBannerList(bannerListModel);
                                                        getDataSource().onSuccess(tempDataObject);
                                                        return;
                                                    }
                                                }
                                                getDataSource().onFailure(tempDataObject);
                                            }
                                        }, invokedBefore));

                // Insertion order fixes the category order, so TopTen, TopArtists and
                // Recommendations get positions 0, 1 and 2 in HomeModelApiTask, matching the tab
                // order. Null values mark categories that have not loaded.
                LinkedHashMap<String, ToneListResponse> featuredCategories = new LinkedHashMap<>();
                featuredCategories.put("TopTen", null);
                featuredCategories.put("TopArtists", null);
                featuredCategories.put("Recommendations", null);

                // A new HomeModelApiTask is created per HOME request, so its pending counter is
                // not shared. It reports one FEATURED_CATEGORY result once all three calls have
                // finished.
                new HomeModelApiTask(getDataSource(), invokedBefore).loadFeaturedCategories(context, featuredCategories);
                invokedBefore = false; //change only after all the API calls are made
                break;
            case SEARCHED_DATA:
                SearchResult searchResultRequest = new SearchResult();
                // The search term is the request's title, as set by
                // HomeFragmentBase.onChildNotify.
                searchResultRequest.setSearchKey(dataObject.getTitle());

                searchResultRequest.setPageNo(1);
                // Page size comes from the FETCH_LIMIT preference. A missing or non-numeric value
                // makes parseInt throw NumberFormatException before any request is sent.
                searchResultRequest.setPageSize(Integer.parseInt(SessionManager.getInstance(context)
                        .getPreferences().getValue("FETCH_LIMIT")));

                MyToneProcessor.getInstance(context)
                        .execute(new SearchTask(context, searchResultRequest, new ApiCallback<ApiResponse>() {
                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                LOG.error("onFailureResponse() invoked: "+
                                        t.fillInStackTrace());
                                // Transport failures carry the generic failure message;
                                // HomeFragmentBase shows SEARCHED_DATA failures as a toast.
                                HomeData failureData = new HomeData();
                                failureData.setFeature(RequestType.SEARCHED_DATA);
                                failureData.setDescription(context.getResources().getString(R.string.FAILURE_MESSAGE));
                                getDataSource().onFailure(failureData);
                            }

                            @Override
                            public void onSuccess(Call<ApiResponse> call, Response<ApiResponse> response, ApiResponse apiResponse) {
                                LOG.debug("onSuccessResponse() invoked.");
                                if(response.code() == HttpURLConnection.HTTP_OK){
                                    AccountDataResponse searchData = (AccountDataResponse) apiResponse.getResponseMap();
                                    // With HTTP 200, a null search list reports NO_DATA_AVAILABLE,
                                    // while an empty non-null list still succeeds with zero tones.
                                    if(searchData.getSearchList() != null){
                                        ToneList toneList = new ToneList();
                                        toneList.setTones(searchData.getSearchList());
                                        // The original request object carries the results back,
                                        // keeping its SEARCHED_DATA feature and its title, which
                                        // HomeFragmentBase uses as the playlist title.
                                        dataObject.setToneList(toneList);
                                        getDataSource().onSuccess(dataObject);
                                        return;
                                    }else {
                                        HomeData failureData = new HomeData();
                                        failureData.setDescription(context.getResources().getString(R.string.NO_DATA_AVAILABLE));
                                        failureData.setFeature(RequestType.SEARCHED_DATA);
                                        getDataSource().onFailure(failureData);
                                        return;
                                    }
                                }

                                // Non-200 responses use the server's message as the failure
                                // description.
                                HomeData failureData = new HomeData();
                                failureData.setFeature(RequestType.SEARCHED_DATA);
                                failureData.setDescription(apiResponse.getMessage());
                                getDataSource().onFailure(failureData);
                            }
                        }));
                break;
            case SERVICE_SUBSCRPTION_STATUS:
                PackStatus packStatus = new PackStatus();
                // The PackStatus carries the SERVICE_SUBSCRPTION_STATUS feature into the task.
                packStatus.setFeature(dataObject.getFeature());

                MyToneProcessor.getInstance(context).
                        execute(MyToneProcessor.getRequestId(), new ServiceSubscriptionTask(context, packStatus, new ApiCallback<ApiResponse>() {
                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                LOG.error("onFailureResponse() invoked :"+t.fillInStackTrace());
                                // a failed status check is still passed on as success
                                getDataSource().onSuccess(dataObject);
                            }

                            @Override
                            public void onSuccess(Call<ApiResponse> call, Response<ApiResponse> response, ApiResponse apiResponse) {
                                LOG.debug("onSuccessResponse() invoked");

                                // Success reports a fresh object with only the feature set;
                                // HomeFragmentBase then reads the subscription state from session
                                // preferences.
                                HomeData tempData = new HomeData();
                                tempData.setFeature(RequestType.SERVICE_SUBSCRPTION_STATUS);

                                getDataSource().onSuccess(tempData);
                            }
                        }));
                break;
            case CONFIGURATION:
                // Request model for SettingsApiTask; the success callback reads the settings from
                // the response instead.
                AppSettings config = new AppSettings();

                MyToneProcessor.getInstance(context).
                        execute(MyToneProcessor.getRequestId(),
                                new SettingsApiTask(context, config,
                                        new ApiCallback<ApiResponse>() {
                                            @Override
                                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                                LOG.error("onFailureResponse() invoked");
                                                LOG.error(t);
                                                // Only a failure with exactly this message reports the
                                                // shared object; every other failure reports a fresh
                                                // CONFIGURATION object.
                                                if(t != null && "thread interrupted".equals(t.getMessage()) ){
                                                    dataObject.setFeature(RequestType.CONFIGURATION);
                                                    getDataSource().onFailure(dataObject);
                                                }
                                                else {
                                                    HomeData failureData = new HomeData();
                                                    failureData.setFeature(RequestType.CONFIGURATION);
                                                    getDataSource().onFailure(failureData);
                                                }
                                            }

                                            @Override
                                            public void onSuccess(Call<ApiResponse> call, Response<ApiResponse> response, ApiResponse apiResponse) {
                                                LOG.info("onSuccessResponse() invoked");
                                                final AccountDataResponse accountData = (AccountDataResponse) apiResponse.getResponseMap();
                                                final AppSettings config = accountData.getSettings();
                                                // All settings are stored in the session preferences
                                                // before any language handling.
                                                SessionManager.getInstance(context).getPreferences().setConfigurations(config.getSettingsMap());
                                                // AppLanguagePriority is split on commas after
                                                // trimming the whole string. For example, "
                                                // Burmese,English " becomes [Burmese, English], but
                                                // spaces after a comma stay inside the items.
                                                final List<String> finalLanguages = Arrays.asList(config.getSettingsMap()
                                                        .get("AppLanguagePriority").getValue().trim().split(","));

                                                LOG.debug("Old First Language :"+
                                                        SessionManager.getInstance(context).getPreferences().getLanguageList().get(0));
                                                LOG.debug("New First Language :"+finalLanguages.get(0));
                                                // Language handling runs only when the new first
                                                // language differs from the first entry of the
                                                // stored list; in that case the new list replaces
                                                // the stored one.
                                                if(!SessionManager.getInstance(context).getPreferences().getLanguageList().get(0)
                                                        .equals(finalLanguages.get(0))){
                                                        SessionManager.getInstance(context).getPreferences().setLanguageList(finalLanguages);
                                                        // If the current language id is not in the new list,
                                                        // the language is set to the list's first entry when
                                                        // that entry is Burmese, English or Zawgyi. Any
                                                        // other first entry leaves the language unchanged.
                                                        if(!SessionManager.getInstance(context).getPreferences().getLanguageList()
                                                                .contains(SessionManager.getInstance(context).getPreferences().getLanguageId())){
                                                                    if(SessionManager.getInstance(context).getPreferences().getLanguageList().get(0)
                                                                        .equals("Burmese")){
                                                                            SessionManager.getInstance(context).getPreferences()
                                                                                    .setLanguage(Language.BURMESE);
                                                                    }else if(SessionManager.getInstance(context).getPreferences().getLanguageList()
                                                                            .get(0).equals("English")){
                                                                                SessionManager.getInstance(context).getPreferences()
                                                                                        .setLanguage(Language.ENGLISH);
                                                                    }else if(SessionManager.getInstance(context).getPreferences().getLanguageList()
                                                                            .get(0).equals("Zawgyi")){
                                                                                SessionManager.getInstance(context).getPreferences()
                                                                                    .setLanguage(Language.ZAWGYI);
                                                            }
                                                            // CONFIGURATION success is reported only on this
                                                            // path, where the first language changed and the
                                                            // current language was not in the new list.
                                                            // Otherwise no callback is made, and
                                                            // MainActivity.onLoadSuccess in HomeFragmentBase
                                                            // does not run.
                                                            dataObject.setFeature(RequestType.CONFIGURATION);
                                                            getDataSource().onSuccess(dataObject);
                                                        }
                                                }
                                            }
                                        }));
                break;
        }
    }

    @Override
    public void init(Context context, HomeData dataObjects) {
        LOG.debug("init() invoked");
    }
}
