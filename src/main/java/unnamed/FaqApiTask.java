package unnamed;

import android.content.Context;

import retrofit2.Call;

public class FaqApiTask extends BaseApiTask<Faq> {

    private static final Logger logger = Logger.getLogger(FaqApiTask.class);

    public FaqApiTask (Context context, Faq faq, ResponseCallback listener){
        super(context, faq, listener);

        logger.info("FaqAPITask() invoked");
    }

    @Override
    public Call<ApiResponse> createCall(Faq faq, ServiceFactory serviceFactory) {
        return serviceFactory.create(getMiddlewareUrl(), FaqApi.class)
                .getFaq();
    }

    @Override
    protected String getMiddlewareUrl() {
        return SessionManager.getInstance(context).getSession().getProperty("FAQURL");
    }

}
