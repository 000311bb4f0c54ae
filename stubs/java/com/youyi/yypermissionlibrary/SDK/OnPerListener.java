// Stand-in for the maker's yypermissionlibrary (not available): permission result callback.
package com.youyi.yypermissionlibrary.SDK;

/** Receives the outcome of a permission request. */
public interface OnPerListener {

    /** isPer true when granted; message says why not otherwise. */
    void result(boolean isPer, String message);
}
