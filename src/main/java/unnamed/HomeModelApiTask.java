/*
 * Loads several featured categories in parallel and reports them together. loadFeaturedCategories
 * sets a pending count to the map size and starts one FeaturedCategoryApiTask per key. Each
 * callback, success or failure, fills in its map entry if it got tones and then calls
 * onApiFinished. When the count reaches zero, the whole map goes to the callback once as a
 * FEATURED_CATEGORY result.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class HomeModelApiTask {

    private static final Logger LOG = Logger.getLogger(HomeModelApiTask.class);
    /**
     * Calls still outstanding; set by loadFeaturedCategories and decremented under this object's
     * lock in onApiFinished.
     */
    int pendingCount = 0;
    private boolean invokedBefore;

    private DataCallback<HomeData> callback;

    public HomeModelApiTask(DataCallback<HomeData> callback, boolean invokedBefore) {
        LOG.debug("HomeModelAPITask() invoked");
        this.callback = callback;
        this.invokedBefore = invokedBefore;
    }

    private synchronized void onApiFinished(LinkedHashMap<String, ToneListResponse> categories){
        --pendingCount;
        LOG.debug("API count: "+pendingCount);
        // With three categories, the third finished call takes the count from 1 to 0 and triggers
        // the single report, while earlier calls only decrement it. Categories that failed or came
        // back empty keep their null value.
        if(pendingCount <= 0) {
            HomeData tempData = new HomeData();
            tempData.setFeature(RequestType.FEATURED_CATEGORY);
            tempData.setFeaturedCategories(categories);

            LOG.debug("RequestType category map: "+categories.keySet());

            callback.onSuccess(tempData);
        }
    }


    public void loadFeaturedCategories(final Context context, final LinkedHashMap<String, ToneListResponse> map) {
        LOG.debug("getFeaturedCategoryResponse() invoked");
        // The count is set before any task starts, so an early callback cannot reach zero too
        // soon. An empty map starts no tasks and reports nothing.
        pendingCount = map.size();
        int position = 0;
        for(final Map.Entry<String, ToneListResponse> entry: map.entrySet()){
            LOG.debug("RequestType Name: "+entry.getKey());
            final ToneList toneList = new ToneList();
            toneList.setTitle(entry.getKey());
            // The position is the entry's index in map order, and HomeView later uses it to pick
            // the matching tab.
            toneList.setPosition(position);

            MyToneProcessor.getInstance(context).
                    execute(MyToneProcessor.getRequestId(),
                            new FeaturedCategoryApiTask(context, toneList,
                                    new ApiCallback<ApiResponse>() {
                                @Override
                                public void onSuccess(Call<ApiResponse> call, Response<ApiResponse> response, ApiResponse apiResponse) {
                                    LOG.debug("onSuccessResponse() invoked: "+toneList.getTitle());
                                    if(response.code() == HttpURLConnection.HTTP_OK) {
                                        AccountDataResponse accountData = (AccountDataResponse) apiResponse.getResponseMap();
                                        if(accountData.getTones() != null && accountData.getTones().size() > 0) {
                                            ToneListResponse temp = new ToneListResponse();
                                            temp.setTitle(entry.getKey());
                                            temp.setToneList(toneList);
                                            toneList.setTones(accountData.getTones());
                                            // The title equals the entry's key, so this replaces
                                            // an existing value, and LinkedHashMap keeps its
                                            // insertion order.
                                            map.put(toneList.getTitle(), temp);
                                        }
                                    }
                                    onApiFinished(map);
                                }

                                @Override
                                public void onFailure(Call<ApiResponse> call, Throwable t) {
                                    LOG.error("onFailureResponse() invoked: "+toneList.getTitle()+": "+
                                            t.fillInStackTrace());
                                    onApiFinished(map);
                                }
                            }, invokedBefore));
            ++position;
        }
    }
}
