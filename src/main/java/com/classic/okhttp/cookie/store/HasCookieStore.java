package com.classic.okhttp.cookie.store;

/**
 * Implemented by types that can hand out the CookieStore instance they use.
 */
public interface HasCookieStore {
    CookieStore getCookieStore();
}
