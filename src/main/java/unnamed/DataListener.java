package unnamed;

public interface DataListener<T>  extends Initializable<T> {

        /**
         * getData asks the model for the data the request describes; setData hands data to it.
         */
        public void getData(T result);
        public void setData(T result);
}
