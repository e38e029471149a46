package com.beldavio.android_app.glide

import Y4.a_2

/**
 * Declares no members; all behaviour comes from the superclass.
 */
class YayGlideModule : a_2()
