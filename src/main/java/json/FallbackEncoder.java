package json;

import encoding.EncodingException;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

/** Fallback {@link ObjectEncoder} that fails for any type without a registered encoder. */
public final class FallbackEncoder implements ObjectEncoder<Object> {
  @Override
  public final void encode(Object obj, ObjectEncoderContext ctx) {
    // Always throws before writing any field; getCanonicalName gives null for anonymous and local
    // classes.
    throw new EncodingException(
        new StringBuilder().append("Couldn't find encoder for type ").append(obj.getClass().getCanonicalName()).toString());
  }
}
