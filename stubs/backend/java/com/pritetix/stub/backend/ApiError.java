/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * ApiError: a failed request; the router answers it as {"error": message} with its HTTP status.
 */
package com.pritetix.stub.backend;

/** Thrown by a handler to refuse a request. The message is shown to the app's user. */
public class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public final int status;

    public ApiError(int status, String message) {
        super(message);
        this.status = status;
    }

    public static ApiError bad(String message) {
        return new ApiError(400, message);
    }

    public static ApiError unauthorized(String message) {
        return new ApiError(401, message);
    }

    public static ApiError forbidden(String message) {
        return new ApiError(403, message);
    }

    public static ApiError notFound(String message) {
        return new ApiError(404, message);
    }

    public static ApiError conflict(String message) {
        return new ApiError(409, message);
    }
}
