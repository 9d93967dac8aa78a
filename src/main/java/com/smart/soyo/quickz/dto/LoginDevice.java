/*
 * Mutable login request body filled through setters: a device description, a user id, a time value
 * and a sign string; nothing here reads them back.
 */
package com.smart.soyo.quickz.dto;

public class LoginDevice {

    private DeviceBean devicePicco;
    private Long userid;
    private long time;
    private String sign;

    public void setDevicePicco(DeviceBean devicePicco) {
        this.devicePicco = devicePicco;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
