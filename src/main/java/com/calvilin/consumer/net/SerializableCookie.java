package com.calvilin.consumer.net;

import java.io.Serializable;

import org.apache.http.cookie.Cookie;

/**
 * a serializable cookie class
 * 
 */
public class SerializableCookie implements Serializable {

    /**
     * Transient, so default serialization does not write the cookie. A deserialized instance holds
     * null here.
     */
    private final transient Cookie cookie;

    public SerializableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    public Cookie getCookie() {

        return cookie;
    }

}
