package unnamed;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Result of a task: onFailure for a call that got no HTTP reply, onSuccess for any HTTP reply
 * (the body is the parsed error body for non-2xx codes; callers test response.code()).
 */
public interface ApiCallback<T> {

    void onFailure(Call<T> call, Throwable t);

    void onSuccess(Call<T> call, Response<T> response, T body);
}
