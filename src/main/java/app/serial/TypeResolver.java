package app.serial;

import com.alibaba.fastjson.parser.deserializer.ParseProcess;

import java.lang.reflect.Type;

/**
 * Parse hook that supplies the Type to use for key on o.
 */
public interface TypeResolver extends ParseProcess{
    Type resolveType(Object o, String key);
}
