package app.images

import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** Glide's request manager for this fragment, tied to its lifecycle. */
val Fragment.requestManager: RequestManager
    get() = Glide.with(this)
