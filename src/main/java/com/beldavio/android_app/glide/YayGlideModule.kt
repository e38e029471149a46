/*
 * Extends Glide's AppGlideModule and overrides none of its defaults.
 */
package com.beldavio.android_app.glide

import com.bumptech.glide.module.AppGlideModule

class YayGlideModule : AppGlideModule()
