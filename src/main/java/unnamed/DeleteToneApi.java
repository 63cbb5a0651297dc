/*
 * Declares the Retrofit POST endpoint that deletes a tone. It sends MSISDN, pack name, tone ID and
 * language as a form-encoded body.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DeleteToneApi {

    /**
     * The access token and device ID travel as headers next to the fixed app headers. toneId is
     * the only int field.
     */
    @FormUrlEncoded
    @Headers({"Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"})
    @POST("crbt/delete-tone")
    Call<ApiResponse> deleteTone(@Header("accessToken") CharSequence accessToken,
                                 @Header("deviceId") CharSequence deviceId,
                                 @Field("msisdn") CharSequence msisdn,
                                 @Field("packName") CharSequence packName,
                                 @Field("toneId") int toneId,
                                 @Field("language") CharSequence language);
}
