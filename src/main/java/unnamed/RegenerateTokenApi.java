/*
 * Declares the token refresh endpoint, a form-encoded POST that sends the device id and current
 * access token as headers and the refresh token and client id as fields. Its relative path has no
 * crbt/ prefix because RegenerateTokenTask appends that to the base URL itself.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RegenerateTokenApi {

    //region Defining Methods For MyTune Refresh

    /**
     * Regenerate access token
     */
    @FormUrlEncoded
    @Headers ({
            "Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"
    })
    @POST("regen-token")
    Call<ApiMessageResponse>
    regenerateToken(@Header("deviceId") CharSequence deviceId,
                    @Header("accessToken") CharSequence accessToken,
                    @Field("refreshToken") CharSequence refreshToken,
                    @Field("clientId") CharSequence clientId);

    //endregion
}
