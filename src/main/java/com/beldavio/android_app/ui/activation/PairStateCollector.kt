/*
 * Turns each combined ActionStates emission into UI changes on ActivateDeviceFragment. Every
 * emission first toggles between the progress indicator and the activation content, then checks
 * the pair, login and member states independently, so one emission can both show a snackbar and
 * navigate. An Error shows a long snackbar whose text is the server's errorMessage when present
 * and otherwise depends on the exception type; a Success opens onboarding, except a member result
 * that is not activated, which instead fills the view model's deviceList. The collector
 * dereferences the fragment's binding on every emission, so it must only be collected while the
 * view exists.
 */
package com.beldavio.android_app.ui.activation

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import app.resource.Resource
import app.chat2.Logger2 as Logger
import app.ui.activation.ActionStates
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException
import java.io.IOException

class PairStateCollector(
    private val activateDeviceFragment: ActivateDeviceFragment
) : FlowCollector<ActionStates> {

    override suspend fun emit(actionStates: ActionStates) {

        // Exactly one of progress indicator and content is visible: loading shows the indicator
        // and hides the content, otherwise the reverse.
        val hasLoadingState = actionStates.hasLoadingState()
        activateDeviceFragment.binding!!.progressIndicator.setVisibility(
            if (hasLoadingState) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
        activateDeviceFragment.binding!!.activationScreen.setVisibility(
            if (hasLoadingState) {
                View.GONE
            } else {
                View.VISIBLE
            }
        )

        // pairing errors

        actionStates.pairState.let { pairState ->

            if (pairState is Resource.Error) {

                Logger.d(
                    tag = "ActivateDeviceFragment",
                    message = "pairError=${pairState.exception}"
                )

                // errorMessage wins; otherwise any HttpException maps to request_forbidden
                // whatever its status code, and every other exception maps to request_error.
                Snackbar.make(
                    activateDeviceFragment.binding!!.root,
                    pairState.errorMessage ?:
                    if (pairState.exception is HttpException) {
                        activateDeviceFragment.getString(R.string.request_forbidden)
                    } else {
                        activateDeviceFragment.getString(R.string.request_error)
                    },
                    Snackbar.LENGTH_LONG
                ).show()
            }

            if (pairState is Resource.Success) {

                // openOnboarding ignores the call if the fragment is no longer added.
                activateDeviceFragment.openOnboarding()
            }
        }

        // login errors

        actionStates.loginState.let { loginState ->

            if (loginState is Resource.Error) {

                Logger.d(
                    tag = "ActivateDeviceFragment",
                    message = "loginError=${loginState.exception}"
                )

                // Every line of the text shows (the support address comes last).
                Snackbar.make(
                    activateDeviceFragment.binding!!.root,
                    loginState.errorMessage ?:
                    when (loginState.exception) {
                        is HttpException -> loginState.exception.run {
                            // Integer division picks out the 5xx range: 503 / 100 = 5 gives
                            // server_error_info, while 404 / 100 = 4 gives support_mail formatted
                            // with support_address.
                            if (code().div(100) == 5) {
                                activateDeviceFragment.getString(R.string.server_error_info)
                            } else {
                                activateDeviceFragment.getString(
                                    R.string.support_mail,
                                    activateDeviceFragment.getString(R.string.support_address)
                                )
                            }
                        }

                        is IOException -> {
                            // Retrofit's HttpException is not an IOException, so this branch only
                            // sees transport failures such as no connection or a timeout.
                            activateDeviceFragment.getString(
                                R.string.cant_contact_server_info,
                                activateDeviceFragment.getString(R.string.support_address)
                            )
                        }

                        else -> {
                            // Any other exception type falls back to the generic message.
                            activateDeviceFragment.getString(R.string.generic_error)
                        }
                    },
                    Snackbar.LENGTH_LONG
                ).setTextMaxLines(Int.MAX_VALUE).show()
            }

            if (loginState is Resource.Success) {

                activateDeviceFragment.openOnboarding()
            }
        }

        // member state

        actionStates.memberState.let { memberState ->

            if (memberState is Resource.Error) {

                // Uses the same message mapping as the login branch: errorMessage first, then 5xx,
                // other HTTP codes, IOException and anything else.
                Logger.d(
                    tag = "ActivateDeviceFragment",
                    message = "loginError=${memberState.exception}"
                )

                // Every line of the text shows (the support address comes last).
                Snackbar.make(
                    activateDeviceFragment.binding!!.root,
                    memberState.errorMessage ?:
                    when (memberState.exception) {
                        is HttpException -> memberState.exception.run {
                            if (code().div(100) == 5) {
                                activateDeviceFragment.getString(R.string.server_error_info)
                            } else {
                                activateDeviceFragment.getString(
                                    R.string.support_mail,
                                    activateDeviceFragment.getString(R.string.support_address)
                                )
                            }
                        }

                        is IOException -> {
                            activateDeviceFragment.getString(
                                R.string.cant_contact_server_info,
                                activateDeviceFragment.getString(R.string.support_address)
                            )
                        }

                        else -> activateDeviceFragment.getString(R.string.generic_error)
                    },
                    Snackbar.LENGTH_LONG
                ).setTextMaxLines(Int.MAX_VALUE).show()
            }

            if (memberState is Resource.Success) {

                // The result is destructured by position: first the activation flag, then the
                // member data.
                val (isActivated, member) = memberState.result

                if (isActivated) {

                    activateDeviceFragment.openOnboarding()

                } else {

                    activateDeviceFragment.viewModel.run {
                        // When the device is not activated the user stays on this screen and the
                        // member data is written to deviceList.
                        deviceList.value = member
                    }
                }
            }
        }
    }
}
