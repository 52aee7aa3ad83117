package com.norvaro.net;

import java.io.IOException;

/**
 * Exception thrown when base 64 data is malformed.
 */
public class Base64DataException extends IOException {
    public Base64DataException(String detailMessage) {
        super(detailMessage);
    }
}
