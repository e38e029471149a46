/*
 * Compose screens for phone-number activation, where the caller holds the selected country ISO,
 * the phone text and the parsed phoneNumber, and this file keeps only the flags for which dialog
 * is open. phoneEntryScreen reads a country table once from a raw resource and passes it to
 * countrySelectorField, which pairs a country spinner with a phone text field. Tapping the spinner
 * opens a Dialog with countryList, and picking a row closes it and reports the country upward. The
 * Done key and the top bar both run processPhone. It opens confirmNumberDialog when phoneNumber is
 * non-null and otherwise shows a snackbar, and confirming hands the number to onConfirmNumber.
 */
package app.ui.activation

import com.beldavio.android_app.R
import activation.coroutines.ActivationItem
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.chat2.SortKeyComparator
import app.customtheme.VerticalDivider
import app.customtheme.activation
import dimens.screenHorizontalPadding
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.text.Collator
import java.util.Locale
import java.util.StringTokenizer
import java.util.TreeMap
import kotlinx.coroutines.launch

/**
 * Draws one country as "ISO +dialCode" followed by an arrow, for example iso "DE" and dialCode
 * "49" give "DE +49". A null item gives " +" with no code, which is what countrySelectorField
 * shows when the selected ISO is not in the map. The whole row is the click target.
 */
@Composable
fun countrySpinnerItem(
    item: ActivationItem?,
    isSelected: Boolean,
    onSpinnerClicked: () -> Unit
) {
    Row(
        Modifier
            .clickable(onClick = onSpinnerClicked)
            .fillMaxHeight()
            .padding(horizontal = 16.dp)
    ) {
        // The minimum width of 64.dp keeps short codes from shrinking the spinner, and maxLines =
        // 1 keeps the row at a fixed height.
        Text(
            String.format(Locale.getDefault(), "%s +%s", item?.iso ?: "", item?.dialCode ?: ""),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .widthIn(min = 64.dp),
            maxLines = 1
        )

        // isSelected means different things to the two callers: in countrySelectorField it is
        // whether the picker dialog is open, and in countryList it is whether this row matches the
        // selected ISO. In both cases true shows the up arrow.
        Icon(
            imageVector = if (isSelected) {
                Icons.Filled.ArrowDropUp
            } else {
                Icons.Filled.ArrowDropDown
            },
            contentDescription = "",
            modifier = Modifier.align(Alignment.CenterVertically)
        )
    }
}

/**
 * Shows countries in one scrolling list, sorted by CollationComparator and split into groups under
 * a header with the group's initial. Each row's isSelected is true only for the country whose iso
 * equals selectedCountryIso, so a null selectedCountryIso marks no row.
 */
@Composable
fun countryList(
    countries: List<ActivationItem>,
    onCountrySelected: (ActivationItem) -> Unit,
    modifier: Modifier = Modifier,
    selectedCountryIso: String? = null
) {
    // Created once per composition from the default locale, so a locale change while this is on
    // screen does not regroup the list.
    val localeCollator = remember {
        Collator.getInstance().apply {
            // Primary strength ignores case and accents when grouping
            strength = Collator.PRIMARY
        }
    }

    // Regrouping happens only when the countries argument changes. groupBy keeps the order in
    // which each key first appears, so headers follow the sorted order. Each name must be
    // non-empty, because substring(0, 1) throws on an empty string.
    val groupedCountries = remember(countries) {
        countries.sortedWith(CollationComparator())
            .groupBy {
                // Group by the first letter of the country name
                localeCollator.getCollationKey(it.name.substring(0, 1))
            }
    }

    Box(modifier = modifier) {
        // An explicit surface background is needed because this list sits directly inside a
        // Dialog, which draws no background of its own.
        LazyColumn(modifier = Modifier.background(MaterialTheme.colors.surface)) {

            groupedCountries.forEach { (initial, items) ->
                item {
                    // The header shows the source string of the first key seen for that group, so
                    // it takes the letter as written in the first country name of the group.
                    Text(
                        text = initial.sourceString,
                        style = MaterialTheme.typography.subtitle2,
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()
                    )
                }

                items(items) { country ->
                    countrySpinnerItem(
                        item = country,
                        isSelected = selectedCountryIso == country.iso,
                        onSpinnerClicked = { onCountrySelected(country) }
                    )
                }
            }
        }
    }
}

/**
 * A one-line field that brings up the phone keypad with a Done key. onAny sends every IME action,
 * not just Done, to onDone, and a null onDone ignores them all.
 */
@Composable
fun phoneTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    onDone: (() -> Unit)? = null
) {
    // The background and underline colours are transparent so the bordered Row in
    // countrySelectorField provides the only outline.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = { Text(stringResource(R.string.phone_number_hint)) },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onAny = { onDone?.invoke() }),
        singleLine = true,
        maxLines = 1,
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        )
    )
}

/**
 * OK calls onConfirm. Cancel and a tap outside both call onDismissRequest, so the caller closes
 * the dialog in each of those handlers. The number is shown exactly as passed in.
 */
@Composable
fun confirmNumberDialog(onDismissRequest: () -> Unit, onConfirm: () -> Unit, phoneNumber: String) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            Button(onClick = onConfirm) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            OutlinedButton(onClick = onDismissRequest) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = {
            Text(stringResource(R.string.confirm_phone_number))
        },
        text = {
            Text(text = phoneNumber)
        }
    )
}

/**
 * Looks up selectedOption as a key in optionMap and draws the spinner, a divider and the phone
 * field inside one bordered 64.dp row.
 */
@Composable
fun countrySelectorField(
    textValue: TextFieldValue,
    onTextChange: (TextFieldValue) -> Unit,
    optionMap: Map<String, ActivationItem>,
    selectedOption: String,
    showDropdown: Boolean,
    onSpinnerClicked: () -> Unit,
    onDone: (() -> Unit)? = null
) {
    val selectedCountryDisplay = optionMap[selectedOption]

    // RoundedCornerShape(10) takes a percentage, so the corner radius is 10% of the row's smaller
    // side, about 6.4.dp at this height.
    Row(
        modifier = Modifier
            .border(1.5.dp, MaterialTheme.colors.onSurface.copy(alpha = 0.6f), RoundedCornerShape(10))
            .background(MaterialTheme.colors.surface)
            .height(64.dp)
    ) {
        countrySpinnerItem(selectedCountryDisplay, showDropdown, onSpinnerClicked)
        VerticalDivider(Modifier.padding(vertical = 20.dp))

        phoneTextField(
            textValue,
            onTextChange,
            Modifier.align(Alignment.CenterVertically),
            onDone = onDone
        )
    }
}

/**
 * Holds only the open or closed state of the two dialogs. Validation is left to the caller, which
 * passes a null phoneNumber when the text is not accepted.
 */
@Composable
fun phoneEntryScreen(
    selectedCountryIso: String,
    onCountrySelected: (ActivationItem) -> Unit,
    phoneTextValue: TextFieldValue,
    onPhoneTextChange: (TextFieldValue) -> Unit,
    phoneNumber: String?,
    onConfirmNumber: (String) -> Unit,
    onScanBarcodeClicked: () -> Unit,
    onMemberLoginClick: () -> Unit
) {
    val context: Context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()

    // Load available countries
    val countries: Map<String, ActivationItem> = rememberSaveable {
        // The countries are keyed by iso, so if two lines share an iso the later line replaces the
        // earlier one.
        val map = TreeMap<String, ActivationItem>()
        var inputStream: InputStream? = null
        try {
            inputStream = context.resources.openRawResource(R.raw.phone_rules)
            val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
            while (true) {
                val line = reader.readLine() ?: break
                // StringTokenizer skips empty fields, so a line such as "1,,DE,Germany" counts
                // three tokens and is dropped. A name that contains a comma gives five tokens and
                // is dropped too. Only lines with exactly four fields, in the order code,
                // dialCode, iso, name, are used.
                val tokenizer = StringTokenizer(line, ",")

                if (tokenizer.countTokens() == 4) {
                    val code = tokenizer.nextToken()
                    val dialCode = tokenizer.nextToken()
                    val iso = tokenizer.nextToken()
                    val name = tokenizer.nextToken()

                    map[iso] = ActivationItem(code, dialCode, iso, name)
                }
            }
            // The entries are sorted again with SortKeyComparator, and toMap builds an
            // insertion-ordered map, so that order becomes the order of countries.values in the
            // picker. The TreeMap's own ordering by iso is not used for display.
            map.toList().sortedWith(SortKeyComparator()).toMap()
        } catch (e: IOException) {
            e.printStackTrace()
            // If the resource cannot be read, the screen still works with no countries: the
            // spinner shows the blank " +" form and the picker list is empty.
            emptyMap()
        } finally {
            // Closing the underlying stream also releases the reader wrapped around it. The stream
            // is closed on every path, and the map or the empty fallback is still returned.
            inputStream?.close()
        }
    }

    // These flags use plain remember, unlike countries, so both dialogs close after a
    // configuration change.
    var showCountrySelector by remember { mutableStateOf(false) }
    var showNumberDialog by remember { mutableStateOf(false) }

    // Used by both the top bar and the keyboard Done action, so the same check runs from either
    // place. showSnackbar suspends, which is why it is started in the remembered coroutine scope.
    val processPhone: () -> Unit = {
        if (phoneNumber != null) {
            showNumberDialog = true
        } else {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.invalid_phone_number))
            }
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            activationTopBar(true, onClick = processPhone)
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .background(colorResource(R.color.background))
                .fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = screenHorizontalPadding())
                    .padding(top = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.phone_entry_title),
                    color = MaterialTheme.colors.activation,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h4
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.phone_entry_subtitle),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.body1
                )
                Spacer(Modifier.height(32.dp))

                // Phone Input Field
                countrySelectorField(
                    textValue = phoneTextValue,
                    onTextChange = onPhoneTextChange,
                    optionMap = countries,
                    selectedOption = selectedCountryIso,
                    showDropdown = showCountrySelector,
                    onSpinnerClicked = { showCountrySelector = true },
                    onDone = processPhone
                )
                Spacer(Modifier.height(23.dp))

                Column(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // clickable comes before padding, so the 8.dp padding is part of the touch
                    // target around both texts.
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .clickable(onClick = onMemberLoginClick)
                            .padding(8.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.member_login_question),
                            fontWeight = FontWeight.SemiBold
                        )
                        Text(
                            text = stringResource(R.string.member_login),
                            modifier = Modifier.padding(start = 2.dp),
                            color = MaterialTheme.colors.primary,
                            fontWeight = FontWeight.SemiBold,
                            textDecoration = TextDecoration.Underline
                        )
                    }
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = stringResource(R.string.or_text),
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(Modifier.height(12.dp))
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .clickable(onClick = onScanBarcodeClicked)
                            .padding(8.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.barcode_question),
                            fontWeight = FontWeight.SemiBold
                        )
                        Text(
                            text = stringResource(R.string.scan_barcode),
                            modifier = Modifier.padding(start = 2.dp),
                            color = MaterialTheme.colors.primary,
                            fontWeight = FontWeight.SemiBold,
                            textDecoration = TextDecoration.Underline
                        )
                    }
                }
            }
        }
    }

    // The number dialog takes priority over the country picker. phoneNumber is checked again here
    // because it can change to null after the flag was set, and the check also smart-casts it to
    // String for onConfirmNumber.
    if (showNumberDialog && phoneNumber != null) {
        confirmNumberDialog(
            onDismissRequest = { showNumberDialog = false },
            onConfirm = {
                showNumberDialog = false
                onConfirmNumber(phoneNumber)
            },
            phoneNumber = phoneNumber
        )
    } else if (showCountrySelector) {
        // Choosing a country closes the dialog before reporting the choice. The vertical padding
        // keeps the list clear of the top and bottom of the screen.
        Dialog(onDismissRequest = { showCountrySelector = false }) {
            countryList(
                countries = countries.values.toList(),
                onCountrySelected = {
                    showCountrySelector = false
                    onCountrySelected(it)
                },
                modifier = Modifier
                    .padding(vertical = 48.dp)
                    .fillMaxWidth(),
                selectedCountryIso = selectedCountryIso
            )
        }
    }
}
