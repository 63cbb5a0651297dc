package unnamed;

import java.util.Arrays;

/**
 * Decoder that accepts standard and URL-safe alphabets, with or without padding.
 */
final class Base64Util {

        private static final char[] STANDARD_ALPHABET =
                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

        private static final char[] URL_SAFE_ALPHABET =
                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();


        // Decode tables for the standard and URL-safe alphabets
        private static final int[] STANDARD_DECODE_TABLE = new int[256];
        /**
         * Each table maps an alphabet character to its 6-bit index, and -1 marks characters
         * outside it.
         */
        private static final int[] URL_SAFE_DECODE_TABLE = new int[256];

        // Initialises the decode tables
        static {

                // Standard
                Arrays.fill(STANDARD_DECODE_TABLE, -1);
                for (int i=0; i<STANDARD_ALPHABET.length; i++) {
                        STANDARD_DECODE_TABLE[STANDARD_ALPHABET[i]] = i;
                }

                // Padding
                STANDARD_DECODE_TABLE['='] = 0;

                // URL-safe
                Arrays.fill(URL_SAFE_DECODE_TABLE, -1);
                for (int i=0; i<URL_SAFE_ALPHABET.length; i++) {
                        URL_SAFE_DECODE_TABLE[URL_SAFE_ALPHABET[i]] = i;
                }

                // URL-safe padding
                URL_SAFE_DECODE_TABLE['='] = 0;
        }


        /**
         * Converts a Base64 string to a padded and standard-alphabet one.
         *
         * @param st The input Base64 string.
         *
         * @return The padded and standard-alphabet Base64 string.
         */
        public static String toStandardPadded(final String st) {

                int length = st.length();

                int paddingChars;

                // Padding is worked out from valid characters only, so ignored characters do not
                // shift it. For example "QQ" has length 2 and modulo 2, so it becomes "QQ==".
                int modulo = (length - countInvalidChars(st)) % 4;
                if (modulo == 0) {
                        paddingChars = 0;
                } else {
                        paddingChars = 4 - modulo;
                }

                char[] padded = new char[length + paddingChars];
                st.getChars(0, length, padded, 0);

                for (int i=0; i<paddingChars; i++) {
                        padded[length + i] = '=';
                }

                // URL-safe '-' and '_' become '+' and '/', so one table decodes both forms.
                for (int i=0; i<length; i++) {

                        if (padded[i] == '_') {
                                padded[i] = '/';
                        } else if (padded[i] == '-') {
                                padded[i] = '+';
                        }
                }

                return new String(padded);
        }


        /**
         * Counts the invalid characters in a Base64 string.
         *
         * @param st The Base64 string to check.
         *
         * @return The invalid character count.
         */
        public static int countInvalidChars(final String st) {

                int count = 0;

                for (int i=0; i<st.length(); i++) {
                        char c = st.charAt(i);
                        // A character is invalid only if neither alphabet has it. '=' counts as
                        // valid in both.
                        if (c > 255 || (STANDARD_DECODE_TABLE[c] == -1 && URL_SAFE_DECODE_TABLE[c] == -1)) {
                                count++;
                        }
                }

                return count;
        }


        /**
         * Decodes a Base64 string to a container array of bytes.
         *
         * @param st The Base64 string. May be {@code null} or empty.
         *
         * @return The array of decoded bytes. If the original string is
         *         {@code null} or empty the returned array will be empty too.
         *         If the string is invalid an empty array will be returned
         *         (no exception thrown).
         */
        public static byte[] decode(final String st) {

                if (st == null || st.isEmpty() || !st.matches("[\\x00-\\xff]*")) {
                        return new byte[0];
                }

                // Convert to padded and standard-alphabet Base64 string
                String padded = toStandardPadded(st);

                int length = padded.length();

                int validChars = length - countInvalidChars(padded);

                if (validChars % 4 != 0) {
                        return new byte[0];
                }

                int paddingChars = 0;

                // Counts the trailing padding characters
                for (int i = length - 1; i > 0; i--) {

                        // Walks back from the end, counting '=' and passing over characters
                        // outside the alphabets.
                        if (STANDARD_DECODE_TABLE[padded.charAt(i)] > 0) {
                                break;

                        } else if (padded.charAt(i) == '=') {
                                paddingChars++;
                        }
                }

                // Four characters carry 24 bits, which is 3 bytes, and each '=' removes one byte.
                // For example "QQ==" gives 3 - 2 = 1 byte.
                int byteLength = ((validChars * 6) >> 3) - paddingChars;

                byte[] decoded = new byte[byteLength];

                int j=0;

                for (int i=0; i<byteLength; ) {

                        int sum = 0;

                        for (int k=0; k<4; k++) {

                                // j indexes the input, ignored characters included, and i indexes
                                // the output.
                                int sixBits = STANDARD_DECODE_TABLE[padded.charAt(j++)];

                                if (sixBits >= 0) {
                                        // Slot k fills 6 bits from the top: k=0 takes bits 18-23
                                        // and k=3 takes bits 0-5.
                                        sum |= sixBits << (18 - (6 * (k )));
                                } else {
                                        // A character outside the alphabet does not fill a slot,
                                        // so the same slot is retried.
                                        k--;
                                }
                        }

                        // Stops at byteLength, so a padded last group yields only 1 or 2 bytes.
                        decoded[i++] = (byte) (sum >> 16);

                        if (i < byteLength) {

                                decoded[i++] = (byte) (sum >> 8);

                                if (i < byteLength) {
                                        decoded[i++] = (byte) sum;
                                }
                        }
                }

                return decoded;
        }
}
