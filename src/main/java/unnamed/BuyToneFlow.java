package unnamed;

import android.content.Context;

/**
 * Purchase flow that logs an analytics screen or action before each step, then defers to
 * SetTonePresenter. Success and failure log the same result popup screen.
 */
public class BuyToneFlow extends SetTonePresenter {
    public BuyToneFlow(Context context, Tone song) {
        super(context, song);
    }

    @Override
    public void showPurchaseSuccess(Tone song) {
        Analytics.sendScreenName2(AnalyticsScreen.BUY_RESULT_POPUP, context);
        super.showPurchaseSuccess(song);
    }

    @Override
    public void showConfirmPopup(Context context, Tone song) {
        Analytics.sendScreenName2(AnalyticsScreen.BUY_CONFIRM_POPUP, context);
        super.showConfirmPopup(context, song);
    }

    @Override
    public void showPurchaseFailure(Tone song) {
        Analytics.sendScreenName2(AnalyticsScreen.BUY_RESULT_POPUP, context);
        super.showPurchaseFailure(song);
    }

    @Override
    protected void onCancel() {
        Analytics.sendAction2(AnalyticsAction.BUY, AnalyticsAction.CANCEL, context);
        super.onCancel();
    }

    @Override
    protected void onBuy() {
        Analytics.sendAction2(AnalyticsAction.BUY, AnalyticsAction.BUY, context);
        super.onBuy();
    }
}
