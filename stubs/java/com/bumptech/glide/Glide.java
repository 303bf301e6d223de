// Stand-in for the Glide image loader: Glide.with(context).load(url).into(imageView).
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
