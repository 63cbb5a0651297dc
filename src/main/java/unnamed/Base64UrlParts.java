/*
 * Turns a dot-separated compact serialization into one Base64UrlValue per part, without checking
 * how many parts there are.
 */
package unnamed;

import java.text.ParseException;

/**
 * Splits a compact JWS serialization (header.payload.signature) into its Base64URL parts.
 */
public class Base64UrlParts {

    public static Base64UrlValue[] split(String compactSerialization) throws ParseException {
        if (compactSerialization == null) {
            throw new ParseException("Missing compact serialization", 0);
        }
        // A limit of -1 keeps trailing empty parts, so "a.b." yields three parts, the last one
        // empty.
        String[] parts = compactSerialization.split("\\.", -1);
        Base64UrlValue[] values = new Base64UrlValue[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = new Base64UrlValue(parts[i]);
        }
        return values;
    }
}
