package app.transfer

import app.prefs.TransferType
import com.beldavio.android_app.R

/** The name a transfer type is shown by in the call settings. */
val TransferType.titleRes: Int
    get() = when (this) {
        TransferType.ATTENDED -> R.string.transfer_consultative
        TransferType.UNATTENDED -> R.string.transfer_blind
    }
