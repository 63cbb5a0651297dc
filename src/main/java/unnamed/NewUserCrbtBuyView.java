/*
 * Dialog view built from fragment_newuser_crbtbuy. It shows a pack's description text and sends
 * clicks on its buy button, cancel button and don't-show-again checkbox to one handler.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import mm.com.telenor.mytune.R;

public class NewUserCrbtBuyView extends TuneDialogView<PackStatus> {

    private static final Logger log = Logger.getLogger(NewUserCrbtBuyView.class);


    public NewUserCrbtBuyView(Context context) {
        super(context);
    }

    @Override
    public PackStatus transform(PackStatus data) {
        return adapt(data);
    }

    public void showDescription(PackStatus data) {
        // Replaces the text with the pack's description; reached from setData and directly from
        // the presenter's init.
        log.info("setData() invoked");
        ((TextView) getWindow().findViewById(R.id.new_user_crbtbuy_text)).setText(data.getDescription());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_newuser_crbtbuy;
    }

    /**
     * Always returns null, so transform yields null for this view.
     */
    public PackStatus adapt(PackStatus data) {
        return null;
    }

    @Override
    public void setData(PackStatus data) {
        showDescription(data);
    }

    @Override
    public void addHandlers(ViewHandler clickHandler) {
        Button buy, cancel;
        CheckBox dontShowAgainCheckbox;

        buy = (Button) getWindow().findViewById(R.id.new_user_buyit);
        buy.setOnClickListener((View.OnClickListener) clickHandler);

        cancel = (Button) getWindow().findViewById(R.id.new_user_cancel);
        cancel.setOnClickListener((View.OnClickListener) clickHandler);

        dontShowAgainCheckbox = (CheckBox) getWindow().findViewById(R.id.dontshowme_again_checkbox);
        // The checkbox gets the same handler as the buttons, so the presenter tells them apart by
        // view id.
        dontShowAgainCheckbox.setOnClickListener((View.OnClickListener) clickHandler);
    }

}
