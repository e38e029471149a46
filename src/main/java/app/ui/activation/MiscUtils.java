/*
 * Static helpers of three sorts. Coroutine plumbing creates and intercepts continuations, wraps
 * executors as dispatchers, and routes uncaught coroutine exceptions to platform handlers and then
 * to the thread's handler. Host handling uses canonicalizeHost, which parses IPv6 text through
 * parseIpv6 and reprints it in compressed form, or validates and lowercases any other name.
 * Numeric helpers compute progression bounds, draw random ints in a range and convert a long to a
 * double. No method depends on another having been called first.
 */
package app.ui.activation;

import collectionbuilders.MapAccumulator;
import collectionbuilders.SetAccumulator;
import coroutinehandlers.PlatformExceptionHandlers;
import coroutineimpl.BaseContinuation;
import coroutineimpl.ContextContinuation;
import coroutinestart.RestrictedStartContinuation;
import coroutinestart.StartContinuation;
import coroutinesupport.DispatchingExecutor;
import coroutinesupport.ExceptionHandler;
import coroutinesupport.ExecutorDispatcher;
import coroutinesupport.RootJob;
import app.injection.FilledCloseIconHelper;
import hostutil.HostUtil;
import storage.Cache;
import strings.StringMatching;
import strings.StringSearch;

import java.net.IDN;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed;
import okio.Buffer;

public class MiscUtils {
    public static Cache cache;

    public static RootJob createEmptyContext() {
        return new RootJob(null);
    }

    /**
     * Calls build() on the backing map before reading its size, then returns the shared
     * SetAccumulator.EMPTY when that size is zero or less, and the argument itself otherwise.
     */
    public static SetAccumulator checkCancelled(SetAccumulator context) {
        MapAccumulator backing = context.backing;
        backing.build();
        return backing.size <= 0 ? SetAccumulator.EMPTY : context;
    }

    /**
     * A function that is itself a BaseContinuation makes its own continuation through create. Any
     * other function is wrapped: RestrictedStartContinuation is chosen only when the completion's
     * context is the empty context instance, and StartContinuation otherwise.
     */
    public static Continuation createCoroutine(Object obj, Continuation completion, Function2 function2) {
        Intrinsics.checkNotNullParameter(function2, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        if (function2 instanceof BaseContinuation) {
            return ((BaseContinuation) function2).create(obj, completion);
        }
        CoroutineContext context = completion.getContext();
        return context == EmptyCoroutineContext.INSTANCE ? new RestrictedStartContinuation(obj, completion, function2) : new StartContinuation(completion, context, function2, obj);
    }

    /**
     * Parses the IPv6 text from pos (inclusive) to limit (exclusive) into 16 bytes, returning null
     * for malformed input. written counts bytes filled, compressAt records where a "::" sat, and
     * groupStart marks where the current group begins. Example: "1::2" puts group 1 in bytes 0 to
     * 1, leaves bytes 2 to 3 for the "::", writes group 2 at bytes 4 to 5, then moves it to the
     * end.
     */
    public static final InetAddress parseIpv6(String str, int pos, int limit) {
        try {
            byte[] address = new byte[16];
            int written = 0;
            int compressAt = -1;
            int groupStart = -1;
            while (pos < limit) {
                // All eight groups are already filled, so any further text means too many groups.
                if (written == 16) {
                    return null;
                }
                int afterColons = pos + 2;
                if (afterColons <= limit && StringMatching.startsWithAt(pos, str, "::", false)) {
                    // A second "::" is rejected.
                    if (compressAt != -1) {
                        return null;
                    }
                    // "::" must stand for at least one zero group, so two bytes are skipped and
                    // left zero before compressAt is recorded.
                    written += 2;
                    // A trailing "::" ends the input with nothing left to parse.
                    if (afterColons == limit) {
                        compressAt = written;
                        break;
                    }
                    compressAt = written;
                    groupStart = afterColons;
                } else {
                    // Every group but the first must be preceded by a single colon; a dot instead
                    // means the group just read began an embedded IPv4 address.
                    if (written != 0) {
                        if (!StringMatching.startsWithAt(pos, str, ":", false)) {
                            if (StringMatching.startsWithAt(pos, str, ".", false)) {
                                // An embedded IPv4 address replaces the last group
                                int addressOffset;
                                // Parsing restarts at groupStart, so the digits already read as
                                // hex are read again as decimal, and the four bytes go over the
                                // last group written.
                                int addressStart = addressOffset = written - 2;
                                int digitEnd;
                                for (; groupStart < limit; groupStart = digitEnd) {
                                    if (addressOffset == 16) {
                                        return null;
                                    }
                                    // Each octet after the first must be preceded by a dot.
                                    if (addressOffset != addressStart) {
                                        if (str.charAt(groupStart) != '.') {
                                            return null;
                                        }
                                        groupStart++;
                                    }
                                    int octet = 0;
                                    for (digitEnd = groupStart; digitEnd < limit; digitEnd++) {
                                        char charAt = str.charAt(digitEnd);
                                        if (Intrinsics.compare(charAt, 48) < 0 || Intrinsics.compare(charAt, 57) > 0) {
                                            break;
                                        }
                                        // A leading zero followed by more digits is refused: "0"
                                        // is accepted but "01" returns null.
                                        if (octet == 0 && groupStart != digitEnd) {
                                            return null;
                                        }
                                        octet = octet * 10 + charAt - 48;
                                        // An octet over 255 fails as soon as the digit that pushes
                                        // it over is added, as with "256".
                                        if (octet > 255) {
                                            return null;
                                        }
                                    }
                                    // An empty octet, as in "1..2", fails here.
                                    if (digitEnd - groupStart == 0) {
                                        return null;
                                    }
                                    address[addressOffset] = (byte) octet;
                                    addressOffset++;
                                }
                                // Exactly four octets must have been read, which lands two bytes
                                // past written because the last group was already counted. Fewer
                                // octets, or text that is neither a colon nor a dot, falls through
                                // to return null.
                                if (addressOffset == written + 2) {
                                    written += 2;
                                    break;
                                }
                            }
                            return null;
                        }
                        pos++;
                    }
                    groupStart = pos;
                }
                pos = groupStart;
                int group = 0;
                for (; pos < limit; pos++) {
                    int digit = HostUtil.parseHexDigit(str.charAt(pos));
                    if (digit == -1) {
                        break;
                    }
                    group = (group << 4) + digit;
                }
                int groupLength = pos - groupStart;
                // A group needs one to four hex digits; "12345" or an empty group returns null.
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                // Groups are stored big-endian: 0xabcd becomes byte 0xab, then byte 0xcd.
                int lowByte = written + 1;
                address[written] = (byte) (group >>> 8 & 0xff);
                written += 2;
                address[lowByte] = (byte) (group & 0xff);
            }
            // Fewer than 16 bytes is valid only with a "::": the bytes after compressAt move to
            // the end and the gap is zeroed. For "1::2", written is 6 and compressAt is 4, so
            // bytes 4 to 5 move to 14 to 15 and bytes 4 to 13 are cleared.
            if (written != 16) {
                if (compressAt == -1) {
                    return null;
                }
                int moved = written - compressAt;
                System.arraycopy(address, compressAt, address, 16 - moved, moved);
                Arrays.fill(address, compressAt, 16 - written + compressAt, (byte) 0);
            }
            return InetAddress.getByAddress(address);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a new ExecutorDispatcher around the given executor.
     */
    public static final ExecutorDispatcher asCoroutineDispatcher(Executor executor) {
        if (executor instanceof DispatchingExecutor) {
            DispatchingExecutor dispatchingExecutor = (DispatchingExecutor) executor;
        }
        return new ExecutorDispatcher(executor);
    }

    /**
     * Finds the last value that a progression from start by step reaches without passing end.
     * Remainders are shifted to be non-negative so that negative numbers work. Example: start 1,
     * end 10, step 4 gives remainders 2 and 1, a difference of 1, so the result is 9 (1, 5, 9).
     */
    public static final int getProgressionLastElement(int start, int end, int step) {
        if (step > 0) {
            // If start is already at or past end, end comes back unchanged.
            if (start < end) {
                int endMod = end % step;
                int endRem = endMod < 0 ? endMod + step : endMod;
                int startMod = start % step;
                int diff = (endRem - (startMod < 0 ? startMod + step : startMod)) % step;
                end -= diff < 0 ? diff + step : diff;
            }
        } else {
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            // The mirror case for a negative step: start 10, end 1, step -4 gives remainders 2 and
            // 1, so end moves up by 1 to 2 (10, 6, 2).
            if (start > end) {
                int negatedStep = -step;
                int startMod = start % negatedStep;
                int startRem = startMod < 0 ? startMod + negatedStep : startMod;
                int endMod = end % negatedStep;
                int diff = (startRem - (endMod < 0 ? endMod + negatedStep : endMod)) % negatedStep;
                end += diff < 0 ? diff + negatedStep : diff;
            }
        }
        return end;
    }

    /**
     * Offers the exception to each registered platform handler in turn. Unless a handler signals
     * ExceptionSuccessfullyProcessed, the exception is then reported to the current thread's
     * uncaught exception handler, with a diagnostic of the context attached as suppressed.
     */
    public static final void handleUncaughtException(CoroutineContext context, Throwable exception) {
        for (ExceptionHandler handler : PlatformExceptionHandlers.handlers) {
            try {
                if (false) {
                    throw (ExceptionSuccessfullyProcessed) null;
                }
                handler.handleException(context, exception);
            } catch (ExceptionSuccessfullyProcessed processed) {
                // ExceptionSuccessfullyProcessed stops all further handling, including the final
                // report.
                return;
            } catch (Throwable handlerError) {
                Throwable reported;
                // A handler that rethrows the original exception passes it on as is; any other
                // failure is wrapped, with the original added as suppressed. Either way it is
                // reported to the thread's handler, and the loop moves on to the next handler.
                if (exception == handlerError) {
                    reported = exception;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                    FilledCloseIconHelper.addSuppressed(reported, exception);
                }
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, reported);
            }
        }
        // Attaching the diagnostic is best effort; a failure there must not stop the report below.
        try {
            FilledCloseIconHelper.addSuppressed(exception, new DiagnosticCoroutineContextException(context));
        } catch (Throwable unused) {
        }
        Thread currentThread2 = Thread.currentThread();
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, exception);
    }

    /**
     * A continuation that is not a ContextContinuation comes back unchanged. A ContextContinuation
     * is wrapped by its context's interceptor, or stands for itself when the context has none.
     */
    public static Continuation intercept(Continuation interceptContinuation) {
        Intrinsics.checkNotNullParameter(interceptContinuation, "<this>");
        ContextContinuation contextContinuation;
        if (interceptContinuation instanceof ContextContinuation) {
            contextContinuation = (ContextContinuation) interceptContinuation;
        } else {
            contextContinuation = null;
        }
        if (contextContinuation != null) {
            interceptContinuation = contextContinuation.intercepted;
            // Intercept once and cache the result
            if (interceptContinuation == null) {
                ContinuationInterceptor interceptor = contextContinuation.getContext().get(ContinuationInterceptor.Key);
                if (interceptor != null) {
                    interceptContinuation = interceptor.interceptContinuation(contextContinuation);
                } else {
                    interceptContinuation = contextContinuation;
                }
                contextContinuation.intercepted = interceptContinuation;
            }
        }
        return interceptContinuation;
    }

    /**
     * Draws a uniform int from an inclusive range using Random.Default. nextInt(from, until)
     * excludes until, so the upper bound is raised by one. When last is Integer.MAX_VALUE that
     * would overflow, so the lower bound is lowered instead and one is added back. Example:
     * 5..Integer.MAX_VALUE draws from 4 until MAX_VALUE and adds 1.
     */
    public static final int nextIntIn(Random.Default random, IntRange range) {
        Intrinsics.checkNotNullParameter(random, "<this>");
        // An empty range, such as 5..4, throws.
        if (range.isEmpty()) {
            throw new IllegalArgumentException("Cannot get random in empty range: " + range);
        }
        int first = range.getFirst();
        int last = range.getLast();
        int result;
        if (last < Integer.MAX_VALUE) {
            last++;
            result = Random.Default.nextInt(first, last);
        } else if (first > Integer.MIN_VALUE) {
            first--;
            result = Random.Default.nextInt(first, last) + 1;
        } else {
            // Only the full int range reaches this branch, where every int value is allowed.
            result = Random.Default.nextInt();
        }
        return result;
    }

    /**
     * Rethrows virtual machine errors, ThreadDeath and linkage errors; any other throwable returns
     * normally and is left to the caller.
     */
    public static void throwIfFatal(Throwable th) {
        if (th instanceof VirtualMachineError) {
            throw ((VirtualMachineError) th);
        } else if (th instanceof ThreadDeath) {
            throw ((ThreadDeath) th);
        } else if (th instanceof LinkageError) {
            throw ((LinkageError) th);
        }
    }

    /**
     * Returns a normalized host, or null when the input is not a valid host. Text containing a
     * colon is treated as an IPv6 literal and reprinted in compressed form; other text is
     * converted to ASCII with IDN and lowercased.
     */
    public static final String canonicalizeHost(String str) {
        InetAddress parseIpv6;
        Intrinsics.checkNotNullParameter(str, "<this>");
        int i = 0;
        if (StringSearch.contains(str, ":", false)) {
            // Brackets are stripped only when present at both ends; "[::1" is parsed with its
            // bracket and so fails.
            if (StringMatching.startsWith(str, "[", false) && StringMatching.endsWith(str, "]", false)) {
                parseIpv6 = parseIpv6(str, 1, str.length() - 1);
            } else {
                parseIpv6 = parseIpv6(str, 0, str.length());
            }
            if (parseIpv6 == null) {
                return null;
            }
            byte[] address = parseIpv6.getAddress();
            int runStart = 0;
            int longestRunLength = 0;
            if (address.length == 16) {
                // Find the longest run of zero groups to compress as "::"
                int longestRunOffset = -1;
                // Looks for the longest run of zero groups, counting only runs of two groups or
                // more. On a tie the first run wins because the comparison is strict. Example:
                // 2001:db8:0:0:1:0:0:1 has two runs of 4 bytes and compresses the first, giving
                // 2001:db8::1:0:0:1.
                while (runStart < address.length) {
                    int runEnd = runStart;
                    while (runEnd < 16 && address[runEnd] == 0 && address[runEnd + 1] == 0) {
                        runEnd += 2;
                    }
                    int runLength = runEnd - runStart;
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunOffset = runStart;
                        longestRunLength = runLength;
                    }
                    // Skips past the non-zero group that ended the run.
                    runStart = runEnd + 2;
                }
                // Each group is written in hex without leading zeros, with a colon before every
                // group except the first. The compressed run writes one colon, and the next
                // group's own colon completes the pair.
                Buffer buffer = new Buffer();
                while (i < address.length) {
                    if (i == longestRunOffset) {
                        buffer.writeByte(58);
                        i += longestRunLength;
                        // When the run reaches the end there is no following group, so the second
                        // colon is written here; an all-zero address prints as "::".
                        if (i == 16) {
                            buffer.writeByte(58);
                        }
                    } else {
                        if (i > 0) {
                            buffer.writeByte(58);
                        }
                        byte[] emptyBytes = HostUtil.EMPTY_BYTE_ARRAY;
                        buffer.writeHexadecimalUnsignedLong(((address[i] & 255) << 8) | (address[i + 1] & 255));
                        i += 2;
                    }
                }
                return buffer.readUtf8();
            } else if (address.length == 4) {
                return parseIpv6.getHostAddress();
            } else {
                throw new AssertionError("Invalid IPv6 address: '" + str + "'");
            }
        } else {
            // IDN.toASCII throws IllegalArgumentException for a name it rejects, and the catch
            // below turns that into null.
            try {
                String ascii = IDN.toASCII(str);
                Intrinsics.checkNotNullExpressionValue(ascii, "toASCII(host)");
                // Lowercasing with Locale.US keeps the result the same whatever the device's
                // default locale.
                Locale locale = Locale.US;
                Intrinsics.checkNotNullExpressionValue(locale, "US");
                String lowerCase = ascii.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                // An empty name is not a host.
                if (lowerCase.length() == 0) {
                    return null;
                }
                int length = lowerCase.length();
                while (i < length) {
                    char charAt = lowerCase.charAt(i);
                    // Control characters, non-ASCII characters and the listed separators, such as
                    // space, slash, colon and brackets, make the name invalid.
                    if (Intrinsics.compare((int) charAt, 31) <= 0 || Intrinsics.compare((int) charAt, 127) >= 0 || StringSearch.indexOf(" #%/:?@[\\]", charAt, 0, false, 6) != -1) {
                        return null;
                    }
                    i++;
                }
                return lowerCase;
            } catch (IllegalArgumentException unused) {
                return null;
            }
        }
    }

    /**
     * Converts the long as an unsigned 64-bit value: the high 53 bits and the low 11 bits each
     * convert to double exactly, then are recombined. Example: -1 gives (2^53 - 1) * 2048 + 2047,
     * about 1.8446744073709552E19.
     */
    public static final double toUnitDouble(long value) {
        return (((double) (value >>> 11)) * 2048) + ((double) (value & 2047));
    }

    // Rethrows checked exceptions from getByAddress() without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
