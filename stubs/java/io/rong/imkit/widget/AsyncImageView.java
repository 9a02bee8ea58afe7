// Stand-in for RongCloud IMKit's io.rong.imkit.widget.AsyncImageView: an avatar loaded from a URL
// (through Glide).
package io.rong.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AsyncImageView extends ImageView {
    private Uri avatar;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(Uri uri) {
        if (uri != null && uri.equals(avatar)) {
            return;
        }
        avatar = uri;
        if (uri == null || uri.toString().isEmpty()) {
            setImageDrawable(null);
        } else {
            Glide.with(getContext().getApplicationContext()).load(uri).into(this);
        }
    }

    public Uri getAvatar() {
        return avatar;
    }
}
