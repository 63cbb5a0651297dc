/*
 * Builds a new Retrofit instance on every call, taking a fresh client and converter from the
 * subclass hooks each time.
 */
package unnamed;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds Retrofit services on the client and converter that subclasses supply.
 */
public abstract class ServiceFactory {

    public abstract OkHttpClient createHttpClient();

    public abstract Converter.Factory createConverterFactory();

    public <S> S createService(String baseUrl, Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createHttpClient())
                .addConverterFactory(createConverterFactory())
                .build();
        // Returns a proxy that implements the interface's declared methods.
        return retrofit.create(serviceClass);
    }
}
