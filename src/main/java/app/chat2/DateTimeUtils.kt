/*
 * Turns dates into chat labels and measures elapsed time. Today and yesterday become resource
 * strings or a time, and older dates become a formatted date. Day checks compare the calendar year
 * and day-of-year in the default time zone, except isSameDay, which uses UTC. The extension
 * functions at the end forward to elapsedSince.
 */
package app.chat2

import android.content.Context
import com.beldavio.android_app.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateTimeUtils {
    /**
     * Built on first use and then shared, so the default locale and time zone at that moment stay
     * fixed for later calls.
     */
    val localTimeFormat: DateFormat by lazy {
        SimpleDateFormat("HH:mm", Locale.getDefault()).apply { timeZone = TimeZone.getDefault() }
    }

    fun formatDayLabel(context: Context, date: Instant?): String {
        val messageDate = date?.let { Date.from(it) } ?: return ""
        val calendarMessage = Calendar.getInstance().apply { time = messageDate }
        val today = Calendar.getInstance()
        // The year is compared too because day-of-year alone repeats every year.
        if (calendarMessage[Calendar.YEAR] == today[Calendar.YEAR] && calendarMessage[Calendar.DAY_OF_YEAR] == today[Calendar.DAY_OF_YEAR]) {
            return context.getString(R.string.today)
        }
        // Subtracting one day rolls over month and year boundaries, so on 1 January this gives day
        // 365 or 366 of the previous year.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        val calendarMessage2 = Calendar.getInstance().apply { time = messageDate }
        return if (calendarMessage2[Calendar.YEAR] == yesterday[Calendar.YEAR] && calendarMessage2[Calendar.DAY_OF_YEAR] == yesterday[Calendar.DAY_OF_YEAR]) {
            context.getString(R.string.yesterday)
        } else {
            // Older dates show the day, the full month name and a four-digit year.
            SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(messageDate)
        }
    }

    /**
     * Unlike formatDayLabel, today shows the HH:mm time, and older dates show only the day and
     * short month, with no year.
     */
    fun formatDateLabel(context: Context, date: Date?): String {
        val localDateFormat = SimpleDateFormat("d MMM", Locale.getDefault())
        return when {
            date == null -> ""
            isToday(date) -> localTimeFormat.format(date)
            isYesterday(date) -> context.getString(R.string.yesterday)
            else -> localDateFormat.format(date)
        }
    }

    private fun isYesterday(date: Date): Boolean {
        val calendar = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        val calendarMessage = Calendar.getInstance().apply { time = date }
        return calendarMessage[Calendar.YEAR] == calendar[Calendar.YEAR] &&
            calendarMessage[Calendar.DAY_OF_YEAR] == calendar[Calendar.DAY_OF_YEAR]
    }

    private fun isToday(date: Date): Boolean {
        val today = Calendar.getInstance()
        val calendarMessage = Calendar.getInstance().apply { time = date }
        return calendarMessage[Calendar.YEAR] == today[Calendar.YEAR] &&
            calendarMessage[Calendar.DAY_OF_YEAR] == today[Calendar.DAY_OF_YEAR]
    }

    /**
     * TimeUnit.convert truncates, so 90,000 ms in MINUTES gives 1. A timestamp in the future gives
     * a negative result.
     */
    fun elapsedSince(timestamp: Long, granularity: TimeUnit): Int {
        val currentTimestamp = System.currentTimeMillis()
        val timeDiff = currentTimestamp - timestamp

        return granularity.convert(timeDiff, TimeUnit.MILLISECONDS).toInt()
    }

    /**
     * Both elapsedSince(Instant) and elapsedSinceInstant reduce the instant to epoch milliseconds
     * and then use the Long version.
     */
    fun elapsedSince(timestamp: Instant, granularity: TimeUnit): Int = elapsedSince(timestamp.toEpochMilli(), granularity)

    fun elapsedSinceInstant(timestamp: Instant, granularity: TimeUnit): Int = elapsedSince(timestamp, granularity)

    /**
     * Days are split at UTC midnight, so two instants on the same local day can still compare as
     * different.
     */
    fun isSameDay(date1: Instant, date2: Instant): Boolean {
        val zonedDate1 = date1.atZone(ZoneOffset.UTC)
        val zonedDate2 = date2.atZone(ZoneOffset.UTC)
        return zonedDate1.year == zonedDate2.year && zonedDate1.dayOfYear == zonedDate2.dayOfYear
    }
}

/** [DateTimeUtils.elapsedSince] of this instant. */
fun Instant.elapsedSinceInstant(granularity: TimeUnit): Int = DateTimeUtils.elapsedSince(this, granularity)

/** [DateTimeUtils.elapsedSince] of this epoch-millisecond time. */
fun Long.elapsedSince(granularity: TimeUnit): Int = DateTimeUtils.elapsedSince(this, granularity)
