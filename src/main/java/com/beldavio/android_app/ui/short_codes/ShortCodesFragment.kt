/*
 * Shows the user's short codes in a list, leaves out those whose feature is a default one, and
 * hands the tapped code back to the previous screen. The view model's flow is observed for the
 * lifetime of the view. Each emission refills the adapter and switches the screen between a
 * spinner, an empty-state label and the list. A tap stores a fragment result, notifies the hosting
 * activity if it implements the selection listener, and then navigates up.
 */
package com.beldavio.android_app.ui.short_codes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldavio.android_app.R
import app.ui.binding.FabListBinding
import base.BaseFragment
import javax.inject.Inject
import app.data.users.ShortCodeDto
import androidx.lifecycle.asLiveData
import media.MediaRepository
import viewmodels.ShortCodesViewModel

class ShortCodesFragment : BaseFragment(), ShortCodesAdapter.ShortCodeClickListener {
    
    /**
     * Passed to ViewModelProvider as the factory that builds ShortCodesViewModel.
     */
    @Inject lateinit var viewModelFactory: MediaRepository
    private lateinit var listAdapter : ShortCodesAdapter
    /**
     * Exists only between onCreateView and onDestroyView, and every !! use assumes the view is
     * present.
     */
    private var binding : FabListBinding? = null

    interface ShortCodeSelectionListener {
        fun onSelected()
    }

    /**
     * Set only when the attached context implements the listener; otherwise taps skip the
     * callback.
     */
    private var host: ShortCodeSelectionListener? = null

    /**
     * Serves both as the initial state and as the state after a failed load with nothing to show,
     * so an error leaves the spinner visible.
     */
    fun showLoading() {
        binding!!.list.visibility = View.GONE
        binding!!.progress.visibility = View.VISIBLE
        binding!!.label.visibility = View.GONE
    }

    override fun onShortCodeClick(view: View, shortCode: String) {
        if (shortCode.startsWith("*")) {
            shortCode.substring(1)
        } else {
            shortCode
        }
        // The request key and the bundle key are both "shortCode". The result is stored before
        // navigating up so the previous destination can pick it up once it resumes.
        setFragmentResult("shortCode", bundleOf("shortCode" to shortCode))
        host?.onSelected()
        findNavController().navigateUp()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ShortCodeSelectionListener) {
            host = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FabListBinding.inflate(inflater, container, false)

        binding!!.toolbarLayout.toolbar.apply {
            setBackgroundColor(this@ShortCodesFragment.resources.getColor(R.color.pf_primaryBlue))
            setTitle(R.string.short_codes)
            setNavigationIcon(R.drawable.ic_chevron_left)
            setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }

        // Custom back press handling
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // The callback is tied to viewLifecycleOwner, so it is removed with the view, and a
            // recreated view registers only one callback.
            findNavController().navigateUp()
        }

        listAdapter = ShortCodesAdapter(requireContext(), this)

        binding!!.list.adapter = listAdapter
        val layoutManager = LinearLayoutManager(requireContext())
        binding!!.list.layoutManager = layoutManager
        binding!!.list.addItemDecoration(DividerItemDecoration(requireContext(), layoutManager.orientation))

        // The list stays hidden until an emission carrying data arrives. An emission with null
        // data leaves the current state unchanged.
        showLoading()

        viewModelFactory.let { factory ->
            val codesViewModel = ViewModelProvider(this, factory).get(ShortCodesViewModel::class.java)
            codesViewModel.liveData.asLiveData().observe(viewLifecycleOwner) { shortCodeList ->
                shortCodeList.data?.let { dataList ->
                    // Only show short codes whose feature is not one of the default features
                    val activeShortCodes = dataList.filter { shortCode ->
                        val feature = shortCode.featureValueOr("feature", null)
                        val featureName = feature?.lowercase()
                        // The check uses the lowercased feature, so "Record" and "record" are both
                        // matched against DEFAULT_FEATURES.
                        featureName !in ShortCodeDto.DEFAULT_FEATURES
                    }.toList()
                    
                    // The adapter gets its own copy of the list, and notifyDataSetChanged rebinds
                    // every row because no item-level changes are tracked.
                    listAdapter.shortCodes = ArrayList(activeShortCodes)
                    listAdapter.notifyDataSetChanged()
                    
                    if (activeShortCodes.isNullOrEmpty()) {
                        // An empty result with an error status keeps the spinner showing, rather
                        // than claiming there are no codes.
                        if (shortCodeList.status.isError()) {
                            showLoading()
                        } else {
                            // No active short codes available
                            binding!!.list.visibility = View.GONE
                            binding!!.progress.visibility = View.GONE
                            // An empty result with no error shows only the label.
                            binding!!.label.visibility = View.VISIBLE
                        }
                    } else {
                        // Show the list
                        binding!!.progress.visibility = View.GONE
                        binding!!.list.visibility = View.VISIBLE
                        binding!!.label.visibility = View.GONE
                    }
                }
            }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view be collected. The observer is bound to
        // viewLifecycleOwner, so it is removed as the view is destroyed and does not touch the
        // cleared binding.
        binding = null
    }
}
