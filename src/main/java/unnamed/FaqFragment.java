/*
 * Presents the FAQ screen and receives results from a FaqModel through the DataCallback methods.
 * init builds a FaqView and a FaqModel that reports back to this fragment, shows the progress bar
 * and asks the model for data. onSuccess and onFailure post their work to the UI thread through
 * the hosting MainActivity and dismiss the progress bar. Then they either hand FAQ data to the
 * view or show the failure description in a short toast.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.talvemex.mytune.MainActivity;

public class FaqFragment extends MyTuneCommonFragment<Faq> implements DataCallback<Faq> {
    private static final Logger logger = Logger.getLogger(FaqFragment.class);
    private ViewContract<Faq> view;
    private DataListener<Faq> model;

    public FaqFragment() {
        logger.debug("FAQFragment() invoked");
    }

    @Override
    public void onSuccess(final Faq faq) {
        // View updates are posted through the activity's runOnUiThread, and the cast requires the
        // context to be a MainActivity.
        logger.debug("onSuccess() invoked");
        ((MainActivity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FaqFragment.this.getView().getProgressBar().dismiss();
                // Only results tagged RequestType.FAQ reach the view, and FaqModel sets that
                // feature only on a successful reply that carries FAQs.
                if (faq.getFeature() == RequestType.FAQ) {
                    FaqFragment.this.getView().setData(faq);
                }
            }
        });
    }

    @Override
    public void init(Context context, Faq faq) {
        logger.debug("init() invoked");
        super.init(context, faq);
        // getView returns the view, so it must be set before the progress bar is used below.
        this.view = new FaqView(context);
        this.model = new FaqModel(this, context);
        getView().getProgressBar().show(1);
        // The result comes back through onSuccess or onFailure, and both dismiss the progress bar
        // shown above.
        getModel().getData(faq);
    }

    @Override
    public boolean isRetainable() {
        return true;
    }

    @Override
    public void onFailure(final Faq faq) {
        logger.debug("onFailure() invoked");
        ((MainActivity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FaqFragment.this.getView().getProgressBar().dismiss();
                ToastHelper.showToast(FaqFragment.this.getView(), faq.getDescription(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public BaseView<Faq> getBaseView() {
        return (BaseView) this.view;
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
