/*
 * Bundles several unrelated callback roles into one stateless class. It supplies a decoder
 * registry from the remote config supplier, scores codecs by name, reports a fixed playback error
 * to a listener, and loads the FLAC extractor constructor by reflection. decodeString rebuilds a
 * string from packed character tables held in static arrays.
 */
package app.audio.flac;

import support.Counter;
import support.EventHandler;
import support.ResultListener;
import support.TaskCallback;

import config.ConfigProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.regex.Pattern;

import m4.CodecInfo;
import m4.CodecScorer;
import m4.CodecUtil;
import m4.Extractor;
import m4.ExtractorConstructorSupplier;
import m4.ListenerEvent;
import m4.PlaybackError;
import m4.PlayerListener;

import r4.RemoteConfig;

import v4.ConfigHolder;

// Shared instances, a shared counter and shared blank string arrays.
public final class FlacExtensionLoader implements EventHandler, ResultListener, TaskCallback, ConfigProvider,
        ListenerEvent, CodecScorer, ExtractorConstructorSupplier, v4.ConfigProvider {
    public static final FlacExtensionLoader EMPTY_INSTANCE = new FlacExtensionLoader();
    public static final Counter DEFAULT_COUNTER = new Counter(1);
    public static final FlacExtensionLoader NULL_INSTANCE = new FlacExtensionLoader();
    public static final FlacExtensionLoader ROOT_INSTANCE = new FlacExtensionLoader();
    public static final String[] SINGLE_BLANK_ARRAY = {""};
    public static final String[] FIVE_BLANK_ARRAY = {"", "", "", "", ""};

    /**
     * Packed offsets read by decodeString: each entry takes two chars, with the low 16 bits first.
     */
    public static final String[] encodedTable = new String[]{""};

    public static final FlacExtensionLoader instance = new FlacExtensionLoader();

    @Override
    public Object getDecoderRegistry() {
        List entries = ConfigHolder.entries;
        // The supplier's result is itself a supplier, so get is called twice in a chain to reach
        // the registry.
        return RemoteConfig.supplier.get().get();
    }

    // Looks up the start and end offsets of the string in the packed tables and maps each index to its character.
    public static String decodeString(int index) {
        String str = encodedTable[0];
        char[] charArray = str.toCharArray();
        // Entries wrap modulo 4096, so index 5 reads chars 10 and 11 for its start offset.
        int idxOffset = (index % 4096) * 2;
        char a = (char) (((charArray[idxOffset + 1] & 0xFFFF) << 16) | (charArray[idxOffset] & 0xFFFF));
        // The length is the next entry's start minus this entry's start, so starts of 100 and 112
        // give 12 chars.
        int b = (((charArray[(((index + 1) % 4096) * 2) + 1]) << 16) | (charArray[(((index + 1) % 4096) * 2)])) - a;
        char[] chars = new char[b];
        for (int i = 0; i < b; i++) {
            int i2 = a + i;
            // Each position passes through two lookups of 8192-char pages: the first gives a
            // character index, and the second gives the character itself.
            int i3 = (FIVE_BLANK_ARRAY[0 + (i2 / 8192)].charAt(i2 % 8192) & 0xFFFF);
            chars[i] = SINGLE_BLANK_ARRAY[0 + (i3 / 8192)].charAt(i3 % 8192);
        }
        return new String(chars);
    }

    @Override
    public int isSoftwareCodec(Object obj) {
        CodecInfo codecInfo = (CodecInfo) obj;
        Pattern pattern = CodecUtil.pattern;
        // Scores 1 for codec names with the OMX.google prefix and 0 for any other name.
        return !codecInfo.name.startsWith("OMX.google") ? 0 : 1;
    }

    /**
     * Sends error code 11, with no cause or message, to the listener passed as obj.
     */
    @Override
    public void reportError(Object obj) {
        ((PlayerListener) obj).onPlayerError(
                PlaybackError.create(11, null, null)
        );
    }

    @Override
    public Constructor getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Boolean.TRUE.equals treats a null or non-Boolean result as unavailable; reflection
        // failures propagate as the declared exceptions.
        boolean isFlacLibraryAvailable = Boolean.TRUE.equals(
                Class.forName(
                        "androidx.media3.decoder.flac.FlacLibrary"
                ).getMethod(
                        "isAvailable", new Class[0]
                ).invoke(null, new Object[0])
        );
        if (isFlacLibraryAvailable) {
            // Returns the constructor that takes one int, after checking that the class subclasses
            // Extractor; a null return means the extension cannot be used.
            return Class.forName(
                    "androidx.media3.decoder.flac.FlacExtractor"
            ).asSubclass(Extractor.class).getConstructor(Integer.TYPE);
        }
        return null;
    }
}
