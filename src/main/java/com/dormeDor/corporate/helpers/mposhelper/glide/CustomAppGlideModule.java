package com.dormedor.corporate.helpers.mposhelper.glide;

import android.content.Context;

import b2.f_2;

import com.bumptech.glide.d_2;

import n2.a_2;

public class CustomAppGlideModule extends a_2 {
    @Override
    public void b(Context context, d_2 builder) {
        // 500 * 1024 * 1024 evaluates to 524,288,000, which still fits in an int.
        builder.b(new f_2(context, 500 * 1024 * 1024));
    }
}
