package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.g_2;
import com.bumptech.glide.k_2;

import g2.m_2;

import p2.e_2;

import w1.h_2;

/**
 * Every override delegates to the superclass and narrows the return type, so a chain started from
 * ImageRequestManager keeps this type to the end. A cast fails with ClassCastException if the
 * superclass ever returns a builder of another class.
 */
public class ImageRequestBuilder<TranscodeType> extends com.bumptech.glide.j_2<TranscodeType> {
   /**
    * Package-private: only code in app.image, such as ImageRequestManager.m, can create one.
    */
   ImageRequestBuilder(@NonNull com.bumptech.glide.c_2 glide, k_2 requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
      super(glide, requestManager, transcodeClass, context);
   }

   @NonNull
   @Override
   public ImageRequestBuilder<TranscodeType> r0(@Nullable e_2<TranscodeType> listener) {
      return (ImageRequestBuilder<TranscodeType>) super.r0(listener);
   }

   @Override
   @NonNull
   @CheckResult

   public ImageRequestBuilder<TranscodeType> b(@NonNull p2.a_2<?> requestOptions) {
      return (ImageRequestBuilder<TranscodeType>) super.b(requestOptions);
   }

   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> e() {
      return (ImageRequestBuilder<TranscodeType>) super.e();
   }

   /**
    * The cast holds only while super.clone() keeps the runtime class of this builder.
    */
   @Override
   @NonNull
   public ImageRequestBuilder<TranscodeType> clone() {
      return (ImageRequestBuilder<TranscodeType>) super.clone();
   }


   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> h(@NonNull Class<?> resourceClass) {
      return (ImageRequestBuilder<TranscodeType>) super.h(resourceClass);
   }

   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> i(@NonNull z1.j_2 strategy) {
      return (ImageRequestBuilder<TranscodeType>) super.i(strategy);
   }

   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> k(@NonNull m_2 transformation) {
      return (ImageRequestBuilder<TranscodeType>) super.k(transformation);
   }

   @Override
   @NonNull
   public ImageRequestBuilder<TranscodeType> G0(@Nullable e_2<TranscodeType> requestListener) {
      return (ImageRequestBuilder<TranscodeType>) super.G0(requestListener);
   }

   @Override
   @NonNull
   public ImageRequestBuilder<TranscodeType> H0(@Nullable Drawable drawable) {
      return (ImageRequestBuilder<TranscodeType>) super.H0(drawable);
   }

   @Override
   @NonNull
   public ImageRequestBuilder<TranscodeType> I0(@Nullable Object model) {
      return (ImageRequestBuilder<TranscodeType>) super.I0(model);
   }

   @Override
   @NonNull
   public ImageRequestBuilder<TranscodeType> J0(@Nullable String string) {
      return (ImageRequestBuilder<TranscodeType>) super.J0(string);
   }

   @NonNull
   @Override
   @CheckResult
   public ImageRequestBuilder<TranscodeType> T() {
      return (ImageRequestBuilder<TranscodeType>) super.T();
   }

   @NonNull
   @Override
   @CheckResult
   public ImageRequestBuilder<TranscodeType> U() {
      return (ImageRequestBuilder<TranscodeType>) super.U();
   }

   @NonNull
   @Override
   @CheckResult
   public ImageRequestBuilder<TranscodeType> V() {
      return (ImageRequestBuilder<TranscodeType>) super.V();
   }

   /**
    * Width and height go straight to the superclass without checks here; callers such as
    * ImageLoader.loadResized pass them through as given.
    */
   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> Y(int width, int height) {
      return (ImageRequestBuilder<TranscodeType>) super.Y(width, height);
   }

   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> a0(@DrawableRes int resourceId) {
      return (ImageRequestBuilder<TranscodeType>) super.a0(resourceId);
   }

   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> b0(@Nullable Drawable drawable) {
      return (ImageRequestBuilder<TranscodeType>) super.b0(drawable);
   }

   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> c0(@NonNull g_2 priority) {
      return (ImageRequestBuilder<TranscodeType>) super.c0(priority);
   }

   @Override
   @NonNull
   @CheckResult
   public <Y> ImageRequestBuilder<TranscodeType> h0(@NonNull w1.d_2<Y> option, @NonNull Y value) {
      return (ImageRequestBuilder<TranscodeType>) super.h0(option, value);
   }

   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> i0(@NonNull w1.c_2 signature) {
      return (ImageRequestBuilder<TranscodeType>) super.i0(signature);
   }

   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> j0(float sizeMultiplier) {
      return (ImageRequestBuilder<TranscodeType>) super.j0(sizeMultiplier);
   }

   @Override
   @NonNull
   @CheckResult
   public ImageRequestBuilder<TranscodeType> k0(boolean skipMemoryCache) {
      return (ImageRequestBuilder<TranscodeType>) super.k0(skipMemoryCache);
   }

   @NonNull
   @Override
   @CheckResult
   public ImageRequestBuilder<TranscodeType> o0(@NonNull h_2<Bitmap> transformation) {
      return (ImageRequestBuilder<TranscodeType>) super.o0(transformation);
   }

   @NonNull
   @Override
   @CheckResult
   public ImageRequestBuilder<TranscodeType> q0(boolean isCacheable) {
      return (ImageRequestBuilder<TranscodeType>) super.q0(isCacheable);
   }
}
