/*
 * Decodes a form-urlencoded query string into a map from each key to an array of String values,
 * working byte by byte on the string's encoded bytes. parseQuery rewrites the byte array in place,
 * because decoded output is never longer than its input, and hands each finished pair to
 * putMultiValue, which appends repeated keys instead of replacing them.
 */
package com.evrera.pay.http;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;

public final class FormDecoder {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(" EEEE, dd-MMM-yy kk:mm:ss zz");

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Maps one ASCII hex digit to 0–15, so 'c' gives 12; any other byte yields 0 instead of
     * raising an error.
     */
    private static byte hexValue(byte b) {
        if (b >= '0' && b <= '9')
            return (byte) (b - '0');
        else if (b >= 'a' && b <= 'f')
            return (byte) (b - 'a' + 10);
        else if (b >= 'A' && b <= 'F')
            return (byte) (b - 'A' + 10);
        else
            return 0;
    }

    /**
     * A null or empty ins leaves parms untouched, and an unknown enc makes getBytes fail quietly,
     * so nothing is parsed.
     */
    public static void parseQuery(Map parms, String ins, String enc) throws UnsupportedEncodingException {
        if (ins != null && ins.length() > 0) {
            byte[] bytes = null;
            try {
                bytes = ins.getBytes(enc);
            } catch (UnsupportedEncodingException ignore) {
            }
            if (bytes != null && bytes.length > 0) {
                int pos = 0;
                String key = null;
                // len is the write position: decoded bytes are copied back to the front of bytes,
                // which stays behind pos because each escape consumes at least as many bytes as it
                // produces.
                int len = 0;
                while (pos < bytes.length) {
                    byte b = bytes[pos++];
                    switch ((char) b) {
                    case '&':
                        // A pair that had no '=' has no key, so its text is dropped.
                        String value = new String(bytes, 0, len, enc);
                        if (key != null) {
                            putMultiValue(parms, key, value);
                            key = null;
                        }
                        len = 0;
                        continue;
                    case '+':
                        bytes[len++] = (byte) ' ';
                        continue;
                    case '=':
                        // Only the first '=' splits key from value; later ones stay in the value,
                        // so a=b=c gives key a and value b=c.
                        if (key == null) {
                            key = new String(bytes, 0, len, enc);
                            len = 0;
                            continue;
                        } else {
                            bytes[len++] = b;
                        }
                        continue;
                    case '%':
                        // Two hex digits follow '%': %4A gives (4 << 4) + 10 = 74.
                        b = (byte) ((hexValue(bytes[pos++]) << 4) + hexValue(bytes[pos++]));
                        bytes[len++] = b;
                        continue;
                    default:
                        bytes[len++] = b;
                        continue;
                    }
                }
                // The last pair has no trailing '&', so it is flushed here.
                if (key != null) {
                    String value = new String(bytes, 0, len, enc);
                    putMultiValue(parms, key, value);
                }
            }
        }
    }

    /**
     * The array is replaced, not grown: a second value b for a key holding {a} produces a new {a,
     * b}, which keeps arrival order.
     */
    private static void putMultiValue(Map parms, String key, String value) {
        String olds[] = (String[]) parms.get(key);
        String news[] = null;
        if (olds == null) {
            news = new String[1];
            news[0] = value;
        } else {
            news = new String[olds.length + 1];
            System.arraycopy(olds, 0, news, 0, olds.length);
            news[olds.length] = value;
        }
        parms.put(key, news);
    }
}
