/*
 * Declares the ConnectID login endpoint, a form-encoded POST that carries only the device ID as a
 * header.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginApi {

    /**
     * Unlike the other endpoints here, this one has no accessToken header. The body holds the
     * authorization code, the client ID and the notification tracking ID.
     */
    @FormUrlEncoded
    @Headers({"Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"})
    @POST("crbt/login-connectId")
    Call<ApiResponse> loginWithConnectId(@Header("deviceId") CharSequence deviceId,
                                         @Field("authorizationCode") CharSequence authorizationCode,
                                         @Field("clientId") CharSequence clientId,
                                         @Field("notificationTrackingId") CharSequence notificationTrackingId);
}
