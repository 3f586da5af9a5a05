/*
 * Wraps one Glide request manager so a caller can start an image load into an ImageView with a
 * single call. The constructor fixes two settings that every load method uses: a default timeout
 * on the manager, and a disk cache strategy that each load applies after its own placeholder, crop
 * or listener choices. Each load ends with into(source), which binds the request to that view, and
 * clear cancels it.
 */
package app.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dormedor.corporate.generic.R;

public class ImageLoader {

    /**
     * Built once per loader from Glide.with(context), so its requests follow that context's
     * lifecycle; the 300000 ms default timeout is five minutes per request.
     */
    private RequestManager requestManager;
    /**
     * DiskCacheStrategy.ALL stores both the fetched source data and the decoded, transformed
     * result on disk, so a repeat load with the same URL and options can skip the network.
     */
    private RequestOptions requestOptions;

    public ImageLoader(Context context) {
        requestManager = Glide.with(context).applyDefaultRequestOptions(RequestOptions.timeoutOf(300000));
        requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
    }

    public void clear(ImageView source) {
        // Cancels any pending load for this view and releases what it holds, so a reused view does
        // not later receive an older image.
        requestManager.clear(source);
    }

    public void loadDrawableCentered(Drawable drawable, ImageView source) {
        requestManager.load(drawable).apply(RequestOptions.centerCropTransform()).apply(requestOptions).into(source);
    }

    public void loadWithLogo(String url, ImageView source) {
        // The logo stays in the view while the URL loads; centerCrop scales the image to fill the
        // view and cuts off the overflow.
        requestManager.load(url).placeholder(R.drawable.logo)
                .apply(RequestOptions.centerCropTransform()).apply(requestOptions).into(source);
    }


    public void loadDrawable(Drawable drawable, ImageView source) {
        requestManager.load(drawable).apply(requestOptions).into(source);
    }

    public void loadUrl(String url, ImageView source) {
        requestManager.load(url).apply(requestOptions).into(source);
    }

    public void loadWithProgress(String url, ImageView source, ProgressBar progress) {
        // The bar is shown before the request starts and hidden by whichever callback ends it,
        // success or failure.
        progress.setVisibility(View.VISIBLE);
        requestManager.load(url).apply(requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                // Returning false lets Glide still put the loaded image or its error drawable into
                // the view; true would leave the view as it is.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }
        }).into(source);

    }

    public void loadWithProgressDrawable(String url, ImageView source, CircularProgressDrawable drawable) {
        // The given drawable sits in the view as a placeholder until the URL image replaces it.
        requestManager.load(url).apply(requestOptions).placeholder(drawable).into(source);
    }

    /**
     * Silences Android lint's CheckResult warning for this method; what the listener returns from
     * its callbacks decides whether Glide still updates the view.
     */
    @SuppressLint("CheckResult")
    public void loadWithListener(String url, ImageView source, RequestListener<Drawable> listener) {
        requestManager.load(url).apply(requestOptions).listener(listener).into(source);
    }

    public void loadWithAppIcon(String url, ImageView source) {
        requestManager.load(url)
                .placeholder(R.drawable.app_icon)
                .apply(RequestOptions.centerCropTransform())
                .apply(requestOptions)
                .into(source);
    }

    /**
     * rad is passed to RoundedCorners unchanged; the request carries no explicit size, unlike loadResized.
     */
    public void loadRounded(String url, ImageView source, int rad) {
        // RoundedCorners takes its radius in pixels, so a caller working in dp must convert first.
        requestManager.load(url)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(rad)))
                .apply(requestOptions)
                .into(source);
    }

    public void loadResized(String url, ImageView source, int rad, int width, int height) {
        // override fixes the decode size, so override(200, 100) asks Glide for a 200 by 100 pixel
        // image whatever size the view measures.
        requestManager.load(url)
                .override(width, height)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(rad)))
                .apply(requestOptions)
                .into(source);
    }


}
