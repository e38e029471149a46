package tenant

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.R
import app.data.tenants.Tenant
import com.beldavio.android_app.ui.call.NewCallFragment

/**
 * The new call screen's tenant button: picks the inter-tenant organisation whose clients the
 * screen lists, or all contacts.
 */
class TenantClickListener(private val fragment: NewCallFragment, private val tenants: List<Tenant>) : View.OnClickListener {
    override fun onClick(v: View) {
        val names = listOf(fragment.getString(R.string.all)) + tenants.map { it.name }
        AlertDialog.Builder(fragment.requireContext())
            .setItems(names.toTypedArray()) { _, which ->
                fragment.viewModel.selectedClientId.value = if (which == 0) null else tenants[which - 1].uuid
            }
            .show()
    }
}
