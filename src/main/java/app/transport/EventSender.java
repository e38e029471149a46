/*
 * Sends an event through the transport pipeline. send checks its four configured parts and bundles
 * them with the event into a SendRequest. It then builds an InternalEvent carrying wall and uptime
 * timestamps, the transport name, the event code and the payload turned into bytes by the
 * transformer. That event goes to the runtime's EventScheduler along with the context that
 * withPriority returns for the event's priority.
 */
package app.transport;

import java.util.HashMap;

import app.callbacks.SwitchCallback;
import app.events.AbstractEvent;
import app.events.Encoding;
import app.events.Event;
import app.events.Priority;
import app.events.ScheduleCallback;
import app.events.Transformer;
import app.events.Transport;
import app.scheduling.EventScheduler;

public final class EventSender<T> implements Transport<T> {
    public final Encoding encoding;
    public final ViewModelFactory runtime;
    public final Transformer<T, byte[]> transformer;
    public final ByteTransformer transportContext;
    public final String transportName;

    public EventSender(ByteTransformer transportContext, String transportName, Encoding encoding, Transformer<T, byte[]> transformer, ViewModelFactory runtime) {
        this.transportContext = transportContext;
        this.transportName = transportName;
        this.encoding = encoding;
        this.transformer = transformer;
        this.runtime = runtime;
    }

    @Override // Transport
    public final void send(Event event, ScheduleCallback callback) {
        // Each null check throws NullPointerException before any work is done, so a misconfigured
        // sender fails on its first send, not at construction.
        ByteTransformer byteTransformer = this.transportContext;
        if (byteTransformer == null) {
            throw new NullPointerException("Null transportContext");
        }
        String name = this.transportName;
        if (name == null) {
            throw new NullPointerException("Null transportName");
        }
        Transformer<T, byte[]> eventTransformer = this.transformer;
        if (eventTransformer == null) {
            throw new NullPointerException("Null transformer");
        }
        Encoding eventEncoding = this.encoding;
        if (eventEncoding == null) {
            throw new NullPointerException("Null encoding");
        }
        SendRequest request = new SendRequest(byteTransformer, name, event, eventTransformer, eventEncoding);
        // runtime is declared as a ViewModelFactory; anything other than a TransportRuntime fails
        // here with ClassCastException.
        TransportRuntime transportRuntime = (TransportRuntime) this.runtime;
        AbstractEvent<?> requestEvent = request.event;
        Priority priority = requestEvent.getPriority();
        // The scheduler gets the context that withPriority returns for this event's priority, so
        // scheduling follows each event's priority.
        Account context = request.transportContext.withPriority(priority);
        InternalEvent.Builder builder = new InternalEvent.Builder();
        builder.metadata = new HashMap();
        builder.eventMillis = transportRuntime.wallClock.getTime();
        builder.uptimeMillis = transportRuntime.uptimeClock.getTime();
        String requestName = request.transportName;
        if (requestName == null) {
            throw new NullPointerException("Null transportName");
        }
        builder.transportName = requestName;
        Encoding requestEncoding = request.encoding;
        Object rawPayload = requestEvent.getPayload();
        // The raw payload goes through the transformer unchecked; a result that is not a byte[]
        // throws ClassCastException.
        byte[] payload = (byte[]) ((Transformer) request.transformer).apply(rawPayload);
        builder.setEncodedPayload(new EncodedPayload(requestEncoding, payload));
        builder.code = requestEvent.getCode();
        InternalEvent internalEvent = builder.build();
        EventScheduler scheduler = transportRuntime.eventStore;
        scheduler.schedule(callback, internalEvent, context);
    }

    @Override // Transport
    public final void send(Event event) {
        // The one-argument form supplies a SwitchCallback built with 13 as the callback.
        send(event, new SwitchCallback(13));
    }
}
