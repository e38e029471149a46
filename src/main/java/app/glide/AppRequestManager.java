package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request manager extension.
 */
public final class AppRequestManager extends RequestManager {
    @Override
    public final void setRequestOptions(RequestOptions requestOptions) {
        // Options of any other type are copied into a new AppRequestOptions, so
        // super.setRequestOptions only ever receives AppRequestOptions.
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().applyOptions(requestOptions));
        }
    }

    @Override
    public final RequestBuilder as(Class resourceClass) {
        // Every builder this manager creates through as is an AppRequestBuilder, which is why the
        // cast in asDrawable holds.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    public final AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder) as(Drawable.class);
    }

    @Override
    public final RequestBuilder asBitmap() {
        return (AppRequestBuilder) super.asBitmap();
    }

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
