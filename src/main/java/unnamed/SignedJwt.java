/*
 * Signed JWT built from three Base64URL parts. parse splits a compact string, requires exactly a
 * header, payload and signature, and hands them to JwsObject. getPayloadClaims reads the payload
 * as a JSON object and turns it into claims.
 */
package unnamed;

import java.text.ParseException;

public class SignedJwt extends JwsObject {

        public SignedJwt(final Base64UrlValue header,
                         final Base64UrlValue payload,
                         final Base64UrlValue signature)
                throws ParseException {

                super(header, payload, signature);
        }


        public static SignedJwt parse(final String compactSerialization)
                throws ParseException {

                Base64UrlValue[] parts = Base64UrlParts.split(compactSerialization);

                if (parts.length != 3) {
                        throw new ParseException("Unexpected number of Base64URL parts, must be three", 0);
                }

                return new SignedJwt(parts[0], parts[1], parts[2]);
        }

        public JwtClaims getPayloadClaims()
                throws ParseException {

                JsonObject jsonObject = getPayload().getJsonObject();

                // A payload that is not a JSON object is reported as a ParseException at offset 0
                // instead of being passed to the claims parser.
                if (jsonObject == null) {
                        throw new ParseException("Payload of JWS object is not a valid JSON object", 0);
                }
                return ClaimsParser.parseClaims(jsonObject);
        }
}
