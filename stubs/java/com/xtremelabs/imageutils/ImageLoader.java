// Stand-in for the image utilities library (no registry here serves it): the tiles only declare fields of these types.
package com.xtremelabs.imageutils;

public class ImageLoader {
    public static class Options {
    }
}
