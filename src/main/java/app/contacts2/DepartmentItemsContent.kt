/*
 * Draws one row of the department member list. The row shows the contact at the given index,
 * followed by a thin divider unless it is the last member.
 */
package app.contacts2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.beldavio.android_app.ui.contacts.ContactItem

class DepartmentItemsContent(
    private val items: List<PhoneableContact>,
    private val onContactClick: (PhoneableContact) -> Unit,
    private val model: DepartmentUiModel,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws if index is outside items.
        val contact = items[index]
        ContactItem(contact, onContactClick)

        // Divider between members, none after the last one.
        if (index < model.members.lastIndex) {
            Divider(
                color = colorResource(2131099717),
                thickness = 0.5.dp,
            )
        }
    }
}
