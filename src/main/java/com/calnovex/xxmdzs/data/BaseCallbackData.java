package com.calnovex.xxmdzs.data;

/**
 * Common part of every answer of the app's server: a code and a message.
 */
public class BaseCallbackData {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
