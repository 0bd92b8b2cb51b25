package com.daltavia.www.model.response;

/**
 * The envelope every reply carries: the error flag and the server's message. error is false
 * and message null until set.
 */
public class Response {
    boolean error;
    String message;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
