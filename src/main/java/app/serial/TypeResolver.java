package app.serial;

import java.lang.reflect.Type;

/**
 * Gives the Type to use for the given key on the given object.
 */
public interface TypeResolver extends SerialHandler{
    Type resolveType(Object o, String key);
}
