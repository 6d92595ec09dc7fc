/*
 * Decodes an image on AsyncTask's background thread and reports on the main thread to an optional
 * listener, with either the bitmap or the exception that stopped it.
 */
package com.pelvitix.hcollege.library.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image off the main thread, from an http url or a local path, and hands it to the
 * listener on the main thread.
 */
public class BitmapAsyncTask extends AsyncTask<Void, Void, Bitmap> {

    private final String url;
    private final OnBitmapListener listener;
    /**
     * Set in doInBackground and read in onPostExecute; AsyncTask runs the two in order, so no lock
     * guards it.
     */
    private Exception exception;

    public interface OnBitmapListener {
        void onSuccess(Bitmap bitmap);

        void onException(Exception e);
    }

    public BitmapAsyncTask(String url, OnBitmapListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        Bitmap bitmap = null;
        try {
            // Any url starting with "http", https included, is read from the network; anything
            // else is decoded as a file path.
            if (url.startsWith("http")) {
                try (InputStream input = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(input);
                }
            } else {
                bitmap = BitmapFactory.decodeFile(url);
            }
            // The decoders return null instead of throwing on unreadable data, so an exception is
            // made here and onException gets a non-null cause for that case too.
            if (bitmap == null) {
                exception = new IOException("no image at " + url);
            }
        } catch (IOException e) {
            exception = e;
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (listener == null) {
            return;
        }
        if (bitmap != null) {
            listener.onSuccess(bitmap);
        } else {
            listener.onException(exception);
        }
    }
}
