/*
 * Implements LibraryLoader by handing each library name directly to the JVM's standard
 * native-library loader.
 */
package com.dravilix.player.core;

import com.dravilix.player.loader.LibraryLoader;

final class YfNativePlayer$1
    implements LibraryLoader
{
    @Override
    public void loadLibrary(String libName)
        throws UnsatisfiedLinkError, SecurityException
    {
        // The JVM maps the bare name per platform, e.g. "foo" becomes libfoo.so on Linux; any
        // loading failure reaches the caller.
        System.loadLibrary(libName);
    }
}
