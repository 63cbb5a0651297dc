package unnamed;

import retrofit2.Converter;

/**
 * Retrofit converter factory of the app's requesters.
 */
public abstract class ConverterFactory extends Converter.Factory {
}
