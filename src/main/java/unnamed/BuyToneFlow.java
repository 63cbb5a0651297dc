/*
 * Buy presenter that records analytics at each step and then delegates to SetTonePresenter. It
 * logs the confirm screen on init, the result screen on success or failure, and a BUY or CANCEL
 * action. PlayableToneListFragment.createBuyTask creates it. Each override logs before calling
 * super, so the event is already sent when the base step runs.
 */
package unnamed;

import android.content.Context;

public class BuyToneFlow extends SetTonePresenter {
    public BuyToneFlow(Context context, Tone song) {
        super(context, song);
    }

    @Override
    public void onSuccess(Tone song) {
        Analytics.sendScreenName(AnalyticsScreen.BUY_RESULT_POPUP, context);
        super.onSuccess(song);
    }

    @Override
    public void init(Context context, Tone song) {
        Analytics.sendScreenName(AnalyticsScreen.BUY_CONFIRM_POPUP, context);
        super.init(context, song);
    }

    @Override
    public void onFailure(Tone song) {
        Analytics.sendScreenName(AnalyticsScreen.BUY_RESULT_POPUP, context);
        super.onFailure(song);
    }

    @Override
    protected void onCancel() {
        Analytics.sendAction(AnalyticsAction.BUY, AnalyticsAction.CANCEL, context);
        super.onCancel();
    }

    @Override
    protected void onBuy() {
        Analytics.sendAction(AnalyticsAction.BUY, AnalyticsAction.BUY, context);
        super.onBuy();
    }
}
