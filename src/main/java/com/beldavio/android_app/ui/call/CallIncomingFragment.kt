/*
 * Shows an incoming call: it inflates the layout, requires the answer and decline buttons, and
 * forwards their clicks to the host activity's CallIncomingListener. While the view lives, it
 * observes the shared CallsViewModel and writes the foreground call's caller lines, plus the
 * incoming-state word, into the caller text.
 */
package com.beldavio.android_app.ui.call

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.calls.viewmodel.CallsViewModel
import com.beldavio.android_app.R

class CallIncomingFragment : Fragment() {

  /**
   * Set in onAttach; both button handlers dereference it with !!.
   */
  @JvmField var listener: CallIncomingListener? = null

  private val viewModel by activityViewModels<CallsViewModel>()

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host must implement CallIncomingListener; any other host fails at attach time with
    // ClassCastException.
    if (context is CallIncomingListener) {
      listener = context
    } else {
      throw ClassCastException(context.toString() + " must implement CallIncomingFragment.Listener")
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(2131558488, container, false)
    // id holds the ID being looked up, so the exception below names whichever button is missing.
    var id = 2131362044
    run missingId@{
      val answer = ViewBindings.findChildViewById<FloatingActionButton>(view, id) ?: return@missingId
      id = 2131362054
      val decline = ViewBindings.findChildViewById<FloatingActionButton>(view, id) ?: return@missingId
      // The layout root must be a ConstraintLayout, or this cast throws.
      val root = view as ConstraintLayout
      answer.setOnClickListener { _: View? -> listener!!.onAnswerClicked() }
      decline.setOnClickListener { _: View? -> listener!!.onDeclineClicked() }
      // Who calls: the ringing call is the calls screen's foreground call.
      val caller = root.requireViewById<TextView>(R.id.tv_caller)
      // Redraws on each screen state. If the secondary and primary texts are both Ann, distinct()
      // leaves Ann and the incoming text on two lines. With no foreground call, the text is set to
      // null and the view shows nothing.
      viewModel.screenState.observe(viewLifecycleOwner) { state ->
        caller.text = state.foregroundCall?.let { (listOfNotNull(it.secondaryText(), it.primaryText()) + getString(R.string.call_state_incoming)).distinct().joinToString("\n") }
      }
      return root
    }
    // Reached only when a button lookup returned null.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
  }

  /** Callbacks for call incoming UI events.  */
  interface CallIncomingListener {
    /** User pressed answer call button.  */
    fun onAnswerClicked()

    /** User pressed decline call button.  */
    fun onDeclineClicked()
  }

  companion object {
    const val FLAGS = 0
  }
}
