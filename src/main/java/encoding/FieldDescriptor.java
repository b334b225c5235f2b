/*
 * Value type pairing a field name with a map of properties keyed by class. Two descriptors are
 * equal when both the name and the map are equal, and hashCode combines the same two parts, so
 * equal descriptors hash alike.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor of(String name) {
        // A descriptor built here equals any other with the same name and an empty properties map,
        // whatever Map implementation that other one holds, because Map equality compares entries.
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FieldDescriptor) {
            FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
            if (this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Only the property values are printed, not their class keys.
        return new StringBuilder("FieldDescriptor{name=").append(this.name).append(", properties=")
                .append(this.properties.values()).append("}").toString();
    }
}
