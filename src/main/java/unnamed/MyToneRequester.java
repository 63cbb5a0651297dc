package unnamed;

import android.content.Context;

import okhttp3.OkHttpClient;
import retrofit2.Converter;

/**
 * Class - Method and function
 * MyToneRequester - Handles consumption/creation of http/retrofit client
 * Responsible for creating custom retrofit/http client used by
 * MyTune app
 */
public class MyToneRequester extends ServiceFactory {

    //region Properties

    private static final Logger LOG = Logger.getLogger(MyToneRequester.class);

    protected final Context context;

    //endregion

    //region Constructor

    public MyToneRequester(Context context) {
        LOG.debug("MyToneAPIConstructor() invoked");
        this.context = context;
    }

    //endregion

    //region Methods.

    @Override
    public OkHttpClient createHttpClient() {
        LOG.debug("getHttpClient() invoked");
        // configure runs before build so the client carries the app's settings.
        AppHttpConfig httpConfig = new AppHttpConfig(context);
        httpConfig.configure();
        return httpConfig.build();
    }

    @Override
    public Converter.Factory createConverterFactory() {
        return new ModelClassProvider();
    }

    //endregion
    
    //region ModelClassProvider

    class ModelClassProvider extends ResponseTypeProvider {
        /**
         * Private, so only the enclosing requester creates it.
         */
        private ModelClassProvider() {}

        @Override
        protected Class getModelClass() {
            // Response maps are parsed as AccountDataResponse, which ServiceSubscriptionTask casts
            // to.
            return AccountDataResponse.class;
        }
    }

    //endregion
}
