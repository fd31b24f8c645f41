/*
 * Makes an HttpClient cookie serializable by writing its fields by hand, since the held Cookie is
 * transient. writeObject records eight values in a fixed order and readObject reads them back in
 * the same order into a new BasicClientCookie, which becomes the held cookie. A restored cookie is
 * therefore always a BasicClientCookie, whatever type was stored, and carries only those eight
 * values. Changing the order or count in one method without the other corrupts every cookie read
 * afterwards.
 */
package com.calvilin.consumer.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * a serializable cookie class
 * 
 */
public class SerializableCookie implements Serializable {

    /**
     * Transient, since a cookie is not serializable: writeObject writes its fields and readObject
     * rebuilds it from them.
     */
    private transient Cookie cookie;

    /**
     * Holds the given cookie as is; a null cookie makes writeObject fail on its first getName
     * call.
     */
    public SerializableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    public Cookie getCookie() {

        return cookie;
    }

    /**
     * Writes name, value, comment, domain, expiry date, path, version and the secure flag; the
     * expiry date may be null for a session cookie and is written as such.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getComment());
        out.writeObject(cookie.getDomain());
        out.writeObject(cookie.getExpiryDate());
        out.writeObject(cookie.getPath());
        out.writeInt(cookie.getVersion());
        out.writeBoolean(cookie.isSecure());
    }

    /**
     * Reads the values in exactly the order writeObject wrote them; name and value go into the
     * constructor and the rest through setters.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        BasicClientCookie restored = new BasicClientCookie(name, (String) in.readObject());
        restored.setComment((String) in.readObject());
        restored.setDomain((String) in.readObject());
        restored.setExpiryDate((Date) in.readObject());
        restored.setPath((String) in.readObject());
        restored.setVersion(in.readInt());
        restored.setSecure(in.readBoolean());
        cookie = restored;
    }

}
