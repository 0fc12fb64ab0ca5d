package com.calnovex.xxmdzs.utils.retrofit;

import java.io.IOException;

/**
 * An error answer of the app's server; jsonContent is its body, whose "message" the presenter
 * shows.
 */
public class ErrorCallBackException extends IOException {
    private final String jsonContent;

    public ErrorCallBackException(String message, String jsonContent) {
        super(message);
        this.jsonContent = jsonContent;
    }

    public String getJsonContent() {
        return jsonContent;
    }
}
