package unnamed;

import android.content.Context;

import com.talvemex.mytune.MainActivity;

/**
 * Loads FAQs through FaqModel and shows them in FaqView.
 */
public class FaqFragment extends MyTuneCommonFragment<Faq> implements DataCallback<Faq> {
    private static final Logger logger = Logger.getLogger(FaqFragment.class);
    private ViewContract<Faq> presenter;
    private DataListener<Faq> model;

    public FaqFragment() {
        logger.debug("FAQFragment() invoked");
    }

    @Override
    public void onSuccess(final Faq paramFAQ) {
        logger.debug("onSuccess() invoked");
        ((MainActivity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Progress is dismissed for any result, but data is set only for FAQ-feature
                // results, which FaqModel marks on success.
                FaqFragment.this.getView().getProgressBar().dismiss();
                if (paramFAQ.getFeature() == RequestType.FAQ) {
                    FaqFragment.this.getView().setData(paramFAQ);
                }
            }
        });
    }

    @Override
    public void init(Context paramContext, Faq paramFAQ) {
        logger.debug("init() invoked");
        super.init(paramContext, paramFAQ);
        // getView returns the presenter, so it must be set before the progress bar is used below.
        this.presenter = new FaqView(paramContext);
        this.model = new FaqModel(this, paramContext);
        // The progress shown here is dismissed in onSuccess or onFailure.
        getView().getProgressBar().show(1);
        getModel().getData(paramFAQ);
    }

    @Override
    public boolean isRetainable() {
        return true;
    }

    @Override
    public void onFailure(final Faq paramFAQ) {
        logger.debug("onFailure() invoked");
        ((MainActivity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FaqFragment.this.getView().getProgressBar().dismiss();
                // Shows the description the model set: either the generic failure message or the
                // server message.
                ToastHelper.showToast(FaqFragment.this.getView(), paramFAQ.getDescription(), 0);
            }
        });
    }

    @Override
    public BaseView<Faq> getBaseView() {
        return (BaseView) this.presenter;
    }

    public DataListener<Faq> getModel() {
        logger.debug("getMVPModel() invoked");
        return this.model;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logger.debug("onDestroyView() invoked");
    }
}
