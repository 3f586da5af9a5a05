/*
 * Makes a RequestOptions subclass whose overridden chain methods return ImageOptions, so a chain
 * started on an ImageOptions keeps that type to the end. Each override only calls the base method
 * and casts its result. The base methods return either the same instance or a clone, and a clone
 * keeps its runtime class, so the cast holds. ImageRequestManager stores its default options as
 * this type.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class ImageOptions extends RequestOptions {
   @Override
   public ImageOptions clone() {
      // Object cloning copies the runtime class, so a copy of an ImageOptions is again an
      // ImageOptions.
      return (ImageOptions) super.clone();
   }

   @Override
   public ImageOptions decode(@NonNull Class<?> resourceClass) {
      return (ImageOptions) super.decode(resourceClass);
   }

   @Override
   public ImageOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
      return (ImageOptions) super.diskCacheStrategy(strategy);
   }

   @Override
   public ImageOptions downsample(@NonNull DownsampleStrategy transformation) {
      return (ImageOptions) super.downsample(transformation);
   }

   @NonNull
   @Override
   public ImageOptions optionalCenterCrop() {
      return (ImageOptions) super.optionalCenterCrop();
   }

   @NonNull
   @Override
   public ImageOptions optionalCenterInside() {
      return (ImageOptions) super.optionalCenterInside();
   }

   @NonNull
   @Override
   public ImageOptions optionalCircleCrop() {
      return (ImageOptions) super.optionalCircleCrop();
   }

   @NonNull
   @Override
   public ImageOptions optionalFitCenter() {
      return (ImageOptions) super.optionalFitCenter();
   }

   @NonNull
   @Override
   public ImageOptions override(int width, int height) {
      // Width and height are the pixel size to decode to, used in place of the target's measured
      // size.
      return (ImageOptions) super.override(width, height);
   }

   @NonNull
   @Override
   public ImageOptions placeholder(int resourceId) {
      return (ImageOptions) super.placeholder(resourceId);
   }

   @NonNull
   @Override
   public ImageOptions placeholder(@Nullable Drawable drawable) {
      return (ImageOptions) super.placeholder(drawable);
   }

   @NonNull
   @Override
   public ImageOptions priority(@NonNull Priority priority) {
      return (ImageOptions) super.priority(priority);
   }

   @NonNull
   @Override
   public <Y> ImageOptions set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
      return (ImageOptions) super.set(option, value);
   }

   @NonNull
   @Override
   public ImageOptions signature(@NonNull com.bumptech.glide.load.Key signature) {
      return (ImageOptions) super.signature(signature);
   }

   @NonNull
   @Override
   public ImageOptions sizeMultiplier(float sizeMultiplier) {
      return (ImageOptions) super.sizeMultiplier(sizeMultiplier);
   }

   @NonNull
   @Override
   public ImageOptions skipMemoryCache(boolean skipMemoryCache) {
      // true makes loads bypass the in-memory cache; disk caching is still set by
      // diskCacheStrategy.
      return (ImageOptions) super.skipMemoryCache(skipMemoryCache);
   }

   @NonNull
   @Override
   public ImageOptions timeout(int timeout) {
      // The timeout is in milliseconds, like the 300000 passed to timeoutOf in ImageLoader.
      return (ImageOptions) super.timeout(timeout);
   }

   @NonNull
   @Override
   public ImageOptions transform(@NonNull Transformation<Bitmap> transformation) {
      return (ImageOptions) super.transform(transformation);
   }

   @NonNull
   @Override
   public ImageOptions useAnimationPool(boolean isCacheable) {
      return (ImageOptions) super.useAnimationPool(isCacheable);
   }

   @NonNull
   @Override
   public ImageOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
      // Merges the fields set in the given options into this instance, and the given values win
      // where both set the same field; the result is still an ImageOptions.
      return (ImageOptions) super.apply(options);
   }

   @NonNull
   @Override
   public ImageOptions autoClone() {
      // After this call, each further change works on a clone rather than mutating this instance,
      // so a shared instance is left as it was.
      return (ImageOptions) super.autoClone();
   }

   @NonNull
   @Override
   public ImageOptions circleCrop() {
      return (ImageOptions) super.circleCrop();
   }
}
