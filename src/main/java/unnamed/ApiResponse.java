/*
 * Response model in which the description is the only field Gson reads or writes. Feature, status
 * and the success flag are transient, so code sets them after parsing. Status is stored as
 * StatusBase, but the only setter for it takes a ResponseStatus.
 */
package unnamed;

public class ApiResponse {

        private String description;
        private transient RequestType feature;
        private transient StatusBase status;
        private transient boolean isSuccess;


        public String getDescription() {
                return description;
        }


        public RequestType getFeature() {
                return feature;
        }


        /**
         * The cast holds because setStatus accepts only ResponseStatus. It returns null while no
         * status has been set.
         */
        public ResponseStatus getStatus() {
                return (ResponseStatus) status;
        }

        public boolean isSuccess() {

                return isSuccess;
        }

        public void setDescription(String description) {
                this.description = description;
        }

        public void setFeature(RequestType feature) {
                this.feature = feature;
        }

        public void setStatus(ResponseStatus status) {
                this.status = status;
        }

        public void setSuccess(boolean success) {
                isSuccess = success;
        }

        /**
         * A plain model carries no reply map or message; replies are parsed as ApiMessageResponse,
         * which overrides both.
         */
        public BaseResponse getResponseMap() {
                return null;
        }

        public String getMessage() {
                return null;
        }


}
