// Stand-in for the maker's yychosesdk (not available): a picked picture.
package com.youyi.yychosesdk.models.album.entity;

/** A picture chosen or taken, stored as a file. */
public class Photo {

    /** Absolute path of the picture file. */
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
