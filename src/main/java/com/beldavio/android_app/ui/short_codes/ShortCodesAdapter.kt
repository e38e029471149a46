/*
 * Binds a list of short-code records to rows that show the code and a readable description of the
 * feature it triggers. Row taps are reported back through a listener. The owner assigns shortCodes
 * and then signals the change. onCreateViewHolder inflates a row, onBindViewHolder fills it from
 * the list, and each holder's click handler reads that same list at tap time to pass on the tapped
 * code.
 */
package com.beldavio.android_app.ui.short_codes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.beldavio.android_app.R
import app.ui.binding.ListItemShortCodeBinding
import app.data.users.ShortCodeDto

class ShortCodesAdapter(private val context: Context, private val clickListener: ShortCodeClickListener)
    : RecyclerView.Adapter<ShortCodesAdapter.ShortCodesViewHolder>() {
    /**
     * The owner replaces this list as a whole, and the adapter does not notify itself, so the
     * caller must signal the change after assigning it.
     */
    var shortCodes : List<ShortCodeDto> = emptyList()

    override fun getItemCount() = shortCodes.size

    override fun onBindViewHolder(holder: ShortCodesViewHolder, position: Int) {
        val shortCode = shortCodes[position]
        val binding = holder.binding
        binding.code.text = shortCode.shortCode

        // Description based on feature type
        binding.description.text = when (shortCode.featureValueOr("feature", null)?.lowercase()) {
            "record" -> context.getString(R.string.short_code_feature_record)
            "pickup" -> context.getString(R.string.short_code_feature_pickup)
            "barge" -> context.getString(R.string.short_code_feature_barge)
            "listen" -> context.getString(R.string.short_code_feature_listen)
            "togglequeueavailable" -> context.getString(R.string.short_code_feature_togglequeueavailable)
            "globalpickup" -> context.getString(R.string.short_code_feature_globalpickup)
            "parkretrieve" -> {
                val slot = shortCode.featureValueOr("slot", "")
                context.getString(R.string.short_code_feature_parkretrieve, slot)
            }
            "playsound" -> {
                // If no sound name is found, the description uses the localized unknown text
                // instead.
                val soundName = shortCode.featureValueOr("sound_name", null) ?: context.getString(R.string.unknown)
                context.getString(R.string.short_code_feature_playsound, soundName)
            }
            "togglerecording" -> context.getString(R.string.short_code_feature_togglerecording)
            "whisper" -> context.getString(R.string.short_code_feature_whisper)
            "setcallerid" -> {
                val number = shortCode.featureValueOr("number", null)?.let { phoneNumber ->
                    val phoneUtil = PhoneNumberUtil.getInstance()
                    try {
                        // Parsing with region "ZZ" gives libphonenumber no default country, so
                        // only numbers that start with a plus sign and a country code parse.
                        // National formatting then drops the country code from the result.
                        val formatted = phoneUtil.format(phoneUtil.parse(phoneNumber, "ZZ"), PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
                        formatted
                    } catch (e: NumberParseException) {
                        // Input that cannot be parsed is shown as stored, not replaced with the
                        // unknown-number text.
                        phoneNumber
                    }
                } ?: context.getString(R.string.number_unknown)
                val name = shortCode.featureValueOr("display_name", null)
                // A display name wins over the number. The formatted number, the raw number or the
                // unknown-number text is shown only when no name is present.
                context.getString(R.string.short_code_feature_setcallerid, name ?: number)
            }
            "assigncallroute" -> context.getString(R.string.short_code_feature_assigncallroute)
            else -> context.getString(R.string.short_code_feature_unknown)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ShortCodesViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.list_item_short_code, parent, false)
        val binding = ListItemShortCodeBinding.bind(itemView)
        return ShortCodesViewHolder(binding)
    }

    interface ShortCodeClickListener {
        fun onShortCodeClick(view: View, shortCode : String)
    }

    inner class ShortCodesViewHolder(val binding: ListItemShortCodeBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                // A holder that is being removed or is not yet laid out has no adapter position,
                // and indexing shortCodes with NO_POSITION would throw.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                // The code is looked up in the current list at tap time rather than captured at
                // bind time.
                clickListener.onShortCodeClick(binding.root, shortCodes[position].shortCode)
            }
        }
    }
}
