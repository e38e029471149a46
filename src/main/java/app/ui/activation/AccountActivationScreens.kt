/*
 * Holds composable content for the activation flow. The label lambdas each render one localized
 * string in a Text. The private blocks pass fixed sample numbers, country maps and no-op callbacks
 * to phoneEntryScreen, countrySelectorField and countryList, so their Compose state is never
 * written after it is first set.
 */
package app.ui.activation

import com.beldavio.android_app.R
import activation.coroutines.ActivationItem
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

object AccountActivationScreens {
    val DialogTextLambda: @Composable (() -> Unit) = @Composable {
        Text(stringResource(R.string.cancel))
    }

    /**
     * Takes a RowScope receiver, so it fits row-scoped slots such as a Material button's content.
     */
    val TextButtonLabelLambda: @Composable (RowScope.() -> Unit) = @Composable {
        Text(stringResource(R.string.next))
    }

    val ButtonLabelLambda: @Composable (RowScope.() -> Unit) = @Composable {
        Text(stringResource(R.string.yes))
    }

    val ButtonPreviewLambda: @Composable (() -> Unit) = @Composable {
        Text(stringResource(2132017477))
    }

    private val CountryCodePickerContent: @Composable (() -> Unit) = @Composable {
        // Passes "GB", a sample number, an empty string and no-op handlers, so every argument is a
        // fixed value.
        phoneEntryScreen("GB", NoOpCountryPicked, TextFieldValue("7700900123"), NoOpTextChanged, "", NoOpStringChanged, NoOpRetry, NoOpDismiss)
    }

    private val CountryCodePickerPreviewContent: @Composable (() -> Unit) = @Composable {
        // Kept across recompositions but never updated, since NoOpFieldChanged drops every edit,
        // so the search text stays empty.
        val searchText = remember { mutableStateOf(TextFieldValue("")) }
        val countries = mapOf(
            "AU" to ActivationItem("62", "Australia", "AU", "\ud83c\udde6\ud83c\uddfa"),
            "AT" to ActivationItem("43", "Austria", "AT", "\ud83c\udde6\ud83c\uddf9"),
            "AX" to ActivationItem("+35818", "\u00c5land Islands", "AX", "\ud83c\udde6\ud83c\uddfd"),
            "GB" to ActivationItem("44", "United Kingdom", "GB", "\ud83c\uddec\ud83c\udde7"),
            "US" to ActivationItem("1", "United States", "US", "\ud83c\uddfa\ud83c\uddf8")
        )
        // mapOf keeps insertion order, so keys.first() is "AU" here; reordering the entries
        // changes the initial selection.
        val selectedCode = remember { mutableStateOf(countries.keys.first()) }
        // rememberSaveable calls DefaultFalseState only once, so the flag starts false and is
        // restored after activity recreation.
        val isDropdownExpanded = rememberSaveable(init = DefaultFalseState)
        countrySelectorField(
            searchText.value,
            NoOpFieldChanged,
            countries,
            selectedCode.value,
            isDropdownExpanded.value,
            NoOpConfirm
        )
    }

    private val CountryCodeListContent: @Composable (() -> Unit) = @Composable {
        val countries = mapOf(
            "AU" to ActivationItem("62", "Australia", "AU", "\ud83c\udde6\ud83c\uddfa"),
            "AT" to ActivationItem("43", "Austria", "AT", "\ud83c\udde6\ud83c\uddf9"),
            "AX" to ActivationItem("+35818", "\u00c5land Islands", "AX", "\ud83c\udde6\ud83c\uddfd"),
            "GB" to ActivationItem("44", "United Kingdom", "GB", "\ud83c\uddec\ud83c\udde7"),
            "CA" to ActivationItem("1", "Canada", "CA", "\ud83c\udde8\ud83c\udde6"),
            "US" to ActivationItem("1", "United States", "US", "\ud83c\uddfa\ud83c\uddf8")
        )
        val selectedCode = remember { mutableStateOf(countries.keys.first()) }
        // Canada and United States share dial code "1" but have distinct keys, so all six items
        // reach the list in insertion order, with "AU" selected, at 200 dp tall.
        countryList(countries.values.toList(), NoOpCountryDismissed, Modifier.height(200.dp), selectedCode.value)
    }
}
