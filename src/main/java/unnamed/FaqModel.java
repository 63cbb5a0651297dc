package unnamed;

import android.content.Context;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

public class FaqModel extends AbstractPresenter<Faq> implements ApiCallback<ApiMessageResponse> {
    private static final Logger logger = Logger.getLogger(FaqModel.class);
    private Context context;

    public FaqModel(DataCallback<Faq> paramDataCallback, Context paramContext) {
        super(paramDataCallback);
        logger.debug("FAQModel() invoked");
        this.context = paramContext;
    }

    @Override
    public void getData(Faq paramFAQ) {
        logger.debug("getData() invoked");
        // The request runs through MyToneProcessor, and this model receives its response
        // callbacks.
        MyToneProcessor.getInstance(this.context).execute(MyToneProcessor.getRequestId(), new FaqApiTask(this.context, paramFAQ, this));
    }

    @Override
    public void init(Context context, Faq info) {
        logger.debug("init() invoked");
    }

    @Override
    public void onFailure(Call<ApiMessageResponse> call, Throwable paramThrowable) {
        // fillInStackTrace returns the same throwable, so its string form is logged.
        logger.error("onFailureResponse() invoked :" + paramThrowable.fillInStackTrace());
        // Network failures become a Faq that carries only the generic failure message.
        Faq localFAQ = new Faq();
        localFAQ.setDescription(this.context.getResources().getString(R.string.FAILURE_MESSAGE));
        getDataSource().onFailure(localFAQ);
    }

    @Override
    public void onSuccess(Call<ApiMessageResponse> call,
                                  Response<ApiMessageResponse> response,
                                  ApiMessageResponse apiMessageResponse) {
        logger.debug("onSuccessResponse() invoked");
        Object localObject;
        // Only HTTP 200 with a non-null FAQ list counts as success. A 200 without a list reports
        // NO_DATA_AVAILABLE, and any other code reports the server message, which requires
        // apiMessageResponse to be non-null.
        if (response.code() == 200) {
            // The response map must be an AccountDataResponse or the cast throws.
            AccountDataResponse localMyAccountBaseResponse = (AccountDataResponse) apiMessageResponse.getResponseMap();
            if (localMyAccountBaseResponse.getFaqs() != null) {
                localObject = new Faq();
                ((Faq) localObject).setFeature(RequestType.FAQ);
                ((Faq) localObject).setFaqs(localMyAccountBaseResponse.getFaqs());
                getDataSource().onSuccess((Faq) localObject);
                return;
            }
            localObject = new Faq();
            ((Faq) localObject).setDescription(this.context.getResources().getString(R.string.NO_DATA_AVAILABLE));
        } else {
            localObject = new Faq();
            ((Faq) localObject).setDescription(apiMessageResponse.getMessage());
        }
        getDataSource().onFailure((Faq) localObject);
    }

    @Override
    public void setData(Faq info) {
        logger.debug("setData() invoked");
    }
}
