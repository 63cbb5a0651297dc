/*
 * Holds the three Base64URL parts of a JWS and rejects construction when any part is null. It
 * wraps the payload so it can be read back as JSON. Payload.getJsonObject decodes the text and
 * parses it with Gson on every call.
 */
package unnamed;

import com.google.gson.Gson;

import java.text.ParseException;

/**
 * A JWS object: Base64URL header, payload and signature.
 */
public class JwsObject {

    private final Base64UrlValue header;
    private final Payload payload;
    private final Base64UrlValue signature;

    public JwsObject(Base64UrlValue header, Base64UrlValue payload, Base64UrlValue signature) throws ParseException {
        if (header == null || payload == null || signature == null) {
            // The error offset is 0, since no position in any input applies.
            throw new ParseException("JWS part missing", 0);
        }
        this.header = header;
        this.payload = new Payload(payload);
        this.signature = signature;
    }

    public Base64UrlValue getHeader() {
        return header;
    }

    public Payload getPayload() {
        return payload;
    }

    public Base64UrlValue getSignature() {
        return signature;
    }

    public static class Payload {

        private final Base64UrlValue value;

        Payload(Base64UrlValue value) {
            this.value = value;
        }

        /**
         * @return the payload as a JSON object, or null when it is not one
         */
        public JsonObject getJsonObject() {
            try {
                // Gson returns null for empty text, and any RuntimeException from decoding or
                // parsing also yields null, so callers see a single null for every failure.
                return new Gson().fromJson(value.decodeText(), JsonObject.class);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }
}
