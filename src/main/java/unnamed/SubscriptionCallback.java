/*
 * Receives the final PackStatus of a subscription request, on success or failure.
 */
package unnamed;

public interface SubscriptionCallback {

    void onSubscriptionSuccess(PackStatus data);

    void onSubscriptionFailure(PackStatus data);
}
