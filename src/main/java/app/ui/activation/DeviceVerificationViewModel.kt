package app.ui.activation

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import activation.coroutines.ActivationRepository
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat2.Logger2
import app.data.users2.UserAccount
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.beldavio.android_app.R
import com.beldavio.android_app.activation.AppVerifyService
import app.resource.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.Locale

class DeviceVerificationViewModel(
    val appContext: Application,
    val activationRepository: ActivationRepository
) : ViewModel() {

    companion object {
        /**
         * A verification code is sent only when it has exactly this many characters.
         */
        private const val MAX_PHONE_LENGTH = 6
        private const val TAG = "DeviceVerificationViewModel"
    }

    val repositoryStatus = activationRepository.stepStateAlias

    /**
     * An empty default-locale country falls back to "GB" so a region is always present.
     */
    val countryCode = MutableStateFlow(Locale.getDefault().country.let {
        when (it) {
            "" -> "GB"
            else -> it
        }
    })

    /** A [StateFlow] of the currently entered country code. */
    val countryCodeState: StateFlow<String> = countryCode.asStateFlow()

    val phoneNumberInput = MutableStateFlow(TextFieldValue(""))

    /** A [StateFlow] of the currently entered phone number. */
    val phoneNumberInputState: StateFlow<TextFieldValue> = phoneNumberInput.asStateFlow()

    /** The E.164 form of the currently entered [phoneNumberInputState], or null if it is not a possible number. */
    val canonicalNumberFlow = combine(countryCode, phoneNumberInput) { iso, input ->
        with(PhoneNumberUtil.getInstance()) {
            // libphonenumber returns 0 for an unknown region, so the number will not come out as
            // possible.
            val countryCode = getCountryCodeForRegion(iso)
            val countryCodePart = countryCode.toString()
            // Strips everything but digits, e.g. "07700 900-123" becomes "07700900123".
            val nationalPart = input.text.replace("\\D".toRegex(), "")
            // With "GB" (code 44) and "7700900123" this builds "+447700900123".
            val present = String.format(Locale.US, "+%s%s", countryCodePart, nationalPart)
            if (!present.isBlank()) {
                try {
                    // The leading "+" means the region is only a fallback for parsing.
                    val parsed = parse(present, this@DeviceVerificationViewModel.countryCode.value)
                    if (isPossibleNumberWithReason(parsed) == PhoneNumberUtil.ValidationResult.IS_POSSIBLE) {
                        format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164)
                    } else null
                } catch (e: NumberParseException) {
                    // Unparseable input becomes null instead of failing the combined flow.
                    null
                }
            } else null
        }
    }

    /** A [MutableStateFlow] of the currently entered verification code */
    val phoneNumberText = MutableStateFlow(TextFieldValue(""))

    /** A [StateFlow] of the currently entered verification code */
    val phoneNumberTextState: StateFlow<TextFieldValue> = phoneNumberText.asStateFlow()

    /**
     * The number of characters a complete code in [phoneNumberText] has.
     */
    val phoneNumberLength: Int = MAX_PHONE_LENGTH

    /**
     * State of the repository's resend flow, starting at 30
     */
    val verificationStatus = activationRepository.resendCountdownSuspend()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(0), 30)

    /**
     * Starts [AppVerifyService] with the entered code once it
     * has [phoneNumberLength] characters.
     */
    fun sendVerifyMessage() {
        val phoneNumber = phoneNumberText.value.text
        // Shorter or longer input is ignored and no service is started.
        if (phoneNumber.length == phoneNumberLength) {
            with(
                Intent(
                    appContext,
                    AppVerifyService::class.java
                ).apply {
                    action =
                        AppVerifyService.ACTION_VERIFY

                    putExtra(AppVerifyService.EXTRA_MESSAGE, phoneNumber)
                }
            ) {
                // The extra carries the code exactly as typed.
                appContext.startService(this)
            }
        }
    }

    val deviceList = mutableStateOf(emptyList<UserAccount>())

    /**
     * A [StateFlow] used to process requests to pair a device.
     *
     * @see ActivationRepository.pairDevice
     */
    val pairDeviceState = MutableStateFlow<Resource<Unit, UserAccount>>(Resource.Idle)

    /**
     * A [StateFlow] of the connect action's state
     */
    val connectState = MutableStateFlow<Resource<Unit, Unit>>(Resource.Idle)

    /**
     * A [StateFlow] used to process member and Google SSO login requests.
     */
    val memberLoginState = MutableStateFlow<MemberLoginState>(Resource.Idle)

    /**
     * Started eagerly so that value stays current without collectors; the login and pairing
     * functions read it as a guard.
     */
    val actionStates = combine(
        pairDeviceState,
        connectState,
        memberLoginState
    ) { pair, connect, member ->
        ActionStates(
            pairState = pair,
            loginState = connect,
            memberState = member
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        ActionStates()
    )

    /**
     * The MSAL client application, once it has been created
     */
    val createdApplication = MutableStateFlow<IMultipleAccountPublicClientApplication?>(null)

    /**
     * Creation finishes asynchronously, so createdApplication stays null until onCreated runs; on
     * error it stays null and is only logged.
     */
    init {
        // Create the MSAL client application and keep it in createdApplication
        PublicClientApplication.createMultipleAccountPublicClientApplication(
            appContext,
            R.raw.adauth_config,
            object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
                override fun onCreated(application: IMultipleAccountPublicClientApplication) {
                    createdApplication.value = application
                }

                override fun onError(exception: MsalException) {
                    Logger2.log(Log.ERROR, TAG, "createApp.onError(): $exception")
                }
            })
    }

    /** Pairs this device with the pair code scanned from a signed-in device's QR code. */
    fun pairDevice(pairCode: String) {
        viewModelScope.launch { PairDeviceSuspend(this@DeviceVerificationViewModel, pairCode) }
    }

    /** Signs in with the ID token of a Google account. */
    fun performGoogleSsoLogin(idToken: String, context: Context) {
        viewModelScope.launch { PerformGoogleSsoLoginSuspend(this@DeviceVerificationViewModel, idToken, context) }
    }
}
