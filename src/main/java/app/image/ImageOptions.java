package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.g_2;

import g2.m_2;

import p2.f_2;

import w1.h_2;

import z1.j_2;

/**
 * Every override only calls the superclass and casts the result, so chained calls keep the
 * ImageOptions type. Each cast holds only while the superclass returns this object or an object of
 * the same runtime class; anything else throws ClassCastException at the call site.
 */
public final class ImageOptions extends f_2 {
   @Override
   public ImageOptions clone() {
      // This relies on super.clone() keeping the runtime class, or the cast fails.
      return (ImageOptions) super.clone();
   }

   @Override
   public ImageOptions h(@NonNull Class<?> resourceClass) {
      return (ImageOptions) super.h(resourceClass);
   }

   @Override
   public ImageOptions i(@NonNull j_2 strategy) {
      return (ImageOptions) super.i(strategy);
   }

   @Override
   public ImageOptions k(@NonNull m_2 transformation) {
      return (ImageOptions) super.k(transformation);
   }

   @NonNull
   @Override
   public ImageOptions S() {
      return (ImageOptions) super.S();
   }

   @NonNull
   @Override
   public ImageOptions T() {
      return (ImageOptions) super.T();
   }

   @NonNull
   @Override
   public ImageOptions U() {
      return (ImageOptions) super.U();
   }

   @NonNull
   @Override
   public ImageOptions V() {
      return (ImageOptions) super.V();
   }

   @NonNull
   @Override
   public ImageOptions Y(int width, int height) {
      return (ImageOptions) super.Y(width, height);
   }

   @NonNull
   @Override
   public ImageOptions a0(int resourceId) {
      return (ImageOptions) super.a0(resourceId);
   }

   @NonNull
   @Override
   public ImageOptions b0(@Nullable Drawable drawable) {
      return (ImageOptions) super.b0(drawable);
   }

   @NonNull
   @Override
   public ImageOptions c0(@NonNull g_2 priority) {
      return (ImageOptions) super.c0(priority);
   }

   @NonNull
   @Override
   public <Y> ImageOptions h0(@NonNull w1.d_2<Y> option, @NonNull Y value) {
      return (ImageOptions) super.h0(option, value);
   }

   @NonNull
   @Override
   public ImageOptions i0(@NonNull w1.c_2 signature) {
      return (ImageOptions) super.i0(signature);
   }

   @NonNull
   @Override
   public ImageOptions j0(float sizeMultiplier) {
      return (ImageOptions) super.j0(sizeMultiplier);
   }

   @NonNull
   @Override
   public ImageOptions k0(boolean skipMemoryCache) {
      return (ImageOptions) super.k0(skipMemoryCache);
   }

   @NonNull
   @Override
   public ImageOptions l0(int timeout) {
      return (ImageOptions) super.l0(timeout);
   }

   @NonNull
   @Override
   public ImageOptions o0(@NonNull h_2<Bitmap> transformation) {
      return (ImageOptions) super.o0(transformation);
   }

   @NonNull
   @Override
   public ImageOptions q0(boolean isCacheable) {
      return (ImageOptions) super.q0(isCacheable);
   }

   /**
    * ImageRequestManager.A wraps foreign options with this method, so its result must stay an
    * ImageOptions.
    */
   @NonNull
   @Override
   public ImageOptions b(@NonNull p2.a_2<?> options) {
      return (ImageOptions) super.b(options);
   }

   @NonNull
   @Override
   public ImageOptions c() {
      return (ImageOptions) super.c();
   }

   @NonNull
   @Override
   public ImageOptions f() {
      return (ImageOptions) super.f();
   }
}
