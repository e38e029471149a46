package com.beldavio.android_app.ui.settings

/** The name SettingsViewModelFactory builds the device reset screen's model by. */
typealias AppSettingsViewModel = DeviceResetViewModel
