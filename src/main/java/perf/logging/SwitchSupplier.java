/*
 * Holds an integer kind and uses it in c() to choose which static holder's e.get() result is cast
 * and which accessor's value is returned. Cases 3 and 5 share x4_2 but call different accessors.
 * Kind 0, or any value without its own case, takes the default branch.
 */
package perf.logging;

import huntgroups.GaldeRiaUser;

import com.google.android.gms.internal.measurement.E4_2;
import com.google.android.gms.internal.measurement.H4_2;
import com.google.android.gms.internal.measurement.Q4_2;
import com.google.android.gms.internal.measurement.S5_2;
import com.google.android.gms.internal.measurement.T4_2;
import com.google.android.gms.internal.measurement.V5_2;
import com.google.android.gms.internal.measurement.s5_2;
import com.google.android.gms.internal.measurement.t5_2;
import com.google.android.gms.internal.measurement.w4_2;
import com.google.android.gms.internal.measurement.x4_2;
import com.google.android.gms.internal.measurement.y5_2;
import com.google.android.gms.internal.measurement.z5_2;

import java.util.List;

import l6.C_2;
import l6.K_2;

/** Supplies the measurement flag value selected by {@code kind}. */
public class SwitchSupplier implements K_2 {

    public final int kind;
    /**
     * PerfLogger's constructor reads and writes this field only while holding the
     * SwitchSupplier.class lock, storing a kind-0 instance.
     */
    public static SwitchSupplier instance;

    /**
     * kind is final, so each instance always returns from the same branch of c().
     */
    public SwitchSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object c() {
        // The cases are not in numeric order; kinds 2 through 7 each have their own case, and the
        // default branch handles everything else.
        switch (kind) {
            default:
                List list = C_2.a;
                return (((y5_2) z5_2.e.get()).g());
            case 2:
                List list2 = C_2.a;
                return (((V5_2) S5_2.e.get()).b());
            case 4:
                List list3 = C_2.a;
                return (((s5_2) t5_2.e.get()).d());
            case 3:
                List list4 = C_2.a;
                return (((w4_2) x4_2.e.get()).a());
            case 6:
                List list5 = C_2.a;
                return (((T4_2) Q4_2.e.get()).a());
            case 7:
                List list6 = C_2.a;
                return (((H4_2) E4_2.e.get()).a());
            case 5:
                List list7 = C_2.a;
                return (((w4_2) x4_2.e.get()).M());

        }
    }

    public void place(float x, float y, GaldeRiaUser participant) {
        throw null;
    }

}
