/*
 * Declares the set-tone endpoint, a form-encoded POST carrying the subscriber number, language,
 * numeric tone id, tone name and a service id as fields. The access token and device id go as
 * headers, beside the fixed app headers.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SetToneApi {

    //region Define method to set tone

    @FormUrlEncoded
    @Headers ({
            "Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"
    })
    @POST("crbt/set-tone")
    Call<ApiMessageResponse>
    setTone(@Header("accessToken") CharSequence accessToken,
            @Header("deviceId") CharSequence deviceId,
            @Field("msisdn") CharSequence msisdn,
            @Field("language") CharSequence language,
            @Field("toneId") long toneId,
            @Field("toneName") CharSequence toneName,
            @Field("serviceId") CharSequence serviceId);

    //endregion
}
