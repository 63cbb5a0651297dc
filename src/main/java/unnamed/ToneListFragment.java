package unnamed;

/**
 * The notifications list screen as the main screen knows it (tag "0"): NotificationScreenFragment.
 */
public class ToneListFragment extends NotificationScreenFragment {
}
