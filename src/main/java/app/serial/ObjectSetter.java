package app.serial;

import com.alibaba.fastjson.parser.deserializer.ParseProcess;

/**
 * Parse hook that stores a parsed value under key on object o.
 */
public interface ObjectSetter extends ParseProcess {
    void set(Object o, String key, Object value);
}
