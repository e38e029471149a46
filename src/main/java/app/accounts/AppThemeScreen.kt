/*
 * Draws the theme settings screen: a scaffold with a back top bar over a scrollable column holding
 * one single-choice list of every ThemeMode. The selected item comes from the view model's
 * themeState. A pick goes through ThemeChangeHandler to AppThemeViewModel.updateUserTheme, which
 * writes the new mode back into that same state, so the list recomposes showing the new choice.
 */
package app.accounts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.common.BackTopBar as SettingsTopBar
import app.profile.ui.NamedOption as OptionItem
import app.profile.ui.SingleChoiceGroup as OptionList

@Composable
    fun AppThemeContent(
        viewModel: AppThemeViewModel,
        navController: NavController
    ) {
        // The MutableState itself is kept here and its value is read inside the column, so a later
        // change recomposes the list.
        val currentTheme = viewModel.themeState

        Scaffold(
            topBar = {
                SettingsTopBar(stringResource(2132018078), { navController.popBackStack() })
            }
        ) { padding ->
            Column(
                modifier = Modifier
                    .background(colorResource(2131099648), RectangleShape)
                    .padding(16.dp)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // Mapping values() keeps the options in enum declaration order, and the exhaustive
                // when forces a label for any added ThemeMode.
                val options = ThemeMode.values().map { mode ->
                    val labelRes = when (mode) {
                        ThemeMode.SYSTEM_DEFAULT -> 2132018072
                        ThemeMode.LIGHT -> 2132017677
                        ThemeMode.DARK -> 2132017498
                    }
                    OptionItem(mode, stringResource(labelRes))
                }
                // The handler object serves as the selection callback, and the modifier clips the
                // list to 12dp rounded corners on the surface colour.
                OptionList(
                    options,
                    currentTheme.value,
                    ThemeChangeHandler(viewModel),
                    Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colors.surface, RectangleShape)
                )
            }
        }
    }
