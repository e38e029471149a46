/*
 * Lists the parking slots from an activity-scoped view model and lets the user pick up a call
 * parked in an occupied slot. Each emission of parkingSlots is diffed against the adapter's
 * current list before that list is replaced. Slot taps come back from the adapter through the
 * listener interface. Picking up a call asks for the microphone permission before starting an
 * outbound call to the slot's short code. viewModelFactory must be assigned before the view is
 * created, because the lazily built view model is first read there.
 */
package app.recents

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import app.calls.ParkingSlot
import app.chat2.PermissionUtils
import app.ui.binding.CardListBinding
import app.recents.RecentsViewModelFactory as ParkingViewModelFactory
import com.beldavio.android_app.R
import com.beldavio.android_app.calls.CallService

class ParkingFragment : BaseFragment(), SlotListAdapter.OnSlotClickListener {

    private lateinit var listAdapter: SlotListAdapter
    private val viewModel: ParkingViewModel by activityViewModels { viewModelFactory }
    private var binding: CardListBinding? = null
    /**
     * Registered in a property initializer so that registration happens while the fragment is
     * being created, which the Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(),
      PermissionResultHandler)
    lateinit var viewModelFactory: ParkingViewModelFactory

    object PermissionResultHandler : ActivityResultCallback<Boolean> {
        override fun onActivityResult(granted: Boolean) {
            // TODO: error handling...
        }
    }

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View? {
        binding = CardListBinding.inflate(inflater, container, false)

        listAdapter = SlotListAdapter(requireContext(), this)
        binding!!.recycler.adapter = listAdapter
        binding!!.recycler.layoutManager = LinearLayoutManager(requireContext())

        // hide the recycler view and show the progress bar until the list is populated
        binding!!.recycler.visibility = GONE
        binding!!.progress.visibility = VISIBLE
        // Observing with viewLifecycleOwner ties updates to the view's lifetime, and the binding!!
        // calls inside rely on that.
        viewModel.parkingSlots.asLiveData().observe(viewLifecycleOwner) {
            val slots = it
            listAdapter.apply {
                // The diff must be computed before slots is swapped, because SlotDiffCallback
                // reads the old list from the adapter. For example, old slots 1,2 and new slots
                // 1,2,3 dispatch a single insert at position 2.
                val diffResult = DiffUtil.calculateDiff(SlotDiffCallback(this, slots))
                this.slots = ArrayList(slots)
                diffResult.dispatchUpdatesTo(this)
            }
            binding!!.recycler.apply {
                visibility = VISIBLE
            }
            binding!!.progress.visibility = GONE
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSlotClick(view: View, slot: ParkingSlot) {
        // a slot that is not free holds a parked call, which we try to pick up
        if (!slot.isOpen) {
            // Copied into a local so the permission callback uses the short code of the slot that
            // was tapped.
            val extension = slot.shortCode
            PermissionUtils.requestPermissionFromFragment(this,
              permissionLauncher,
              Manifest.permission.RECORD_AUDIO,
              getString(R.string.permission_toast_calling_bluetooth)) {
                // execute this block if permission has been granted
                CallService.OutboundIntents.start(requireContext(), extension, null)
            }
        }
    }
}
