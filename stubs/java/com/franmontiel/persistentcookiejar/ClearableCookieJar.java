// Stands for com.franmontiel.persistentcookiejar.ClearableCookieJar (PersistentCookieJar library).
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
}
