/*
 * Reads the version fields from a backend data map once, at construction. A missing type or ver
 * becomes 0, so an empty or null map gives type 0 and version 0, which callers read as no update.
 * url and context may be null.
 */
package com.smart.soyo.quickz.dto;

import org.apache.commons.collections4.MapUtils;

import java.util.Map;

/**
 * The version on offer: type 0 none, 1 optional, 2 forced.
 */
public class VersionBean {

    private final Byte type;
    private final Integer ver;
    private final String url;
    private final String context;

    public VersionBean(Map<String, Object> data) {
        type = MapUtils.getByte(data, "type", (byte) 0);
        ver = MapUtils.getInteger(data, "ver", 0);
        url = MapUtils.getString(data, "url");
        context = MapUtils.getString(data, "context");
    }

    public Byte getType() {
        return type;
    }

    public Integer getVer() {
        return ver;
    }

    public String getUrl() {
        return url;
    }

    public String getContext() {
        return context;
    }
}
