/*
 * Writes Java values as JSON through android.util.JsonWriter, picking a form for each value by
 * type: null, numbers, arrays, collections, string-keyed maps, registered object encoders inside
 * braces, registered value encoders, enums by name, and last the fallback encoder. Object encoders
 * call addLong, addInt, addBoolean and addObject back on this same instance, and addObject
 * recurses through encodeField and encodeValue, so nested values share one JsonWriter. The encoder
 * maps are those passed in. Most writes first call checkActive, which throws once active is false.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import encoding.EncodingException;
import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import encoding.ValueEncoder;
import encoding.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes values and objects as JSON, using the registered object and value encoders for types
 * that are not written directly.
 */
public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {

    // The ObjectEncoders keyed on Java type.
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    // The ValueEncoders keyed on Java type.
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    // The fallback encoder to use for unregistered types.
    public final ObjectEncoder<Object> fallbackEncoder;
    // Whether to skip null field values instead of writing JSON nulls.
    public final boolean ignoreNullValues;

    /**
     * The JSON writer that the encoded output goes to.
     */
    public final JsonWriter writer;

    /**
     * Whether this context may still be written to.
     */
    public boolean active = true;

    /**
     * Creates a new {@link JsonValueWriter} that writes JSON to the given writer.
     */
    public JsonValueWriter(
            Writer writer,
            HashMap externalObjectEncoderMap,
            HashMap externalValueEncoderMap,
            FallbackEncoder fallbackEncoder,
            boolean ignoreNullValues) {
        // The encoder maps are kept as passed, not copied, so entries added to them later are seen
        // by this writer.
        this.writer = new JsonWriter(writer);
        this.objectEncoders = externalObjectEncoderMap;
        this.valueEncoders = externalValueEncoderMap;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Adds the given field/value pair to the object that the encoder context surrounds.
     */
    @Override
    public final ObjectEncoderContext addLong(FieldDescriptor fieldDescriptor, long value)
            throws IOException {
        // Writes a name and then its value, so it only works while an object opened by encodeValue
        // is in progress, as when an object encoder runs.
        String name = fieldDescriptor.name;
        checkActive();
        writer.name(name);
        checkActive();
        writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext addInt(FieldDescriptor fieldDescriptor, int value)
            throws IOException {
        String name = fieldDescriptor.name;
        checkActive();
        writer.name(name);
        checkActive();
        // The int is widened to long to use JsonWriter's long overload.
        writer.value((long) value);
        return this;
    }

    @Override
    public final ObjectEncoderContext addBoolean(FieldDescriptor fieldDescriptor, boolean value)
            throws IOException {
        String name = fieldDescriptor.name;
        checkActive();
        writer.name(name);
        checkActive();
        writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext addObject(FieldDescriptor fieldDescriptor, Object value)
            throws IOException {
        // Delegates to encodeField, so a null follows the ignoreNullValues rule and a non-null
        // value goes through the full type dispatch.
        return encodeField(value, fieldDescriptor.name);
    }

    /**
     * Checks run in a fixed order: the Number test comes before the encoder lookups, so a Number
     * is always written directly. The lookups use the exact runtime class, so an encoder
     * registered for a superclass is not picked up for a subclass.
     */
    public final JsonValueWriter encodeValue(Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return this;
        }
        if (value instanceof Number) {
            writer.value((Number) value);
            return this;
        }
        Class<?> valueClass = value.getClass();
        if (valueClass.isArray()) {
            // Byte arrays are written as Base64 strings
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                checkActive();
                // NO_WRAP keeps the Base64 text on one line with no newlines; the bytes {1, 2, 3}
                // become "AQID".
                writer.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
                return this;
            }
            // int, long, double and boolean arrays are written element by element here; Number[]
            // and other object arrays recurse through encodeValue per element, so a null element
            // becomes JSON null.
            writer.beginArray();

            if (value instanceof int[]) {
                int[] arr = (int[]) value;
                for (int aArr : arr) {
                    writer.value(aArr);
                }
            } else if (value instanceof long[]) {
                long[] arr = (long[]) value;
                for (long aArr : arr) {
                    checkActive();
                    writer.value(aArr);
                }
            } else if (value instanceof double[]) {
                double[] arr = (double[]) value;
                for (double aArr : arr) {
                    writer.value(aArr);
                }
            } else if (value instanceof boolean[]) {
                boolean[] arr = (boolean[]) value;
                for (boolean aArr : arr) {
                    writer.value(aArr);
                }
            } else if (value instanceof Number[]) {
                Number[] arr = (Number[]) value;
                for (Number aArr : arr) {
                    encodeValue(aArr);
                }
            } else {
                Object[] arr = (Object[]) value;
                for (Object aArr : arr) {
                    encodeValue(aArr);
                }
            }
            writer.endArray();
            return this;
        }
        // A collection becomes a JSON array in iteration order, each element dispatched again by
        // type.
        if (value instanceof Collection) {
            Collection<?> collection = (Collection<?>) value;
            writer.beginArray();
            for (Object element : collection) {
                encodeValue(element);
            }
            writer.endArray();
            return this;
        }
        // A map becomes a JSON object. A non-String key throws EncodingException naming the key
        // and its type, after the entries before it have already been written.
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            writer.beginObject();
            for (Map.Entry<?, ?> elementEntry : map.entrySet()) {
                Object key = elementEntry.getKey();
                try {
                    // JSON object keys must be strings.
                    String stringKey = (String) key;
                    encodeField(elementEntry.getValue(), stringKey);
                } catch (ClassCastException cce) {
                    throw new EncodingException(
                            String.format(
                                    "Only String keys are currently supported in maps, got %s of type %s instead.",
                                    key, key.getClass()),
                            cce);
                }
            }
            writer.endObject();
            return this;
        }
        // Object encoders are checked before value encoders; JsonEncoderRegistry removes a class
        // from one map whenever it puts it in the other.
        ObjectEncoder<Object> objectEncoder = (ObjectEncoder<Object>) objectEncoders.get(valueClass);
        if (objectEncoder != null) {
            // The braces are written here, so the object encoder only adds name/value pairs
            // through the add methods.
            writer.beginObject();

            objectEncoder.encode(value, this);
            writer.endObject();
            return this;
        }
        ValueEncoder<Object> valueEncoder = (ValueEncoder<Object>) valueEncoders.get(valueClass);
        if (valueEncoder != null) {
            // A value encoder writes one bare value through writeString or writeBoolean, with no
            // braces around it.
            valueEncoder.encode(value, this);
            return this;
        }
        if (value instanceof Enum<?>) {
            // Enums are written by name(), not toString().
            String enumString = ((Enum<?>) value).name();
            checkActive();
            writer.value(enumString);
            return this;
        }
        ObjectEncoder<Object> fallbackEncoder = this.fallbackEncoder;

        // The constructor takes a FallbackEncoder, whose encode always throws an EncodingException
        // naming the value's class, so an unmatched type ends encoding here.
        writer.beginObject();

        fallbackEncoder.encode(value, this);
        writer.endObject();
        return this;
    }

    /**
     * Writes the field name and its value; null values are skipped when ignoring nulls.
     */
    public final JsonValueWriter encodeField(Object value, String fieldName) throws IOException {
        // With ignoreNullValues a null field writes nothing, not even its name: a null "tag" is
        // left out instead of written as "tag": null.
        if (ignoreNullValues) {
            if (value == null) {
                return this;
            }
            checkActive();
            writer.name(fieldName);
            return encodeValue(value);
        }
        checkActive();
        writer.name(fieldName);
        if (value == null) {
            writer.nullValue();
            return this;
        }
        return encodeValue(value);
    }

    /**
     * Writes the given string value.
     */
    @Override
    public final ValueEncoderContext writeString(String value) throws IOException {
        // Used by value encoders, such as the string and date encoders, to emit a single JSON
        // string.
        checkActive();
        writer.value(value);
        return this;
    }

    /**
     * Adds the given value as a boolean.
     */
    @Override
    public final ValueEncoderContext writeBoolean(boolean value) throws IOException {
        checkActive();
        writer.value(value);
        return this;
    }

    /**
     * Throws an IllegalStateException if this context is no longer active.
     */
    public final void checkActive() {
        // Every name and most value writes pass through this check before touching the JsonWriter.
        if (!active) {
            throw new IllegalStateException(
                    "Parent context used since this context was created. "
                            + "Cannot use this context anymore.");
        }
    }
}
