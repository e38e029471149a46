package app.customtheme

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material.BottomNavigation as MaterialBottomNavigation
import androidx.compose.material.TopAppBar as MaterialTopAppBar

/**
 * The main screen's bottom navigation: recents, contacts, the optional keypad, chat and more.
 * A click passes the item's id to [onItemClick]; the item whose id is [selectedItem] is selected.
 */
@Composable
fun BottomNavigation(
    selectedItem: Int,
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colors.surface,
    selectedContentColor: Color = colorResource(2131099724),
    // The default unselected colour is onSurface at 0.6 alpha. It does not follow selectedColor.
    unselectedContentColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
    showMiddleItem: Boolean = true,
    onItemClick: (Int) -> Unit,
) {
    val background = containerColor
    val selectedColor = selectedContentColor
    val unselectedColor = unselectedContentColor
    val showMiddle = showMiddleItem
    val itemSelectedColor = selectedColor
    val itemUnselectedColor = unselectedColor
    val middleVisible = showMiddle
    MaterialBottomNavigation(modifier, background, unselectedColor) {
        val firstTitle = stringResource(2132017948)
        BottomNavBarItem(
            firstTitle, 2131362667, selectedItem, 2131231033, 2131231035,
            itemSelectedColor, itemUnselectedColor, onItemClick
        )
        val secondTitle = stringResource(2132017481)
        BottomNavBarItem(
            secondTitle, 2131362144, selectedItem, 2131231115, 2131231116,
            itemSelectedColor, itemUnselectedColor, onItemClick
        )
        // The fourth and fifth items keep their places whether or not the middle one is shown.
        if (middleVisible) {
            val middleTitle = stringResource(2132017669)
            // The unselected icon falls back to the selected one.
            BottomNavBarItem(
                middleTitle, 2131362443, selectedItem, 2131231076,
                selectedColor = itemSelectedColor, unselectedColor = itemUnselectedColor, onItemClick = onItemClick
            )
        }
        val fourthTitle = stringResource(2132017426)
        BottomNavBarItem(
            fourthTitle, 2131362099, selectedItem, 2131231083, 2131231084,
            itemSelectedColor, itemUnselectedColor, onItemClick
        )
        val fifthTitle = stringResource(2132017774)
        BottomNavBarItem(
            fifthTitle, 2131362522, selectedItem, 2131231081,
            selectedColor = itemSelectedColor, unselectedColor = itemUnselectedColor, onItemClick = onItemClick
        )
    }
}

/**
 * One item of [BottomNavigation]: its icon crossfades between the selected and unselected
 * drawables, and a click passes [index] to [onItemClick].
 */
@Composable
fun RowScope.BottomNavBarItem(
    title: String,
    index: Int,
    selectedIndex: Int,
    selectedIconRes: Int,
    // When unselectedIconRes is left out, both states show the same drawable.
    unselectedIconRes: Int = selectedIconRes,
    selectedColor: Color = LocalContentColor.current,
    // The default unselected tint is 0.6 of the final selected tint, even a defaulted one.
    unselectedColor: Color = selectedColor.copy(alpha = 0.6f),
    onItemClick: (Int) -> Unit,
) {
    val selected = selectedIndex == index
    // The click lambda is rebuilt only when index or onItemClick changed.
    val click = remember(index, onItemClick) { { onItemClick(index) } }
    BottomNavigationItem(
        selected,
        click,
        icon = {
            Crossfade(selected, animationSpec = tween(500, 100, FastOutSlowInEasing)) { shownSelected ->
                if (shownSelected) {
                    Icon(painterResource(selectedIconRes), title, tint = selectedColor)
                } else {
                    Icon(painterResource(unselectedIconRes), title, tint = unselectedColor)
                }
            }
        },
        label = {
            Text(title, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.caption)
        },
        selectedContentColor = selectedColor,
        unselectedContentColor = unselectedColor
    )
}

/**
 * A top bar with [title] (by default the app's name), a back arrow calling [onNavigationClick]
 * when one is given, and [trailingIcon] as its actions (by default BottomNavBarLambdas.defaultActions).
 */
@Composable
fun TopAppBar(
    title: String = stringResource(2132017335),
    onNavigationClick: (() -> Unit)? = null,
    trailingIcon: (@Composable RowScope.() -> Unit)? = BottomNavBarLambdas.defaultActions,
) {
    val click = onNavigationClick
    // Without a click handler the icon slot gets null, not an empty lambda.
    val navigationIcon: (@Composable () -> Unit)? = if (click != null) {
        {
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                IconButton(click, content = BottomNavBarLambdas.navigationIconContent)
            }
        }
    } else {
        null
    }
    val actionsContent = trailingIcon
    MaterialTopAppBar(
        { Text(title, overflow = TextOverflow.Ellipsis, maxLines = 1) },
        navigationIcon = navigationIcon,
        actions = {
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                actionsContent?.invoke(this)
            }
        },
        backgroundColor = MaterialTheme.colors.getAccentColor()
    )
}
