/*
 * Declares the two Retrofit POST endpoints that add and delete a caller setting. Both send
 * form-encoded bodies, carry the access token and device ID as headers, and share the same fixed
 * app headers.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CallerSettingsApi {

    /**
     * toneId is the only int field. Every other value is a CharSequence that Retrofit writes into
     * the form body as text, next to the accessToken and deviceId headers.
     */
    @FormUrlEncoded
    @Headers({"Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"})
    @POST("crbt/add-callerSettings")
    Call<ApiResponse> addCallerSetting(@Header("accessToken") CharSequence accessToken,
                                       @Header("deviceId") CharSequence deviceId,
                                       @Field("msisdn") CharSequence msisdn,
                                       @Field("packName") CharSequence packName,
                                       @Field("toneId") int toneId,
                                       @Field("priority") CharSequence priority,
                                       @Field("language") CharSequence language);

    /**
     * Delete sends the same headers and form fields as add, except toneId.
     */
    @FormUrlEncoded
    @Headers({"Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"})
    @POST("crbt/delete-callerSettings")
    Call<ApiResponse> deleteCallerSetting(@Header("accessToken") CharSequence accessToken,
                                          @Header("deviceId") CharSequence deviceId,
                                          @Field("msisdn") CharSequence msisdn,
                                          @Field("packName") CharSequence packName,
                                          @Field("priority") CharSequence priority,
                                          @Field("language") CharSequence language);
}
