/*
 * Gift presenter that records analytics at each step before delegating to SendGiftPresenter. It
 * logs the gift popup on init, the result popup on success or failure, and a GIFT_SUCCESS or
 * CANCEL action on send and cancel. PlayableToneListFragment.createGiftTask creates it.
 */
package unnamed;

import android.content.Context;

public class SendGiftFlow extends SendGiftPresenter {
    public SendGiftFlow(Context context, Tone song) {
        super(context, song);
    }

    @Override
    public void onSuccess(Tone song) {
        Analytics.sendScreenName(AnalyticsScreen.SEND_GIFT_RESULT_POPUP, context);
        super.onSuccess(song);
    }

    @Override
    public void init(Context context, Tone song) {
        Analytics.sendScreenName(AnalyticsScreen.SEND_GIFT_POPUP, context);
        super.init(context, song);
    }

    @Override
    public void onFailure(Tone song) {
        Analytics.sendScreenName(AnalyticsScreen.SEND_GIFT_RESULT_POPUP, context);
        super.onFailure(song);
    }

    @Override
    protected void sendGift() {
        // GIFT_SUCCESS is sent when sending starts, before the base sendGift runs, not after a
        // confirmed result.
        Analytics.sendAction(AnalyticsAction.GIFT, AnalyticsAction.GIFT_SUCCESS, context);
        super.sendGift();
    }

    @Override
    protected void cancelGift() {
        Analytics.sendAction(AnalyticsAction.GIFT, AnalyticsAction.CANCEL, context);
        super.cancelGift();
    }
}
