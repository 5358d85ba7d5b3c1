/*
 * Chooses a TextPlugin for a file. Encryption is checked first, then a case-insensitive .txt or
 * .kf suffix; any other file, or one with a null path, gets null.
 */
package reader.xo.plugin;

import java.util.Locale;

import kotlin.text.StringsKt;

import reader.xo.base.XoFile;

public final class PluginSelector {
    public static final PluginSelector instance = new PluginSelector();

    public final TextPlugin selectPlugin(XoFile xoFile) {
        if (xoFile.isEncrypted()) {
            return new EncryptedPlugin();
        }
        String path = xoFile.getPath();
        if (path != null) {
            // Locale.ROOT keeps the lowercasing the same whatever the device locale is.
            String lowerCase = path.toLowerCase(Locale.ROOT);
            if (StringsKt.endsWith(lowerCase, ".txt", false) || StringsKt.endsWith(lowerCase, ".kf", false)) {
                return new PlainFilePlugin();
            }
        }
        return null;
    }
}
