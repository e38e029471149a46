package com.beldavio.android_app.ui.contacts

import androidx.navigation.NavController
import app.contacts2.PhoneableContact

/** Opens [contact]'s screen, as a department's member rows do (OpenContactAction3). */
fun openContactDetails(navController: NavController, contact: PhoneableContact) =
    OpenContactAction3(navController)(contact)
