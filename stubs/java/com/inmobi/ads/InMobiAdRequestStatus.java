// Stand-in for the InMobi SDK, used so the library builds and runs under Robolectric.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    private final StatusCode statusCode;
    private final String message;

    public InMobiAdRequestStatus(StatusCode statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Only two of the SDK's status codes.
     */
    public enum StatusCode {
        NETWORK_UNREACHABLE,
        SDK_NOT_INITIALIZED
    }
}
