// Stand-in for the support library's ExifInterface (com.android.support:exifinterface is not on Maven Central),
// with which Picasso reads a local image's orientation: it hands on to the platform's ExifInterface.
package android.support.media;

import java.io.IOException;

public class ExifInterface {

    private final android.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new android.media.ExifInterface(filename);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
