/*
 * Request body that carries only the user's token, fixed at construction.
 */
package com.smart.soyo.quickz.dto;

public class JobStuff {

    private final String token;

    public JobStuff(String token) {
        this.token = token;
    }
}
