/*
 * Device description whose user id, name, device and model are fixed at construction; channel is
 * the only mutable field, set afterwards, and has no getter here.
 */
package com.smart.soyo.quickz.dto;

public class DeviceBean {

    private final Long userid;
    private final String username;
    private final String device;
    private final String model;
    private String channel;

    public DeviceBean(Long userid, String username, String device, String model) {
        this.userid = userid;
        this.username = username;
        this.device = device;
        this.model = model;
    }

    public Long getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
