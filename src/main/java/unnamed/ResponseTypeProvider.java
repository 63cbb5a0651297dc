/*
 * Acts as a Retrofit converter factory that shares one lazily built Gson in both directions.
 * Replies are parsed by a custom converter, and request bodies go through Gson's standard request
 * converter built on that same instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Parses every reply body as {@link ApiMessageResponse}, with its responseMap read as
 * {@link #getModelClass()}.
 */
public abstract class ResponseTypeProvider extends Converter.Factory {

    private Gson gson;

    protected abstract Class getModelClass();

    public Gson getGson() {
        if (gson == null) {
            // The deserializer is registered for BaseResponse exactly, so only values declared
            // with that type are redirected, and getModelClass is called for each such value.
            gson = new GsonBuilder()
                    .registerTypeAdapter(BaseResponse.class, (JsonDeserializer<BaseResponse>)
                            (json, typeOfT, context) -> context.deserialize(json, getModelClass()))
                    .create();
        }
        return gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            try {
                // The type Retrofit asks for is ignored, so every service method receives an
                // ApiMessageResponse.
                return getGson().fromJson(body.charStream(), ApiMessageResponse.class);
            } finally {
                // Closing in finally releases the body even when parsing throws.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return GsonConverterFactory.create(getGson())
                .requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
