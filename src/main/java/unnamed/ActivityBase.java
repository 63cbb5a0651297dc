package unnamed;

/**
 * The activity base under its other name; see BaseActivity.
 */
public class ActivityBase<T extends ApiResponse> extends BaseActivity<T> {
}
