/*
 * Shows the purchase dialog for a single tone. displayTone fills the artist, name, validity,
 * purchase-days line, base charge and weekly price from the Tone and the stored preferences. When
 * both the CRBT and RBT statuses are "0", it also shows the weekly caller-tune and total rows and
 * makes the dialog taller; otherwise it hides them. The Buy and cancel buttons both report to the
 * handler given to addHandlers.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mm.com.telenor.mytune.R;

public class SetToneView extends TuneDialogView {

    private static final Logger logger = Logger.getLogger(SetToneView.class);

    public SetToneView(Context context) {
        super(context);
        logger.debug("SetToneView() invoked");
    }

    @Override
    public ApiResponse transform(ApiResponse data) {
        return validate((Tone) data);
    }

    public Tone validate(Tone data) {
        return null;
    }

    @Override
    public void addHandlers(final ViewHandler handler) {
        logger.debug("addHandler() invoked");
        View v = getWindow().findViewById(R.id.set_tone_buy);
        // The handler must implement View.OnClickListener or this cast throws.
        View.OnClickListener l = (View.OnClickListener) handler;
        v.setOnClickListener(l);

        v = getWindow().findViewById(R.id.set_tone_cancel);
        v.setOnClickListener(l);
    }

    @Override
    public void init(Context context, ApiResponse data) {
        init(context, (Tone) data);
    }

    public void init(Context context, Tone data) {
        logger.debug("init() invoked");
        super.init(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settone2;
    }

    public void displayTone(Tone data) {
        logger.debug("setData() invoked");
        TextView tv = (TextView) getWindow().findViewById(R.id.set_tone_artist);
        tv.setText(data.getArtistName() + " :");

        tv = (TextView) getWindow().findViewById(R.id.set_tone_song);
        tv.setText(data.getToneName());

        tv = (TextView) getWindow().findViewById(R.id.set_tone_validity);
        tv.setText(SessionManager.getInstance(context).getPreferences().getValue("Validity"));

        tv = (TextView) getWindow().findViewById(R.id.tune_purchase_tv);
        // The literal "$DAYS$" placeholder is replaced by the TunePurchaseDays setting, which must
        // be present, since String.replace throws NullPointerException on a null replacement.
        tv.setText(context.getResources().getString(R.string.tune_purchase).replace("$DAYS$", SessionManager.getInstance(context).getPreferences().getValue("TunePurchaseDays")));

        logger.debug("Charge property Data :" + SessionManager.getInstance(context).getPreferences().getValue("Charge"));
        logger.debug("WeeklyPrice property Data :" + SessionManager.getInstance(context).getPreferences().getValue("WeeklyPrice"));
        logger.debug("Validity property Data :" + SessionManager.getInstance(context).getPreferences().getValue("Validity"));

        logger.debug("Dto Price Data :" + data.getPrice());

        tv = (TextView) getWindow().findViewById(R.id.set_tone_price);
        // The whole Charge text is shown as is; only its first token is used in the total below.
        tv.setText(SessionManager.getInstance(context).getPreferences().getValue("Charge"));


        // Without a price the weekly price view keeps its layout text.
        if (data.getPrice() != null) {

            tv = (TextView) getWindow().findViewById(R.id.set_tone_weeklyprice);
            // Truncates the price, e.g. "49.9" shows as 49 followed by the currency string.
            tv.setText(String.valueOf(Double.valueOf(data.getPrice()).intValue())+" " +context.getResources().getString(R.string.ks));
        }

        // The first space-separated token of the Charge setting must be an integer, e.g. "100 Ks"
        // -> 100. A given price must be numeric; no price counts as 0. Total = charge + truncated price, e.g.
        // 100 + 50.7 -> 150.
        int intBasicCharge = Integer.valueOf(SessionManager.getInstance(context).getPreferences().getValue("Charge").split(" ")[0]);
        int intWeeklyPrice = data.getPrice() != null ? Double.valueOf(data.getPrice()).intValue() : 0;
        int sum = intBasicCharge + intWeeklyPrice;

        logger.debug("!!!!!!!!!!!!!" + sum);

        // The extra rows appear only when both statuses are exactly "0". SetToneInteractor sends
        // its status request when either one is "0".
        if(SessionManager.getInstance(context).getPreferences().getCrbtStatus().equals("0") && SessionManager.getInstance(context).getPreferences().getRrbtStatus().equals("0")){
            ((LinearLayout)getWindow().findViewById(R.id.weekly_caller_tune_ll)).setVisibility(View.VISIBLE);
            getWindow().findViewById(R.id.view_below_tune_and_weekly).setVisibility(View.VISIBLE);
            ((LinearLayout)getWindow().findViewById(R.id.total_ll)).setVisibility(View.VISIBLE);
            ((TextView) getWindow().findViewById(R.id.total_price)).setText(String.valueOf(sum)+" " + context.getResources().getString(R.string.ks));
            RelativeLayout r = (RelativeLayout)getWindow().findViewById(R.id.set_tone_layout);
            // Heights are in dp converted to pixels; the 405 dp layout is 60 dp taller than the
            // 345 dp one, making room for the weekly and total rows.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CommonView.dipToPixels(405));
            r.setLayoutParams(layoutParams);

        }else{
            ((LinearLayout)getWindow().findViewById(R.id.weekly_caller_tune_ll)).setVisibility(View.GONE);
            getWindow().findViewById(R.id.view_below_tune_and_weekly).setVisibility(View.GONE);
            ((LinearLayout)getWindow().findViewById(R.id.total_ll)).setVisibility(View.GONE);
            RelativeLayout r = (RelativeLayout)getWindow().findViewById(R.id.set_tone_layout);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CommonView.dipToPixels(345));
            r.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setData(ApiResponse data) {
        // A cast failure here means the response was not a Tone.
        displayTone((Tone)data);
    }
}
