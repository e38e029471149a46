package app.animation2

import H0.c_2
import H0.g_2
import app.animation2.m0_2
import app.animation2.o0_2
import q1.f_2
import q1.h_2

internal object VisibilityThresholds {
    @JvmField
    val thresholds: Map<m0_2<*, *>, Float>

    /**
     * Reading these static fields forces their classes to initialise before the map is built.
     */
    init {
        h_2.c
        g_2.d
        c_2.e
        f_2.c
        thresholds = mapOf(
            o0_2.b_4 to 1.0f,
            o0_2.h_3 to 1.0f,
            o0_2.g_4 to 1.0f,
            o0_2.a_5 to 0.01f,
            o0_2.i_3 to 0.5f,
            o0_2.e_4 to 0.5f,
            o0_2.f_4 to 0.5f,
            o0_2.c_4 to 0.1f,
            o0_2.d_4 to 0.1f
        )
    }
}
