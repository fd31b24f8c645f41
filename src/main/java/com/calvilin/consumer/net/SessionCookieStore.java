/*
 * HttpClient calls addCookie for each cookie it accepts and getCookies when it builds a request;
 * both use one ConcurrentHashMap, so pool threads can add and read at the same time. Cookies live
 * only in this map, so they last only as long as the process.
 */
package com.calvilin.consumer.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

/**
 * The cookie store of the app's client: keeps the session cookie the server sets at login, so every
 * later request is sent with it. One entry per cookie name and domain; an expired cookie is
 * dropped.
 */
public class SessionCookieStore implements CookieStore {
	private final Context context;
	private final Map<String, SerializableCookie> cookies = new ConcurrentHashMap<String, SerializableCookie>();

	public SessionCookieStore(Context context) {
		this.context = context;
	}

	@Override
	public void addCookie(Cookie cookie) {
		// The key is the name followed by the domain; JSESSIONID with domain d gives
		// "JSESSIONIDd". The same name from two domains is kept twice, and a repeat from one
		// domain replaces the old entry.
		String name = cookie.getName() + cookie.getDomain();
		if (!cookie.isExpired(new Date())) {
			cookies.put(name, new SerializableCookie(cookie));
		} else {
			// A server expires a cookie by resending it with a past date, which removes the stored
			// copy.
			cookies.remove(name);
		}
	}

	@Override
	public List<Cookie> getCookies() {
		List<Cookie> list = new ArrayList<Cookie>();
		for (SerializableCookie cookie : cookies.values()) {
			list.add(cookie.getCookie());
		}
		return list;
	}

	@Override
	public boolean clearExpired(Date date) {
		boolean cleared = false;
		// Removing through the iterator of the values view deletes the entry from the map, and
		// ConcurrentHashMap allows this while other threads add.
		Iterator<SerializableCookie> it = cookies.values().iterator();
		while (it.hasNext()) {
			if (it.next().getCookie().isExpired(date)) {
				it.remove();
				cleared = true;
			}
		}
		return cleared;
	}

	@Override
	public void clear() {
		cookies.clear();
	}
}
