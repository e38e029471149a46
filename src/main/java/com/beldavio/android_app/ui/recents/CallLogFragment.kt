/*
 * Shows the device call log in a RecyclerView, loaded through a CursorLoader on
 * CallLog.Calls.CONTENT_URI. onCreateView binds the views by hand, installs CallLogAdapter and
 * starts the loader only if READ_CALL_LOG is already granted. The loader callbacks hand each
 * finished cursor to the adapter and switch between the list and the empty badge, and a reset
 * detaches the cursor. Tapping an item's call button passes RECORD_AUDIO and a rationale string to
 * PermissionUtils, with a callback that runs CallServiceLauncher for that peer.
 */
package com.beldavio.android_app.ui.recents

import android.Manifest
import android.database.Cursor
import android.os.Bundle
import android.provider.CallLog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat2.Logger2
import app.chat2.PermissionUtils
import app.recents.CallServiceLauncher
import app.ui.binding.FragmentCallsLogBinding
import app.ui.binding.ToolbarLayoutBinding
import com.beldavio.android_app.R

class CallLogFragment : Fragment(), LoaderManager.LoaderCallbacks<Cursor>, CallLogAdapter.ItemClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; every `!!` below assumes it is called
     * within that window.
     */
    private var binding: FragmentCallsLogBinding? = null
    /**
     * Set in onCreateView; onLoadFinished and onLoaderReset replace its cursor.
     */
    private lateinit var listAdapter: CallLogAdapter

    /**
     * Registered while the fragment is being constructed, because the result API must be
     * registered before the fragment is created; its result callback does nothing.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun onItemClick(view: View, targetPeerId: String) {
        when (view.id) {
            // Only the call button reacts, and a blank peer id is ignored.
            R.id.callButton -> if (!targetPeerId.isNullOrBlank()) {
                PermissionUtils.requestPermissionFromFragment(this, permissionLauncher, Manifest.permission.RECORD_AUDIO, getString(R.string.call_service_permission)) { CallServiceLauncher(this, targetPeerId)() }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_calls_log, container, false)

        // Each required view is looked up by id, and a missing one throws with its resource name
        // instead of failing later when the view is used.
        val recyclerView = view.findViewById<RecyclerView?>(R.id.callsLogRecyclerView)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.callsLogRecyclerView)}")

        // The cast assumes the layout root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        val constraintLayout = view as ConstraintLayout

        val badge = view.findViewById<TextView?>(R.id.callsLogBadge)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.callsLogBadge)}")

        val progressBar = view.findViewById<ProgressBar?>(R.id.progressLoading)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.progressLoading)}")

        val toolbar = view.findViewById<View?>(R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.toolbar)}")

        val toolbarLayoutBinding = ToolbarLayoutBinding.bind(toolbar)

        binding = FragmentCallsLogBinding(constraintLayout, badge, recyclerView, progressBar, toolbarLayoutBinding)

        listAdapter = CallLogAdapter(requireContext(), this)
        binding!!.callsLogRecyclerView.adapter = listAdapter
        binding!!.callsLogRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Without the permission no loader is started, so the list, spinner and badge keep the
        // visibility set in the layout.
        if (PermissionUtils.hasPermissions(requireContext(), Manifest.permission.READ_CALL_LOG)) {
            binding!!.callsLogRecyclerView.visibility = View.GONE
            binding!!.progressLoading.visibility = View.VISIBLE
            binding!!.callsLogBadge.visibility = View.GONE

            // If a loader with this id already exists after the view is recreated, initLoader
            // reuses it and redelivers any cursor it has, rather than starting a new query.
            LoaderManager.getInstance(this).initLoader(LOADER_ID, null, this)
        }

        binding!!.toolbar.toolbar.apply {
            setTitle(R.string.chat_call_log)
            setBackgroundColor(resources.getColor(R.color.colorPrimaryDark))
            setNavigationIcon(R.drawable.ic_space_back)
            setNavigationOnClickListener { findNavController().navigateUp() }
        }

        // Tied to viewLifecycleOwner, so the callback is removed along with the view and is not
        // stacked when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { findNavController().navigateUp() }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; binding stays null until the next onCreateView.
        binding = null
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // The loader is about to close the old cursor, so the adapter must stop reading it before
        // that happens.
        listAdapter.cursor = null
        listAdapter.notifyDataSetChanged()
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor) {
        Logger2.log(Log.DEBUG, TAG, "onLoadFinished(): lifecycleState=" + lifecycle.currentState)
        listAdapter.cursor = cursor
        listAdapter.notifyDataSetChanged()
        // The cursor always goes to the adapter, but scrolling and visibility change only when the
        // fragment is at least STARTED; a cursor delivered earlier leaves the loading state on
        // screen.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            binding!!.callsLogRecyclerView.scrollToPosition(0)
            // For example, a count of 0 hides the list and spinner and shows the badge, while a
            // count of 12 shows only the list.
            if (cursor.count > 0) {
                binding!!.progressLoading.visibility = View.GONE
                binding!!.callsLogRecyclerView.visibility = View.VISIBLE
                binding!!.callsLogBadge.visibility = View.GONE
            } else {
                binding!!.callsLogRecyclerView.visibility = View.GONE
                binding!!.progressLoading.visibility = View.GONE
                binding!!.callsLogBadge.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Null projection, selection, arguments and sort order return every column of every row,
        // in the provider's default order.
        if (id == LOADER_ID) return CursorLoader(requireContext(), CallLog.Calls.CONTENT_URI, null, null, null, null)
        throw RuntimeException("onCreateLoader(): Loader $id not implemented")
    }

    companion object {
        /**
         * Identifies the only loader this fragment registers with its LoaderManager.
         */
        private const val LOADER_ID = 2
        private const val TAG = "CallLogFragment"
        const val FLAGS = 0
    }
}
