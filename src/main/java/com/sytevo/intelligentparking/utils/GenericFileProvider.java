/*
 * Declares an app-owned subclass of the support FileProvider with no added behaviour.
 */
package com.sytevo.intelligentparking.utils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
