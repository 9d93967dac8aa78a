/*
 * Wraps a decoded JSON object as a string-keyed map and reads values by key as Long through
 * MapUtils, which converts numbers for the caller.
 */
package model;

import org.apache.commons.collections4.MapUtils;

import java.util.Map;

/**
 * A JSON object of the backend's answer.
 */
public class JsonResult {

    public final Map<String, Object> data;

    public JsonResult(Object data) {
        this.data = (Map<String, Object>) data;
    }

    public Long getLong(String key) {
        return MapUtils.getLong(data, key);
    }
}
