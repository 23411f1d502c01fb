// Stand-in for the ironSource SDK, used so the library builds and runs under Robolectric.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int code;
    private final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }

    public int getErrorCode() {
        return code;
    }
}
