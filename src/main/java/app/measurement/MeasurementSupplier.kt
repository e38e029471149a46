/*
 * Supplies one value chosen by the integer type fixed at construction. c gives types 5 through 10
 * their own holder, and any other type falls to a default holder. For the chosen holder it reads
 * the current object through e.get(), casts it to the expected type and returns the result of one
 * call on it. a calls k on the object it receives, and d takes no action.
 */
package app.measurement

import X4.j_2
import X4.l_2
import com.google.android.gms.internal.measurement.A5_2
import com.google.android.gms.internal.measurement.D5_2
import com.google.android.gms.internal.measurement.E4_2
import com.google.android.gms.internal.measurement.H4_2
import com.google.android.gms.internal.measurement.U4_2
import com.google.android.gms.internal.measurement.V4_2
import com.google.android.gms.internal.measurement.W4_2
import com.google.android.gms.internal.measurement.Z4_2
import com.google.android.gms.internal.measurement.i5_2
import com.google.android.gms.internal.measurement.l5_2
import com.google.android.gms.internal.measurement.w4_2
import com.google.android.gms.internal.measurement.x4_2
import l6.C_2
import l6.K_2

internal final class MeasurementSupplier(private val type: Int) : j_2, K_2 {

    override fun a(user: l_2) {
        user.k()
    }

    override fun c(): Any? {
        when (type) {
            6 -> {
                val flags = C_2.a
                return (x4_2.e.get() as w4_2).O()
            }

            7 -> {
                val flags = C_2.a
                // Only this branch converts its result to Int before returning it.
                return (x4_2.e.get() as w4_2).W().toInt()
            }

            8 -> {
                val flags = C_2.a
                return (V4_2.e.get() as U4_2).e()
            }

            9 -> {
                val flags = C_2.a
                return (W4_2.e.get() as Z4_2).a()
            }

            5 -> {
                val flags = C_2.a
                return (i5_2.e.get() as l5_2).a()
            }

            10 -> {
                val flags = C_2.a
                return (A5_2.e.get() as D5_2).c()
            }

            else -> {
                val flags = C_2.a
                return (E4_2.e.get() as H4_2).b()
            }
        }
    }

    override fun d(user: l_2) {
    }
}
