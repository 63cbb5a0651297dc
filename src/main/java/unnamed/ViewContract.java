package unnamed;

/**
 *
 * @param <T> The type of API response to manage
 */

public interface ViewContract <T> extends Initializable <T> {

        /**
         * Maps a response before display. Implementations may return null.
         */
        public T transform(T result);

        public void showToast(String message, int duration);

        public ProgressIndicator getProgressBar();

        public void setData(T data);
}
