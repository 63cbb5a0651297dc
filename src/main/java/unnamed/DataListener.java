package unnamed;

public interface DataListener<T extends ApiResponse>  extends Initializable<T> {

        /**
         * Both outcomes deliver the same response type, so failures also carry a status.
         */
        public void onSuccess(T result);
        public void onFailure(T result);
}
