package com.calvilin.consumer.net;

import java.io.IOException;

/**
 * Same as IOException, but is easily distinguishable from other types of
 * IOExceptions.
 */
public class Base64DataException extends IOException {
    /**
     * Catch this type to tell bad Base64 data apart from other I/O failures.
     */
    public Base64DataException(String detailMessage) {
        super(detailMessage);
    }
}
