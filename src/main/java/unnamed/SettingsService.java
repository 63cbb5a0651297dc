/*
 * Declares the Retrofit call for the settings endpoint, sent with the same fixed app headers as
 * the banner calls plus the user's accessToken and deviceId.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

public interface SettingsService {

    @GET("crbt/settings")
    @Headers({"Accept-Encoding: application/json", "appId: YOUR_APP_ID",
            "appVersion: 1.1.6", "versionCode: 13" })
    Call<ApiResponse> getSettings(@Header("accessToken") CharSequence accessToken, @Header("deviceId") CharSequence deviceId);

}
