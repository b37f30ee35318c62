/*
 * Stand-in for com.sobot.picasso.Picasso, the image loader bundled (obfuscated) in the Sobot
 * customer-service SDK, which no registry serves. The app calls it by its obfuscated names:
 * Picasso.a(context).a(url or file).a(placeholder).a(Bitmap.Config).a(error).a(imageView).
 * It hands each call on to com.squareup.picasso 2.5.2.
 */
package com.sobot.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

import java.io.File;

public class Picasso {
    private final com.squareup.picasso.Picasso picasso;

    private Picasso(Context context) {
        picasso = com.squareup.picasso.Picasso.with(context);
    }

    /** with(context) */
    public static Picasso a(Context context) {
        return new Picasso(context);
    }

    /** load(url); an empty url loads nothing and shows the placeholder */
    public Request a(String url) {
        return new Request(picasso.load(url == null || url.equals("") ? null : url));
    }

    /** load(file) */
    public Request a(File file) {
        return new Request(picasso.load(file));
    }

    public static class Request {
        private final RequestCreator creator;
        private boolean placeholderSet;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        /** The first call sets the placeholder, the next the error picture. */
        public Request a(int resId) {
            if (placeholderSet) {
                creator.error(resId);
            } else {
                creator.placeholder(resId);
                placeholderSet = true;
            }
            return this;
        }

        /** config(bitmapConfig) */
        public Request a(Bitmap.Config config) {
            creator.config(config);
            return this;
        }

        /** into(imageView) */
        public void a(ImageView imageView) {
            creator.into(imageView);
        }
    }
}
