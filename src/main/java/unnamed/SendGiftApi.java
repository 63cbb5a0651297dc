/*
 * Declares the gift endpoint, a form-encoded POST sending the session's own number as msisdnA and
 * the other party's as msisdnB. It also sends the language, tone id and tone name, with the usual
 * access token and device id headers.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SendGiftApi {
    //region Defining Methods For Send Gift

    @FormUrlEncoded
    @Headers ({
            "Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"
    })
    @POST("crbt/send-gift")
    Call<ApiMessageResponse>
    sendGift(@Header("accessToken") CharSequence accessToken,
             @Header("deviceId") CharSequence deviceId,
             @Field("msisdnA") CharSequence msisdnA,
             @Field("msisdnB") CharSequence msisdnB,
             @Field("language") CharSequence language,
             @Field("toneId") long toneId,
             @Field("toneName") CharSequence toneName);

    //endregion
}
