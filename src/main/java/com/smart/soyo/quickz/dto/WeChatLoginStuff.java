/*
 * Declares no fields or methods; it only names a type.
 */
package com.smart.soyo.quickz.dto;

public class WeChatLoginStuff {
}
