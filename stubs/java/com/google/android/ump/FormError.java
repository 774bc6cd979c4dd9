// Stand-in for Google UMP (user-messaging-platform), which is not served here: no consent server is reached.
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) { this.message = message; }

    public String getMessage() { return message; }
}
