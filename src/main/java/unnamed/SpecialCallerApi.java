/*
 * Declares the pair of form-encoded POST endpoints that activate and deactivate a tone for a
 * specific calling party. Both take identical parameters, so the same request data can drive
 * either call.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SpecialCallerApi {

    /**
     * The special-caller tasks fill msisdn from the stored preferences and msisdnB from the
     * SpecialCaller. toneId is the only int field.
     */
    @FormUrlEncoded
    @Headers({"Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"})
    @POST("crbt/activate-special-caller")
    Call<ApiResponse> activateSpecialCaller(@Header("accessToken") CharSequence accessToken,
                                            @Header("deviceId") CharSequence deviceId,
                                            @Field("msisdn") CharSequence msisdn,
                                            @Field("msisdnB") CharSequence msisdnB,
                                            @Field("packName") CharSequence packName,
                                            @Field("toneId") int toneId,
                                            @Field("language") CharSequence language);

    /**
     * The deactivate request has the same headers and form fields as activation; only the path
     * differs.
     */
    @FormUrlEncoded
    @Headers({"Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"})
    @POST("crbt/deactivate-special-caller")
    Call<ApiResponse> deactivateSpecialCaller(@Header("accessToken") CharSequence accessToken,
                                              @Header("deviceId") CharSequence deviceId,
                                              @Field("msisdn") CharSequence msisdn,
                                              @Field("msisdnB") CharSequence msisdnB,
                                              @Field("packName") CharSequence packName,
                                              @Field("toneId") int toneId,
                                              @Field("language") CharSequence language);
}
