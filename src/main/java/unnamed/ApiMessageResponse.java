package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Response holding a message, a status code and a response map in addition to
 * the feature, status and description of {@link ApiResponse}.
 *
 */


public class ApiMessageResponse extends ApiResponse {

        @SerializedName ("message")
        private String message;

        @SerializedName ("statusCode")
        private String statusCode;

        @SerializedName ("responseMap")
        private BaseResponse responseMap;


        public String getMessage() {
                return message;
        }

        public void setMessage(String message) {

                this.message = message;
        }


        public BaseResponse getResponseMap() {
                return responseMap;
        }

        public void setStatusCode(String statusCode) {

                this.statusCode = statusCode;
        }

        /**
         * Status must not be null. Its message and code are copied into serialized fields because
         * status itself is transient.
         */
        @Override
        public void setStatus(ResponseStatus status) {
                super.setStatus(status);
                setMessage(status.getMessage());
                setStatusCode(status.getStatusCode());

        }
}
