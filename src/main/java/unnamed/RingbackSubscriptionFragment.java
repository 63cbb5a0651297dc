/*
 * Subscription tab that sends one SUBSCRIPTION analytics action before each of four base
 * subscription steps, then delegates unchanged. Confirming a CRBT or RRBT subscription sends the
 * matching SUBSCRIBE action. Submitting a CRBT or RRBT request sends the matching UNSUBSCRIBE
 * action.
 */
package unnamed;

public class RingbackSubscriptionFragment extends ServiceSubscriptionFragment {

    @Override
    protected void confirmCrbtSubscription(PackStatus packStatus) {
        Analytics.sendAction(AnalyticsAction.SUBSCRIPTION, AnalyticsAction.SUBSCRIBE_CRBT, context);
        super.confirmCrbtSubscription(packStatus);
    }

    @Override
    protected void submitCrbtRequest(PackStatus packStatus) {
        Analytics.sendAction(AnalyticsAction.SUBSCRIPTION, AnalyticsAction.UNSUBSCRIBE_CRBT, context);
        super.submitCrbtRequest(packStatus);
    }

    @Override
    protected void confirmRrbtSubscription(PackStatus packStatus) {
        Analytics.sendAction(AnalyticsAction.SUBSCRIPTION, AnalyticsAction.SUBSCRIBE_RRBT, context);
        super.confirmRrbtSubscription(packStatus);
    }

    @Override
    protected void submitRrbtRequest(PackStatus packStatus) {
        Analytics.sendAction(AnalyticsAction.SUBSCRIPTION, AnalyticsAction.UNSUBSCRIBE_RRBT, context);
        super.submitRrbtRequest(packStatus);
    }
}
