/*
 * Declares the logout endpoint, a form-encoded POST to crbt/logout. It sends the device id and
 * access token as headers and the refresh token as the only body field, along with the same fixed
 * app headers as the other endpoints.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LogoutApi {

    //region Defining Methods For MyTune Logout

    /**
     * User logout
     */
    @FormUrlEncoded
    @Headers ({
            "Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"
    })
    @POST("crbt/logout")
    Call<ApiMessageResponse>
    logout(@Header("deviceId") CharSequence deviceId,
           @Header("accessToken") CharSequence accessToken,
           @Field("refreshToken") CharSequence refreshToken);

    //endregion
}
