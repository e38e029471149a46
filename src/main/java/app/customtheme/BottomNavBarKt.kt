package app.customtheme

import D0.g_2
import I0.i0_2
import app.animation2.l0_2
import e0.z0_2
import n0.a4_2
import n0.d4_2
import n0.e4_2
import n0.f0_2
import n0.g0_2
import n0.m0_2
import n0.p_2
import n0.r_2
import p.n_2
import s0.h_2
import s0.y0_2

// Each bit of [defaults] marks a parameter whose default value is to be used.
fun BottomNavigation(
    selectedItem: Int,
    modifier: g_2?,
    containerColor: Long,
    selectedContentColor: Long,
    unselectedContentColor: Long,
    showMiddleItem: Boolean,
    onItemClick: (Int) -> Unit,
    composer: h_2,
    changed: Int,
    defaults: Int
) {
    // changed and the local dirty hold one 3-bit slot per parameter, starting at bit 1. The slots
    // are selectedItem (bits 1-3), modifier (4-6), background (7-9), selectedColor (10-12),
    // unselectedColor (13-15), showMiddle (16-18) and onItemClick (19-21). The restart lambda
    // below sets bit 0.
    var background = containerColor
    var selectedColor = selectedContentColor
    var unselectedColor = unselectedContentColor
    var showMiddle = showMiddleItem
    var dirty = changed
    val composerImpl = composer.s(1772613215)
    if ((defaults and 1) != 0) {
        // A defaulted parameter gets 6 in its slot without asking the composer. Otherwise the slot
        // gets 4 when the composer check returns true, and 2 when it returns false.
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composerImpl.i(selectedItem)) 4 else 2) or changed
    }
    val modifierDefault = defaults and 2
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.J(modifier)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        // Colour slots are filled even when defaulted. They are cleared to 0 once the default is
        // computed, because the computed value was never compared.
        dirty = dirty or (if ((defaults and 4) == 0 && composerImpl.j(background)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if ((defaults and 8) == 0 && composerImpl.j(selectedColor)) 2048 else 1024)
    }
    if ((changed and 0xe000) == 0) {
        dirty = dirty or (if ((defaults and 0x10) == 0 && composerImpl.j(unselectedColor)) 16384 else 8192)
    }
    val showMiddleDefault = defaults and 0x20
    if (showMiddleDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (composerImpl.c(showMiddle)) 131072 else 65536)
    }
    if ((defaults and 0x40) != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x380000) == 0) {
        dirty = dirty or (if (composerImpl.l(onItemClick)) 1048576 else 524288)
    }
    val resolvedModifier: g_2?
    if ((dirty and 0x2db6db) == 599186 && composerImpl.v()) {
        composerImpl.y()
        resolvedModifier = modifier
    } else {
        composerImpl.v0()
        // With bit 0 set and a0() false, the passed values are the ones resolved by the previous
        // run, so defaults are not recomputed. Only the colour slots are cleared so they match a
        // fresh run.
        if ((changed and 1) != 0 && !composerImpl.a0()) {
            composerImpl.y()
            if ((defaults and 4) != 0) {
                dirty = dirty and 0x380.inv()
            }
            if ((defaults and 8) != 0) {
                dirty = dirty and 0x1c00.inv()
            }
            resolvedModifier = modifier
            if ((defaults and 0x10) != 0) {
                dirty = dirty and 0xe000.inv()
            }
        } else {
            resolvedModifier = if (modifierDefault != 0) g_2.a_2.d else modifier
            if ((defaults and 4) != 0) {
                background = (composerImpl.n(g0_2.a_5) as f0_2).i()
                dirty = dirty and 0x380.inv()
            }
            if ((defaults and 8) != 0) {
                selectedColor = b1.b_2.a(2131099724, composerImpl)
                dirty = dirty and 0x1c00.inv()
            }
            if ((defaults and 0x10) != 0) {
                // The default unselected colour is f0_2.d() passed through i0_2.b with 0.6f. It
                // does not follow selectedColor.
                unselectedColor = i0_2.b((composerImpl.n(g0_2.a_5) as f0_2).d(), 0.6f)
                dirty = dirty and 0xe000.inv()
            }
            if (showMiddleDefault != 0) {
                showMiddle = true
            }
        }
        composerImpl.U()
        val itemSelectedColor = selectedColor
        val itemUnselectedColor = unselectedColor
        val itemFlags = dirty
        val middleVisible = showMiddle
        val content = z0.b_2.b(composerImpl, 1917081959, { scope: z0_2, itemComposer: h_2, scopeChangedArg: Int ->
            var scopeChanged = scopeChangedArg
            if ((scopeChanged and 0xe) == 0) {
                scopeChanged = scopeChanged or (if (itemComposer.J(scope)) 4 else 2)
            }
            if ((scopeChanged and 0x5b) == 18 && itemComposer.v()) {
                itemComposer.y()
            } else {
                val firstTitle = A0.b_2.w(2132017948, itemComposer)
                // This remaps slots to BottomNavBarItem's layout. For example, an unchanged
                // selectedItem (2 at bit 1) becomes 1024, the selectedIndex slot. The colour slots
                // shift left by 9, and onItemClick (0x380000) shifts left by 6 to 0xe000000.
                val shifted = itemFlags shl 9
                val flags = (scopeChanged and 0xe) or (shifted and 0x1c00) or (shifted and 0x380000) or
                    (shifted and 0x1c00000) or ((itemFlags shl 6) and 0xe000000)
                scope.BottomNavBarItem(
                    firstTitle, 2131362667, selectedItem, 2131231033, 2131231035,
                    itemSelectedColor, itemUnselectedColor, onItemClick, itemComposer, flags, 0
                )
                val secondTitle = A0.b_2.w(2132017481, itemComposer)
                scope.BottomNavBarItem(
                    secondTitle, 2131362144, selectedItem, 2131231115, 2131231116,
                    itemSelectedColor, itemUnselectedColor, onItemClick, itemComposer, flags, 0
                )
                // The optional middle item sits in its own group, opened here and closed by G().
                // This keeps the fourth and fifth items in the same position whether or not it is
                // shown.
                itemComposer.e(-788394958)
                if (middleVisible) {
                    val middleTitle = A0.b_2.w(2132017669, itemComposer)
                    // The unselected icon (bit 16) falls back to the selected one.
                    scope.BottomNavBarItem(
                        middleTitle, 2131362443, selectedItem, 2131231076, 0,
                        itemSelectedColor, itemUnselectedColor, onItemClick, itemComposer, flags, 16
                    )
                }
                itemComposer.G()
                val fourthTitle = A0.b_2.w(2132017426, itemComposer)
                scope.BottomNavBarItem(
                    fourthTitle, 2131362099, selectedItem, 2131231083, 2131231084,
                    itemSelectedColor, itemUnselectedColor, onItemClick, itemComposer, flags, 0
                )
                val fifthTitle = A0.b_2.w(2132017774, itemComposer)
                scope.BottomNavBarItem(
                    fifthTitle, 2131362522, selectedItem, 2131231081, 0,
                    itemSelectedColor, itemUnselectedColor, onItemClick, itemComposer, flags, 16
                )
            }
        })
        // Slot moves for p_2.b: modifier goes to bits 1-3, background to 4-6 and unselectedColor
        // (0xe000 shifted right 6) to 7-9.
        val shiftedDirty = dirty shr 3
        p_2.b(
            0.0f,
            (shiftedDirty and 0x70) or ((shiftedDirty and 0xe) or 0x180000) or ((dirty shr 6) and 0x380),
            56,
            background,
            unselectedColor,
            null,
            composerImpl,
            resolvedModifier,
            null,
            content
        )
    }
    // The restart re-invokes with the resolved values, the same defaults and bit 0 set, so that
    // run takes the no-recompute branch.
    val updateScope = composerImpl.W()
    if (updateScope != null) {
        val restartModifier = resolvedModifier
        val restartBackground = background
        val restartSelectedColor = selectedColor
        val restartUnselectedColor = unselectedColor
        val restartShowMiddle = showMiddle
        updateScope.d = { restartComposer: h_2, _: Int ->
            BottomNavigation(
                selectedItem, restartModifier, restartBackground, restartSelectedColor, restartUnselectedColor,
                restartShowMiddle, onItemClick, restartComposer, n_2.l(changed or 1), defaults
            )
        }
    }
}

/**
 * Slot 0 is the receiver, and its default flag is the sign bit of defaults. Title through
 * onItemClick follow in 3-bit slots, with default bits 1, 2, 4, 8, 0x10, 0x20, 0x40 and 0x80.
 */
fun z0_2.BottomNavBarItem(
    title: String,
    index: Int,
    selectedIndex: Int,
    selectedIconRes: Int,
    unselectedIconRes: Int,
    selectedColor: Long,
    unselectedColor: Long,
    onItemClick: (Int) -> Unit,
    composer: h_2,
    changed: Int,
    defaults: Int
) {
    var unselectedIcon = unselectedIconRes
    var selectedTint = selectedColor
    var unselectedTint = unselectedColor
    var dirty = changed
    val composerImpl = composer.s(727480276)
    if ((defaults and Int.MIN_VALUE) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composerImpl.J(this)) 4 else 2) or changed
    }
    if ((defaults and 1) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.J(title)) 32 else 16)
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.i(index)) 256 else 128)
    }
    if ((defaults and 4) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composerImpl.i(selectedIndex)) 2048 else 1024)
    }
    // The unselected icon starts as the selected icon. So when unselectedIconRes is defaulted (bit
    // 0x10), both states show the same drawable, which is why the zero resource passed for it is
    // never read.
    var resolvedUnselectedIcon = selectedIconRes
    if ((defaults and 8) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (composerImpl.i(selectedIconRes)) 16384 else 8192)
    }
    if ((changed and 0x70000) == 0) {
        dirty = dirty or (if ((defaults and 0x10) == 0 && composerImpl.i(unselectedIcon)) 131072 else 65536)
    }
    if ((changed and 0x380000) == 0) {
        dirty = dirty or (if ((defaults and 0x20) == 0 && composerImpl.j(selectedTint)) 1048576 else 524288)
    }
    if ((changed and 0x1c00000) == 0) {
        dirty = dirty or (if ((defaults and 0x40) == 0 && composerImpl.j(unselectedTint)) 8388608 else 4194304)
    }
    if ((defaults and 0x80) != 0) {
        dirty = dirty or 100663296
    } else if ((changed and 0xe000000) == 0) {
        dirty = dirty or (if (composerImpl.l(onItemClick)) 67108864 else 33554432)
    }
    // 38347922 is 0x2492492, which is the value 2 in all nine slots.
    if ((dirty and 0xb6db6db) == 38347922 && composerImpl.v()) {
        composerImpl.y()
    } else {
        composerImpl.v0()
        if ((changed and 1) != 0 && !composerImpl.a0()) {
            composerImpl.y()
            if ((defaults and 0x10) != 0) {
                dirty = dirty and 0x70000.inv()
            }
            if ((defaults and 0x20) != 0) {
                dirty = dirty and 0x380000.inv()
            }
            if ((defaults and 0x40) != 0) {
                dirty = dirty and 0x1c00000.inv()
            }
        } else {
            if ((defaults and 0x10) != 0) {
                dirty = dirty and 0x70000.inv()
            } else {
                resolvedUnselectedIcon = unselectedIcon
            }
            if ((defaults and 0x20) != 0) {
                selectedTint = (composerImpl.n(m0_2.a_5) as i0_2).a
                dirty = dirty and 0x380000.inv()
            }
            if ((defaults and 0x40) != 0) {
                // The default unselected tint is computed after selectedTint, so it is 0.6 of the
                // final selected tint, even a defaulted one.
                unselectedTint = i0_2.b(selectedTint, 0.6f)
                dirty = dirty and 0x1c00000.inv()
            }
            unselectedIcon = resolvedUnselectedIcon
        }
        val itemSelectedTint = selectedTint
        val itemUnselectedTint = unselectedTint
        composerImpl.U()
        val selected = selectedIndex == index
        composerImpl.e(511388516)
        val callbackChanged = composerImpl.J(onItemClick)
        // Non-short-circuit or: both J calls run on every pass, so each check is made even when
        // the first already reports a change.
        val invalid = composerImpl.J(index) or callbackChanged
        var onClick = composerImpl.d0()
        // The click lambda is rebuilt only when index or onItemClick changed, or when the stored
        // value is h_2.a_2.a. Otherwise the remembered one is reused.
        if (invalid || onClick === h_2.a_2.a) {
            onClick = { onItemClick(index) }
            composerImpl.G0(onClick)
        }
        composerImpl.T(false)
        @Suppress("UNCHECKED_CAST")
        val click = onClick as () -> Unit
        val itemFlags = dirty
        val iconUnselected = unselectedIcon
        val icon = z0.b_2.b(composerImpl, -1393194699, { iconComposer: h_2, iconChanged: Int ->
            if ((iconChanged and 0xb) == 2 && iconComposer.v()) {
                iconComposer.y()
            } else {
                val animationSpec: l0_2<Float> = a0.k_2.d(500, 100, a0.y_2.a_5)
                Z.x_2.c(
                    selected,
                    null,
                    animationSpec,
                    null,
                    z0.b_2.b(
                        iconComposer,
                        -996621836,
                        NavItemLabelContent(
                            selectedIconRes, itemFlags, title, itemSelectedTint, iconUnselected, itemUnselectedTint
                        )
                    ),
                    iconComposer,
                    24576,
                    10
                )
            }
        })
        // (itemFlags shr 3) and 0xe moves the title slot (bits 4-6) down to bits 1-3.
        val label = z0.b_2.b(composerImpl, 247565176, { labelComposer: h_2, labelChanged: Int ->
            if ((labelChanged and 0xb) == 2 && labelComposer.v()) {
                labelComposer.y()
            } else {
                val style = (labelComposer.n(e4_2.a_5) as d4_2).l
                a4_2.c(
                    title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, null, style,
                    labelComposer, (itemFlags shr 3) and 0xe, 3120, 22526
                )
            }
        })
        // The receiver slot stays at bits 1-3. selectedColor (0x380000) shifted left by 9 fills
        // 0x70000000. unselectedColor (0x1c00000) shifted right by 21 becomes slot 0 of the second
        // flag word.
        r_2.a(
            this,
            selected,
            click,
            icon,
            null,
            false,
            label,
            false,
            null,
            itemSelectedTint,
            itemUnselectedTint,
            composerImpl,
            (itemFlags and 0xe) or 0x180c00 or ((itemFlags shl 9) and 0x70000000),
            (itemFlags shr 21) and 0xe,
            216
        )
    }
    val updateScope = composerImpl.W()
    if (updateScope != null) {
        // The restart passes the icon and tints already resolved, so a fallback icon is not
        // resolved again.
        val restartUnselectedIcon = unselectedIcon
        val restartSelectedTint = selectedTint
        val restartUnselectedTint = unselectedTint
        updateScope.d = { restartComposer: h_2, _: Int ->
            BottomNavBarItem(
                title, index, selectedIndex, selectedIconRes, restartUnselectedIcon, restartSelectedTint,
                restartUnselectedTint, onItemClick, restartComposer, n_2.l(changed or 1), defaults
            )
        }
    }
}

/**
 * Defaults: bit 1 loads the title from a string resource, bit 2 leaves out the navigation icon,
 * and bit 4 uses BottomNavBarLambdas.defaultActions.
 */
fun TopAppBar(
    title: String?,
    onNavigationClick: (() -> Unit)?,
    trailingIcon: ((z0_2, h_2, Int) -> Unit)?,
    composer: h_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val composerImpl = composer.s(1752422336)
    var resolvedTitle = title
    if ((changed and 0xe) == 0) {
        // The title slot gets 4 only when title is not defaulted and J reports a change. A
        // defaulted title gets 2, and that slot is cleared once the resource is loaded.
        dirty = (if ((defaults and 1) == 0 && composerImpl.J(title)) 4 else 2) or changed
    }
    val navigationDefault = defaults and 2
    var navigationClick = onNavigationClick
    if (navigationDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.l(onNavigationClick)) 32 else 16)
    }
    val actionsDefault = defaults and 4
    var actions = trailingIcon
    if (actionsDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.l(trailingIcon)) 256 else 128)
    }
    // 146 is 0x92, which is the value 2 in each of the three slots.
    if ((dirty and 0x2db) == 146 && composerImpl.v()) {
        composerImpl.y()
    } else {
        composerImpl.v0()
        if ((changed and 1) != 0 && !composerImpl.a0()) {
            composerImpl.y()
            if ((defaults and 1) != 0) {
                dirty = dirty and 0xe.inv()
            }
        } else {
            if ((defaults and 1) != 0) {
                resolvedTitle = A0.b_2.w(2132017335, composerImpl)
                dirty = dirty and 0xe.inv()
            }
            if (navigationDefault != 0) {
                navigationClick = null
            }
            if (actionsDefault != 0) {
                actions = BottomNavBarLambdas.defaultActions
            }
        }
        val flags = dirty
        composerImpl.U()
        val click = navigationClick
        // Without a click handler the icon slot gets null, not an empty lambda.
        val navigationIcon = if (click != null) {
            z0.b_2.b(composerImpl, 1898803604, { navComposer: h_2, navChanged: Int ->
                if ((navChanged and 0xb) == 2 && navComposer.v()) {
                    navComposer.y()
                } else {
                    s0.L_2.a(
                        arrayOf<y0_2<*>>(n0.l0_2.a_5.b(e1.A_2.f(navComposer, 0))),
                        z0.b_2.b(navComposer, -1289619884, NavIconButtonContent(click, flags)),
                        navComposer,
                        56
                    )
                }
            })
        } else {
            null
        }
        val titleText = resolvedTitle
        val actionsContent = actions
        p_2.c(
            z0.b_2.b(composerImpl, -2113304700, { titleComposer: h_2, titleChanged: Int ->
                if ((titleChanged and 0xb) == 2 && titleComposer.v()) {
                    titleComposer.y()
                } else {
                    a4_2.c(
                        titleText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, null, null,
                        titleComposer, flags and 0xe, 3120, 55294
                    )
                }
            }),
            null,
            navigationIcon,
            z0.b_2.b(composerImpl, 388942127, { scope: z0_2, actionsComposer: h_2, actionsChangedArg: Int ->
                var actionsChanged = actionsChangedArg
                if ((actionsChanged and 0xe) == 0) {
                    actionsChanged = actionsChanged or (if (actionsComposer.J(scope)) 4 else 2)
                }
                if ((actionsChanged and 0x5b) == 18 && actionsComposer.v()) {
                    actionsComposer.y()
                } else {
                    s0.L_2.a(
                        arrayOf<y0_2<*>>(n0.l0_2.a_5.b(e1.A_2.f(actionsComposer, 0))),
                        z0.b_2.b(
                            actionsComposer,
                            332061807,
                            TopAppBarContent(actionsContent!!, scope, actionsChanged, flags)
                        ),
                        actionsComposer,
                        56
                    )
                }
            }),
            AppBarColors.topBarBackground(composerImpl.n(g0_2.a_5) as f0_2, composerImpl),
            0L,
            0.0f,
            composerImpl,
            3078,
            98
        )
    }
    val updateScope = composerImpl.W()
    if (updateScope != null) {
        val restartTitle = resolvedTitle
        val restartNavigationClick = navigationClick
        val restartActions = actions
        updateScope.d = { restartComposer: h_2, _: Int ->
            TopAppBar(
                restartTitle, restartNavigationClick, restartActions, restartComposer,
                n_2.l(changed or 1), defaults
            )
        }
    }
}
