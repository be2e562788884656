package com.telderel.intratime.network.objects.new_api;

/**
 * Envelope of a single reply: data holds the object, and success and message give the call result.
 */
public class ResponseObject<T> {
    private T data;
    /**
     * A reply lacking these leaves success false and data null, so a missing flag reads as
     * failure.
     */
    private boolean success;
    private String message;

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
