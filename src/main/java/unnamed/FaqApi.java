/*
 * Declares a single parameterless Retrofit GET that fetches faq.json relative to the service's
 * base URL.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;

public interface FaqApi {

    @GET("faq.json")
    Call<ApiResponse> getFaq();
}
