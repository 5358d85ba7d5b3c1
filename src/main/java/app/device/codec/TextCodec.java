package app.device.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 for text passed across the JS bridge. */
public final class TextCodec {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
