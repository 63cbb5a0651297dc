package unnamed;

/**
 * The notifications list screen opened from a tapped system notification: NotificationScreenFragment.
 */
public class NotificationsFragment extends ToneListFragment {
}
