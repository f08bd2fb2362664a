/*
 * Shows a bottom sheet explaining PK, whose only interactive control is a back button that
 * dismisses it. onCreateDialog builds the window and sets its placement, onCreateView supplies the
 * content that DialogFragment puts into that dialog, and onViewCreated wires btnBack to onClick.
 */
package com.calrovel.live.fragment.pklive

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.calrovel.live.R
import com.calrovel.live.utils.ScreenUtils
import kotlinx.android.synthetic.main.fragment_pk_explain.*

class PkExplainFragment : DialogFragment(), View.OnClickListener {

    // Only btnBack is handled, and clicks from any other view fall through and do nothing.
    override fun onClick(v: View?) {
        when (v) {
            btnBack -> {
                dismiss()
            }
            else -> {
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached to an activity.
        val contentView = this.activity!!.layoutInflater.inflate(R.layout.fragment_pk_explain, null)
        val mDialog = Dialog(this.activity!!, R.style.ActionSheetDialogStyle)
        mDialog.setContentView(contentView)
        val dialogWindow = mDialog.window
        dialogWindow!!.setWindowAnimations(R.style.pkdialoganim)

        val lp = dialogWindow.attributes
        lp.gravity = Gravity.BOTTOM
        // A dim amount of 0 leaves the screen behind the sheet undarkened. The window spans the
        // full width and uses a height of 400 converted by ScreenUtils.dipToPx.
        lp.dimAmount = 0.0f
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ScreenUtils.dipToPx(context, 400f)

        dialogWindow.attributes = lp
        this.isCancelable = true
        return mDialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pk_explain, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnBack.setOnClickListener(this)

    }

    companion object {

        fun newInstance(): PkExplainFragment {
            return PkExplainFragment()
        }
    }
}
