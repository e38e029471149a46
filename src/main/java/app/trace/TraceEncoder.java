/*
 * Converts a Firebase Performance Trace into an n_2 message. toProto sets the name, takes v from
 * L's d, and takes w from L measured against M. It then adds every counter, every subtrace encoded
 * by a new TraceEncoder, all attributes, and the trace's perf sessions. r() is called on the
 * builder before each static write into builder.e.
 */
package app.trace;

import com.google.firebase.perf.metrics.Trace;

import h8.l_2;
import h8.n_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TraceEncoder {
    public final Trace trace;

    public TraceEncoder(Trace trace) {
        this.trace = trace;
    }

    public final n_2 toProto() {
        n_2.a_2 builder = n_2.W();
        builder.x(trace.n);
        builder.v(this.trace.L.d);
        Trace traceToEncode = this.trace;
        builder.w(traceToEncode.L.b(traceToEncode.M));

        // Each counter is read once here, so an increment made during encoding may not be
        // included.
        for (NamedCounter namedCounter : this.trace.p.values()) {
            String name = namedCounter.name;
            long value = namedCounter.count.get();
            builder.u(value, name);
        }

        Iterator<Trace> subtraces = this.trace.t.iterator();
        // Subtraces are encoded recursively, so nesting in the message follows nesting of the
        // traces; with no subtraces, nothing is added.
        if (subtraces.hasNext()) {
            do {
                builder.t(new TraceEncoder(subtraces.next()).toProto());
            } while (subtraces.hasNext());
        }

        Map map = this.trace.getAttributes();
        builder.r();
        n_2.H(builder.e).putAll(map);

        Trace owner = this.trace;
        List<d8.a_2> unmodifiableList;
        // The session list is copied while r's lock is held, so sessions added meanwhile cannot
        // disturb the iteration.
        synchronized (owner.r) {
            ArrayList<d8.a_2> sessions = new ArrayList<>();
            Iterator sessionIterator = owner.r.iterator();

            while (sessionIterator.hasNext()) {
                d8.a_2 session = (d8.a_2) sessionIterator.next();
                // skip sessions that are no longer present
                if (session != null) {
                    sessions.add(session);
                }
            }

            unmodifiableList = Collections.unmodifiableList(sessions);
        }

        l_2[] perfSessions = d8.a_2.b(unmodifiableList);
        // The sessions field is set only when d8.a_2.b returns an array.
        if (perfSessions != null) {
            List asList = Arrays.asList(perfSessions);
            builder.r();
            n_2.J(builder.e, asList);
        }

        return builder.o();
    }
}
