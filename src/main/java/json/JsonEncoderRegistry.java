package json;

import config.Configurator;
import encoding.ObjectEncoder;
import encoding.ValueEncoder;
import encoding.ValueEncoderContext;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Registry of JSON object and value encoders; strings, booleans and dates have value encoders
 * registered by default.
 */
public final class JsonEncoderRegistry implements Configurator<JsonEncoderRegistry> {

    public static final FallbackEncoder fallbackEncoder = new FallbackEncoder();
    public static final StringEncoder stringEncoder = new StringEncoder();
    public static final BooleanEncoder booleanEncoder = new BooleanEncoder();
    public static final IsoDateEncoder dateEncoder = new IsoDateEncoder();

    /**
     * Each type sits in at most one of the two maps; every put into one removes the type from the
     * other.
     */
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();
    public FallbackEncoder currentFallbackEncoder = JsonEncoderRegistry.fallbackEncoder;
    public boolean ignoreNullValues = false;

    public JsonEncoderRegistry() {
        // Built-in types are written as plain JSON values
        this.valueEncoders.put(String.class, JsonEncoderRegistry.stringEncoder);
        // JsonValueWriter checks object encoders first, so a leftover object entry would shadow
        // the value encoder.
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, JsonEncoderRegistry.booleanEncoder);
        this.objectEncoders.remove(Boolean.class);
        // Lookup is by exact class, so Date subclasses do not reach this encoder.
        this.valueEncoders.put(Date.class, JsonEncoderRegistry.dateEncoder);
        this.objectEncoders.remove(Date.class);
    }

    @Override
    public final Configurator registerEncoder(Class clazz, ObjectEncoder objEncoder) {
        // Replaces any earlier encoder for the class and drops its value encoder; returns this for
        // chaining.
        this.objectEncoders.put(clazz, objEncoder);
        this.valueEncoders.remove(clazz);
        return this;
    }

    /**
     * A {@link ValueEncoder} that writes a {@link Boolean} as a JSON boolean.
     */
    static final class BooleanEncoder implements ValueEncoder<Boolean> {
        @Override
        public final void encode(Boolean obj, ValueEncoderContext ctx) throws IOException {
            ctx.writeBoolean(obj);
        }
    }


    /**
     * A {@link ValueEncoder} that writes a {@link String} as a JSON string.
     */
    static final class StringEncoder implements ValueEncoder<String> {
        @Override
        public final void encode(String obj, ValueEncoderContext ctx) throws IOException {
            ctx.writeString(obj);
        }
    }

    /**
     * An {@link ValueEncoder} that encodes dates in ISO-8601 date format.
     */
    public static final class IsoDateEncoder implements ValueEncoder<Date> {
        /**
         * Locale.US keeps the digits ASCII whatever the device locale is.
         */
        public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.US);

        static {
            // The 'Z' in the pattern is literal, so the zone must be UTC for it to hold; epoch 0
            // formats as 1970-01-01T00:00:00.000Z.
            isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public final void encode(Date date, ValueEncoderContext ctx) throws IOException {
            String text;
            // The one formatter serves every registry, and SimpleDateFormat is not thread-safe.
            synchronized (isoDateFormat) {
                text = isoDateFormat.format(date);
            }
            ctx.writeString(text);
        }
    }
}
