package app.contacts2

import app.galderia.GaldeRia

/**
 * The hunt group screen's state: the hunt group and its members. The defaults give the empty
 * state shown until the group loads.
 */
data class GaldeRiaUiModel(
    val galdeRia: GaldeRia? = null,
    val users: List<PhoneableContact> = emptyList()
)
