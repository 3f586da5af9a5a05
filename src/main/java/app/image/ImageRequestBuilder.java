/*
 * Extends Glide's request builder so each chained call returns ImageRequestBuilder rather than the
 * base type, and a chain begun by ImageRequestManager keeps the app's type through load, options,
 * listener and into. Instances come only from ImageRequestManager.as, because the constructor is
 * package-private. Each override forwards to the base method and casts the result. The base
 * returns this builder or a clone of it, a clone keeps its runtime class, and so the casts hold.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Transformation;

public class ImageRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> {
   ImageRequestBuilder(@NonNull com.bumptech.glide.Glide glide, RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
      // Glide, the owning manager, the result class to decode into and a context go straight to
      // the base builder; the manager ties the request to its lifecycle.
      super(glide, requestManager, transcodeClass, context);
   }

   @NonNull
   @Override
   public ImageRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> listener) {
      // Adds a listener alongside any already set, whereas listener replaces all of them.
      return (ImageRequestBuilder<TranscodeType>) super.addListener(listener);
   }

   @Override
   @NonNull
   @CheckResult

   public ImageRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
      // The given options are merged into this builder's, and the later call wins where both set
      // the same field.
      return (ImageRequestBuilder<TranscodeType>) super.apply(requestOptions);
   }

   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> centerInside() {
      // Scales the image down, keeping its aspect ratio, until it fits wholly inside the target;
      // an image that already fits keeps its size.
      return (ImageRequestBuilder<TranscodeType>) super.centerInside();
   }

   @Override
   @NonNull
   public ImageRequestBuilder<TranscodeType> clone() {
      return (ImageRequestBuilder<TranscodeType>) super.clone();
   }


   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
      return (ImageRequestBuilder<TranscodeType>) super.decode(resourceClass);
   }

   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
      return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
   }

   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy transformation) {
      return (ImageRequestBuilder<TranscodeType>) super.downsample(transformation);
   }

   @Override
   @NonNull
   public ImageRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
      // Replaces any listeners added before with this one; null clears them.
      return (ImageRequestBuilder<TranscodeType>) super.listener(requestListener);
   }

   @Override
   @NonNull
   public ImageRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
      // Glide's base load(Drawable) also turns off disk caching for this request.
      return (ImageRequestBuilder<TranscodeType>) super.load(drawable);
   }

   @Override
   @NonNull
   public ImageRequestBuilder<TranscodeType> load(@Nullable Object model) {
      return (ImageRequestBuilder<TranscodeType>) super.load(model);
   }

   @Override
   @NonNull
   public ImageRequestBuilder<TranscodeType> load(@Nullable String string) {
      return (ImageRequestBuilder<TranscodeType>) super.load(string);
   }

   @NonNull
   @Override
   @CheckResult
   public ImageRequestBuilder<TranscodeType> optionalCenterInside() {
      // The optional variants apply the transform only where a transformation is registered for
      // the decoded type, and skip it rather than fail otherwise.
      return (ImageRequestBuilder<TranscodeType>) super.optionalCenterInside();
   }

   @NonNull
   @Override
   @CheckResult
   public ImageRequestBuilder<TranscodeType> optionalCircleCrop() {
      return (ImageRequestBuilder<TranscodeType>) super.optionalCircleCrop();
   }

   @NonNull
   @Override
   @CheckResult
   public ImageRequestBuilder<TranscodeType> optionalFitCenter() {
      return (ImageRequestBuilder<TranscodeType>) super.optionalFitCenter();
   }

   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> override(int width, int height) {
      return (ImageRequestBuilder<TranscodeType>) super.override(width, height);
   }

   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
      return (ImageRequestBuilder<TranscodeType>) super.placeholder(resourceId);
   }

   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
      return (ImageRequestBuilder<TranscodeType>) super.placeholder(drawable);
   }

   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
      return (ImageRequestBuilder<TranscodeType>) super.priority(priority);
   }

   @Override
   @NonNull
   @CheckResult
   public <Y> ImageRequestBuilder<TranscodeType> set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
      // Sets a typed decoding option, such as a format or downsampling setting, for this request
      // only.
      return (ImageRequestBuilder<TranscodeType>) super.set(option, value);
   }

   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key signature) {
      // The signature becomes part of the cache key, so changing it makes a cached result for the
      // same model miss and load again.
      return (ImageRequestBuilder<TranscodeType>) super.signature(signature);
   }

   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
      // The target size is multiplied by this value, which lies between 0 and 1, so 0.5 on a 400
      // by 200 view loads a 200 by 100 image.
      return (ImageRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
   }

   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
      return (ImageRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
   }

   @NonNull
   @Override
   @CheckResult
   public ImageRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
      return (ImageRequestBuilder<TranscodeType>) super.transform(transformation);
   }

   @NonNull
   @Override
   @CheckResult
   public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean isCacheable) {
      return (ImageRequestBuilder<TranscodeType>) super.useAnimationPool(isCacheable);
   }
}
