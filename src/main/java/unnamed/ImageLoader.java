/*
 * Loads bitmaps for image views off the main thread and shows them with rounded corners or as a
 * circle. load marks the view with the requested URL and serves from an in-memory LRU cache when
 * it can; otherwise it hands the fetch to a three-thread pool. download reads http addresses over
 * HttpURLConnection and all others through the content resolver. Results are cached and posted to
 * the main looper, where the tag check drops any bitmap the view no longer wants.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.LruCache;
import android.widget.ImageView;

import mm.com.telenor.mytune.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs (http, or content and file addresses of the phone) on worker threads and
 * shows them rounded or circular. An ImageView shows only the image last asked for it; a null or
 * empty URL leaves the view as it is.
 */
public class ImageLoader {
    private static final Logger LOG = Logger.getLogger(ImageLoader.class);

    /**
     * Lazily created single instance; getInstance is synchronized so two threads cannot create
     * two.
     */
    private static ImageLoader instance;

    /**
     * At most three downloads run at once; further ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The cache is bounded in bytes, not entries: 4 * 1024 * 1024 = 4,194,304 bytes, so one
     * 1000x1000 ARGB_8888 bitmap (4,000,000 bytes) nearly fills it.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // getByteCount is the bitmap's pixel memory, which is what the byte limit counts.
            return value.getByteCount();
        }
    };

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void loadRoundedImage(Context context, ImageView imageView, String url) {
        load(context, imageView, url, false);
    }

    public void loadCircularImage(Context context, ImageView imageView, String url) {
        load(context, imageView, url, true);
    }

    private void load(final Context context, final ImageView imageView, final String url, final boolean circular) {
        // The tag is set before the empty-URL check, so a null or empty URL also makes any pending
        // result for this view fail the tag check.
        imageView.setTag(R.id.image_loader_url, url);
        if (url == null || url.isEmpty()) {
            return;
        }
        // A cache hit is shown at once on the calling thread, with no task submitted.
        Bitmap cached = cache.get(url);
        if (cached != null) {
            show(context, imageView, cached, circular);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(context, url);
                // A failed download is already logged in download; nothing is cached or shown.
                if (bitmap == null) {
                    return;
                }
                // The bitmap is cached even if the view has moved on, so a later request for the
                // same URL is a hit.
                cache.put(url, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been bound to another URL in the meantime.
                        if (url.equals(imageView.getTag(R.id.image_loader_url))) {
                            show(context, imageView, bitmap, circular);
                        }
                    }
                });
            }
        });
    }

    private Bitmap download(Context context, String url) {
        // https also starts with http, so it takes the connection path below.
        if (!url.startsWith("http")) {
            // A picture of the phone (content:// or file://) comes through the content resolver.
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(url))) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                LOG.warn("Image not loaded: " + url + ": " + e);
                return null;
            }
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 s for connecting and 15 s for each read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Only 200 is accepted; any other code, such as 204 or 304, returns null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LOG.warn("Image not loaded, HTTP " + connection.getResponseCode() + ": " + url);
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, which load treats like a
                // failed download.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LOG.warn("Image not loaded: " + url + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return for a non-200 code.
                connection.disconnect();
            }
        }
    }

    /**
     * Each call wraps the bitmap in a new drawable, so one cached bitmap can be shown rounded in
     * one view and circular in another.
     */
    private void show(Context context, ImageView imageView, Bitmap bitmap, boolean circular) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        if (circular) {
            drawable.setCircular(true);
        } else {
            // Corners are rounded by 8 dp.
            drawable.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        }
        imageView.setImageDrawable(drawable);
    }
}
