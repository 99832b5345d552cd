/*
 * A ContentProvider that keeps in memory what callers write to inserted rows. Each insert adds a
 * buffer and registers it with Robolectric's content-resolver shadow as the output stream for the
 * returned row URI. Bytes written through that URI then land in images. Query, type, delete and
 * update do nothing.
 */
package org.cocos2dx.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The device's gallery (MediaStore), which Robolectric lacks: keeps the bytes written to each inserted image. */
public class Gallery extends ContentProvider {
    /**
     * One buffer per insert, in insert order. Index i holds the bytes of row i + 1.
     */
    public final List<ByteArrayOutputStream> images = new ArrayList<>();

    @Override public boolean onCreate() { return true; }
    @Override public Uri insert(Uri uri, ContentValues v) {
        images.add(new ByteArrayOutputStream());
        // The row URI is the insert URI plus the 1-based count. For example, the third insert
        // returns ".../3".
        Uri row = Uri.withAppendedPath(uri, "" + images.size());
        // Registered before the URI is returned, since the caller opens its stream on that URI.
        shadowOf(getContext().getContentResolver()).registerOutputStream(row, images.get(images.size() - 1));
        return row;
    }
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public int delete(Uri u, String s, String[] a) { return 0; }
    @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
}
