package unnamed;

import android.content.Context;

import retrofit2.Call;

public class FavoritesApiTask extends BaseApiTask<TuneInfoDto> {

    private static final Logger logger = Logger.getLogger(FavoritesApiTask.class);

    private Context context = null;

    public FavoritesApiTask(Context context, TuneInfoDto tuneInfoDto, ResponseCallback listener) {
        super(context, tuneInfoDto, listener);

        logger.info("FavoritesAPITask() invoked");
        this.context = context;
    }

    @Override
    public Call<ApiResponse> createCall(TuneInfoDto tuneInfoDto, ServiceFactory serviceFactory) {
        // Goes through the search API. The stringified tone id and the title identify the tone;
        // the remaining literal arguments are the same for every request.
        return serviceFactory.create(getMiddlewareUrl(), SearchApi.class)
                .searchSpecificLanguage(ApiHeaders.getAccessToken(),SessionManager.getInstance(context).getSession().getDeviceId(),String.valueOf(tuneInfoDto.getToneId()),
                        tuneInfoDto.getTitle(), 0, 0, 1, 20, "");

    }

}
