/*
 * Fetches the FAQ document through FaqApi, with no headers or parameters.
 */
package unnamed;

import android.content.Context;

import retrofit2.Call;

public class FaqApiTask extends BaseApiTask<Faq> {

    private static final Logger logger = Logger.getLogger(FaqApiTask.class);

    public FaqApiTask (Context context, Faq faq, ApiCallback listener){
        super(context, faq, listener);

        logger.info("FaqAPITask() invoked");
    }

    @Override
    public Call<ApiResponse> createCall(Faq faq, ServiceFactory serviceFactory) {
        return serviceFactory.createService(getMiddlewareUrl(), FaqApi.class)
                .getFaq();
    }

    /**
     * Replaces the base URL with the FAQURL property from AppProperties. faq.json is therefore
     * resolved against that configured address instead of the middleware URL.
     */
    @Override
    protected String getMiddlewareUrl() {
        return AppProperties.getInstance(context).getProperty("FAQURL");
    }

}
