package app.serial;

/**
 * Callback that receives a field name with its parsed value.
 */
public interface ValueSetter {
    void set(String field, Object value);
}
