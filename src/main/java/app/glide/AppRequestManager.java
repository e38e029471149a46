package app.glide;

import X4.j_2;
import X4.q_2;

import a5.g_2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Glide request manager extension.
 */
public final class AppRequestManager extends RequestManager {
    @Override
    public final void q(g_2 requestOptions) {
        // Options of any other type are copied into a new AppRequestOptions, so super.q only ever
        // receives AppRequestOptions.
        if (requestOptions instanceof AppRequestOptions) {
            super.q(requestOptions);
        } else {
            super.q(new AppRequestOptions().applyOptions(requestOptions));
        }
    }

    @Override
    public final RequestBuilder l(Class resourceClass) {
        // Every builder this manager creates through l is an AppRequestBuilder, which is why the
        // cast in asDrawable holds.
        return new AppRequestBuilder<>(d, this, resourceClass, e);
    }

    public final RequestBuilder asDrawable() {
        return (AppRequestBuilder) l(Drawable.class);
    }

    @Override
    public final RequestBuilder m() {
        return (AppRequestBuilder) super.m();
    }

    public AppRequestManager(Glide glide, j_2 lifecycle, q_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
