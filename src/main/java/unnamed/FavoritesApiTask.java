/*
 * Looks a tone up through SearchApi's searchSpecificLanguage. It passes the tone's ID as text and
 * its title, along with fixed numeric arguments and an empty string.
 */
package unnamed;

import android.content.Context;

import retrofit2.Call;

public class FavoritesApiTask extends BaseApiTask<Tone> {

    private static final Logger logger = Logger.getLogger(FavoritesApiTask.class);

    private Context context = null;

    public FavoritesApiTask(Context context, Tone tone, ApiCallback listener) {
        super(context, tone, listener);

        logger.info("FavoritesAPITask() invoked");
        this.context = context;
    }

    @Override
    public Call<ApiMessageResponse> buildCall(Tone tone, ServiceFactory serviceFactory) {
        // String.valueOf turns the tone ID into text, so an ID of 42 is sent as "42".
        return serviceFactory.createService(getMiddlewareUrl(), SearchApi.class)
                .searchSpecificLanguage(ApiHeaders.getAccessToken(),SessionManager.getInstance(context).getPreferences().getDeviceId(),String.valueOf(tone.getToneId()),
                        tone.getTitle(), 0, 0, 1, 20, "");

    }

}
