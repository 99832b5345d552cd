/*
 * showDownloadDialog shows a non-cancelable dialog with a horizontal bar and starts a worker
 * thread. download streams the response into a file named after the URL's last path segment and
 * posts progress to the UI thread. On success it dismisses the dialog and hands the file to the
 * package installer through a FileProvider URI. On failure it deletes the partial file and leaves
 * the dialog up showing the error, now cancelable. The dialog and progressBar fields are set on
 * the UI thread before the worker starts, and afterwards only runnables posted to the UI thread
 * touch them.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an apk into the app's files dir with a progress dialog, then opens the installer.
 */
public class DownloadApk {
    private final Activity activity;
    private final String url;
    private AlertDialog dialog;
    private ProgressBar progressBar;

    public DownloadApk(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    // Must be called on the UI thread
    public void showDownloadDialog() {
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // 16 dp in pixels: at density 2.0 this is 32.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        progressBar.setPadding(padding, padding, padding, padding);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Downloading...");
        builder.setView(progressBar);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    private void download() {
        String fileName = Uri.parse(url).getLastPathSegment();
        if (fileName == null || fileName.isEmpty()) {
            fileName = "update.apk";
        }
        final File file = new File(activity.getFilesDir(), fileName);
        HttpURLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            // Only 200 counts as success; any other status goes to the catch block as an
            // IOException such as "HTTP 404".
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            // -1 when the server sends no length or the length does not fit in an int.
            final long total = connection.getContentLength();
            input = connection.getInputStream();
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 8];
            long done = 0;
            // MIN_VALUE never equals a computed progress, so the first chunk always posts an
            // update.
            int lastProgress = Integer.MIN_VALUE;
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
                done += len;
                // Unknown length shows an indeterminate bar
                final int progress = total > 0 ? (int) (done * 100 / total) : -1;
                // done is a long, so done * 100 cannot overflow. With total 2,000,000 and done
                // 500,000 the bar shows 25. Posting only when the percentage changes gives one UI
                // post per percent, not one per 8 KB chunk.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setIndeterminate(progress < 0);
                            if (progress >= 0) {
                                progressBar.setProgress(progress);
                            }
                        }
                    });
                }
            }
            output.flush();
        } catch (final Exception e) {
            // Closed before delete so the partial file is not held open; the finally block closes
            // it again.
            closeQuietly(output);
            file.delete();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Falls back to toString when the exception carries no message, so the user
                    // still sees the exception type.
                    dialog.setMessage("Download failed: " + (e.getMessage() != null ? e.getMessage() : e.toString()));
                    dialog.setCancelable(true);
                }
            });
            // Skips the install step below; the finally block still releases the stream and the
            // connection.
            return;
        } finally {
            closeQuietly(input);
            closeQuietly(output);
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Reached only after the whole body was read and flushed without an exception.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                install(file);
            }
        });
    }

    private void install(File file) {
        // Needs a FileProvider declared in the manifest with authority packageName +
        // ".fileprovider" whose paths cover the files dir; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // READ_URI lets the installer open the content URI, which would otherwise be private to
        // this app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
