package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.k_2;

import m2.h_2;
import m2.m_2;

import p2.f_2;

public class ImageRequestManager extends k_2 {
   public ImageRequestManager(@NonNull com.bumptech.glide.c_2 glide, h_2 lifecycle, @NonNull m_2 treeNode, @NonNull Context context) {
      super(glide, lifecycle, treeNode, context);
   }

   /**
    * Options reaching the superclass are always ImageOptions: foreign options are copied into a
    * new ImageOptions first.
    */
   @SuppressWarnings("unchecked")
   @Override
   protected void A(@NonNull f_2 requestOptions) {
      if (requestOptions instanceof ImageOptions) {
         super.A(requestOptions);
      } else {
         super.A(new ImageOptions().b(requestOptions));
      }
   }


   @NonNull
   @Override
   public synchronized ImageRequestManager l(@NonNull f_2 requestOptions) {
      return (ImageRequestManager) super.l(requestOptions);
   }

   /**
    * The casts in n, o, u and v hold only if the builders they return are created here.
    */
   @NonNull
   @Override
   public <ResourceType> ImageRequestBuilder<ResourceType> m(@NonNull Class<ResourceType> resourceClass) {
      return new ImageRequestBuilder<>(g, this, resourceClass, h);
   }

   @NonNull
   @Override
   public ImageRequestBuilder<Bitmap> n() {
      return (ImageRequestBuilder<Bitmap>) super.n();
   }

   @NonNull
   @Override
   public ImageRequestBuilder<Drawable> o() {
      return (ImageRequestBuilder<Drawable>) super.o();
   }

   @NonNull
   @Override
   public ImageRequestBuilder<Drawable> u(@Nullable Drawable model) {
      return (ImageRequestBuilder<Drawable>) super.u(model);
   }

   @NonNull
   @Override
   public ImageRequestBuilder<Drawable> v(@Nullable String model) {
      return (ImageRequestBuilder<Drawable>) super.v(model);
   }
}
