package unnamed;

/**
 * Shows a message through a view's own toast.
 */
public class ToastHelper {

        public static void showToast(ViewContract view, String message, int duration) {
                view.showToast(message, duration);
        }
}
