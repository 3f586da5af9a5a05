package app.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.k_2;
import com.dormedor.corporate.generic.R;

import g2.z_2;

import p2.e_2;
import p2.f_2;

import q2.i_2;

import z1.j_2;
import z1.q_2;

public class ImageLoader {

    private k_2 requestManager;
    private f_2 requestOptions;

    public ImageLoader(Context context) {
        // Built once per loader, and every load method below goes through this one instance, so
        // the value passed here applies to all of them.
        requestManager = com.bumptech.glide.c_2.t(context).l(f_2.w0(300000));
        // Shared by every load method, and always chained last, after any per-call options.
        requestOptions = f_2.u0(j_2.a);
    }

    public void clear(ImageView source) {
        requestManager.p(source);
    }

    public void loadDrawableCentered(Drawable drawable, ImageView source) {
        requestManager.u(drawable).b(f_2.s0()).b(requestOptions).E0(source);
    }

    public void loadWithLogo(String url, ImageView source) {
        requestManager.v(url).a0(R.drawable.logo)
                .b(f_2.s0()).b(requestOptions).E0(source);
    }


    public void loadDrawable(Drawable drawable, ImageView source) {
        requestManager.u(drawable).b(requestOptions).E0(source);
    }

    public void loadUrl(String url, ImageView source) {
        requestManager.v(url).b(requestOptions).E0(source);
    }

    /**
     * progress must be non-null; its visibility is changed before the request is built.
     */
    public void loadWithProgress(String url, ImageView source, ProgressBar progress) {
        progress.setVisibility(View.VISIBLE);
        // The bar is shown before the request starts, and each of the two callbacks below hides it
        // again, so either outcome leaves it gone.
        requestManager.v(url).b(requestOptions).G0(new e_2<Drawable>() {
            @Override
            public boolean a(@Nullable q_2 e, Object model, i_2<Drawable> target, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean b(Drawable resource, Object model, i_2<Drawable> target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }
        }).E0(source);

    }

    public void loadWithProgressDrawable(String url, ImageView source, androidx.swiperefreshlayout.widget.b_2 drawable) {
        requestManager.v(url).b(requestOptions).b0(drawable).E0(source);
    }

    /**
     * Suppresses the lint warning for a call chain whose return value is not used.
     */
    @SuppressLint("CheckResult")
    public void loadWithListener(String url, ImageView source, e_2<Drawable> listener) {
        requestManager.v(url).b(requestOptions).G0(listener).E0(source);
    }

    public void loadWithAppIcon(String url, ImageView source) {
        requestManager.v(url)
                .a0(R.drawable.app_icon)
                .b(f_2.s0())
                .b(requestOptions)
                .E0(source);
    }

    /**
     * rad is passed to z_2 unchanged; the request carries no explicit size, unlike loadResized.
     */
    public void loadRounded(String url, ImageView source, int rad) {
        requestManager.v(url)
                .e()
                .b(f_2.r0(new z_2(rad)))
                .b(requestOptions)
                .E0(source);
    }

    /**
     * Width and height are set first, then the same chain as loadRounded follows with rad passed
     * through unchanged.
     */
    public void loadResized(String url, ImageView source, int rad, int width, int height) {
        requestManager.v(url)
                .Y(width, height)
                .e()
                .b(f_2.r0(new z_2(rad)))
                .b(requestOptions)
                .E0(source);
    }


}
