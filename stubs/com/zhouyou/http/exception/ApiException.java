package com.zhouyou.http.exception;

/**
 * Stand-in for EasyHttp's ApiException (com.zhouyou.http): a failed request's code and message.
 */
public class ApiException extends Exception {
    /** The request did not reach the server or its reply could not be read. */
    public static final int NETWORK_ERROR = 1002;

    private final int code;

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
