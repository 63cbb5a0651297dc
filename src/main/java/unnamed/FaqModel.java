/*
 * Fetches FAQ entries by running a FaqApiTask on the shared MyToneProcessor and turns the API
 * reply into a Faq result for its DataCallback. A 200 reply carrying FAQs yields a Faq tagged
 * RequestType.FAQ, which goes to onSuccess. Every other outcome yields an untagged Faq whose
 * description holds a message, and it goes to onFailure. These outcomes are a call failure, a
 * non-200 status, or a 200 without FAQs.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

public class FaqModel extends AbstractPresenter<Faq> implements ApiCallback<ApiMessageResponse> {
    private static final Logger logger = Logger.getLogger(FaqModel.class);
    private Context context;

    public FaqModel(DataCallback<Faq> dataSource, Context context) {
        super(dataSource);
        logger.debug("FAQModel() invoked");
        this.context = context;
    }

    @Override
    public void getData(Faq faq) {
        logger.debug("getData() invoked");
        // This model is handed to the task, and its ApiCallback methods below handle the reply.
        MyToneProcessor.getInstance(this.context).execute(MyToneProcessor.getRequestId(), new FaqApiTask(this.context, faq, this));
    }

    @Override
    public void init(Context context, Faq info) {
        logger.debug("init() invoked");
    }

    @Override
    public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
        logger.error("onFailureResponse() invoked :" + t.fillInStackTrace());
        // Call failures always get the FAILURE_MESSAGE string, with nothing taken from the
        // throwable.
        Faq faq = new Faq();
        faq.setDescription(this.context.getResources().getString(R.string.FAILURE_MESSAGE));
        getDataSource().onFailure(faq);
    }

    @Override
    public void onSuccess(Call<ApiMessageResponse> call,
                                  Response<ApiMessageResponse> response,
                                  ApiMessageResponse apiMessageResponse) {
        logger.debug("onSuccessResponse() invoked");
        Faq faq;
        if (response.code() == HttpURLConnection.HTTP_OK) {
            // The response map is cast to AccountDataResponse, so a map of another type throws
            // ClassCastException.
            AccountDataResponse accountData = (AccountDataResponse) apiMessageResponse.getResponseMap();
            if (accountData.getFaqs() != null) {
                faq = new Faq();
                faq.setFeature(RequestType.FAQ);
                faq.setFaqs(accountData.getFaqs());
                getDataSource().onSuccess(faq);
                return;
            }
            // A 200 with a null FAQ list is treated as a failure with the NO_DATA_AVAILABLE
            // message.
            faq = new Faq();
            faq.setDescription(this.context.getResources().getString(R.string.NO_DATA_AVAILABLE));
        } else {
            // For any status other than 200, the server's own message becomes the description.
            faq = new Faq();
            faq.setDescription(apiMessageResponse.getMessage());
        }
        // Both the no-data path and the non-200 path reach this line, and the success path returns
        // early above.
        getDataSource().onFailure(faq);
    }

    @Override
    public void setData(Faq info) {
        logger.debug("setData() invoked");
    }
}
