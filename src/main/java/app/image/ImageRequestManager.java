/*
 * Subclasses Glide's request manager so it hands out ImageRequestBuilder chains and keeps its
 * default options as ImageOptions. as() is where builders are created. asBitmap, asDrawable and
 * both load methods reach as() through the base class, which is why their casts hold.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {
   public ImageRequestManager(@NonNull com.bumptech.glide.Glide glide, Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
      super(glide, lifecycle, treeNode, context);
   }

   @SuppressWarnings("unchecked")
   @Override
   protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
      // Options that are already ImageOptions are stored as given. Any other RequestOptions is
      // copied onto a fresh ImageOptions, so a plain timeoutOf(300000) is kept as an ImageOptions
      // with that same timeout.
      if (requestOptions instanceof ImageOptions) {
         super.setRequestOptions(requestOptions);
      } else {
         super.setRequestOptions(new ImageOptions().apply(requestOptions));
      }
   }


   @NonNull
   @Override
   public synchronized ImageRequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
      return (ImageRequestManager) super.applyDefaultRequestOptions(requestOptions);
   }

   @NonNull
   @Override
   public <ResourceType> ImageRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
      // Each new builder reuses this manager's glide and context fields from the base class.
      return new ImageRequestBuilder<>(glide, this, resourceClass, context);
   }

   @NonNull
   @Override
   public ImageRequestBuilder<Bitmap> asBitmap() {
      return (ImageRequestBuilder<Bitmap>) super.asBitmap();
   }

   @NonNull
   @Override
   public ImageRequestBuilder<Drawable> asDrawable() {
      return (ImageRequestBuilder<Drawable>) super.asDrawable();
   }

   @NonNull
   @Override
   public ImageRequestBuilder<Drawable> load(@Nullable Drawable model) {
      return (ImageRequestBuilder<Drawable>) super.load(model);
   }

   @NonNull
   @Override
   public ImageRequestBuilder<Drawable> load(@Nullable String model) {
      return (ImageRequestBuilder<Drawable>) super.load(model);
   }
}
