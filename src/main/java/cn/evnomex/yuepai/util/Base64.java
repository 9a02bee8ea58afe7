/*
 * Encodes bytes as Base64 text. Each group of three bytes is packed into one 24-bit number, which
 * is then written out as four 6-bit alphabet letters.
 */
package cn.evnomex.yuepai.util;

/**
 * Standard Base64 (RFC 4648 alphabet, '=' padding, no line breaks), used for every request body.
 */
public class Base64 {
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] data) {
        // Each started group of three bytes gives four characters, so 4 bytes need (4 + 2) / 3 * 4
        // = 8.
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            int n = (b0 << 16) | (b1 << 8) | b2;
            sb.append(ALPHABET[(n >> 18) & 63]);
            sb.append(ALPHABET[(n >> 12) & 63]);
            // Missing bytes count as 0 above. A last group of one byte ends "==" and a last group
            // of two bytes ends "=".
            sb.append(i + 1 < data.length ? ALPHABET[(n >> 6) & 63] : '=');
            sb.append(i + 2 < data.length ? ALPHABET[n & 63] : '=');
        }
        return sb.toString();
    }
}
