/*
 * Read-only result holder whose fields are filled from outside; isSuccess is true only for
 * SUCCESS, so a null or FAIL status counts as failure.
 */
package com.smart.soyo.quickz.dto;

/**
 * The backend's answer: status, message and data.
 */
public class BaseResultBean {

    public enum STATUS {
        SUCCESS, FAIL
    }

    private STATUS status;
    private String msg;
    private Object data;

    public STATUS getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    public boolean isSuccess() {
        return STATUS.SUCCESS.equals(status);
    }
}
