package unnamed;

/**
 *  Base class for listeners that hold a data source.
 *
 *
 *
 * @param <T> The type of the response to deal with (possibly a subclass of ApiResponse)
 */

public abstract class AbstractPresenter<T> implements DataListener<T> {

        private DataCallback<T> dataSource;

        /**
         * The data source is kept as given and may be null. Subclasses reach it through
         * getDataSource.
         */
        public AbstractPresenter(DataCallback<T> dataSource)
        {
                this.dataSource = dataSource;
        }

        public DataCallback<T> getDataSource() {
                return dataSource;
        }
}
