/*
 * Shows a bottom sheet of PK options that open further dialogs: an explanation, a record, a choice
 * from a list and a random match. The sheet needs a LiveModel and a PushUrlModel in its arguments,
 * reads them in onCreate and forwards both under the same keys to the list and match dialogs. When
 * the match dialog reports success through onPkMatched, the result goes to the PkPatternListener
 * set with setListener, and this sheet then closes.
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
import com.calrovel.live.external.pk.PkRecordDialog
import com.calrovel.live.utils.ScreenUtils
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.live.PushUrlModel
import kotlinx.android.synthetic.main.dialog_pk_pattern_select.*

class PkPatternSelectFragment : DialogFragment(), View.OnClickListener,
    PKListFragment.PKSelectListener, PkMatchingFragment.PkMatchListener {


    // Must be set through setListener before a match result arrives, because reading an unset
    // lateinit throws UninitializedPropertyAccessException.
    private lateinit var listener: PkPatternListener

    private lateinit var liveModel: LiveModel
    private lateinit var pushUrlModel: PushUrlModel

    // Passes the match data through unchanged, calling the listener before dismiss is requested.
    override fun onPkMatched(accelerateUrl: String, strId: String, endTime: String) {
        listener.onPatternSelected(accelerateUrl, strId, endTime)
        this.dismiss()
    }

    override fun onClick(v: View?) {
        when (v) {
            ivPkExplain -> {

                val pkExplainFragment = PkExplainFragment.newInstance()
                // Child dialogs are shown on the fragmentManager this sheet belongs to, not on a
                // child manager, each with the tag "dialog". fragmentManager!! throws if the sheet
                // is detached.
                pkExplainFragment.show(this.fragmentManager!!, "dialog")

            }
            ivPkRecord -> {

                val pkRecordDialog = PkRecordDialog.newInstance()
                pkRecordDialog.show(this.fragmentManager!!, "dialog")
            }
            ivPkModelSelect -> {

                val pkSelectFragment = PKListFragment.newInstance()

                // This sheet is registered as the select listener before the list dialog is shown.
                pkSelectFragment.setPkSelectListener(this)

                // The child receives the same two models under the same keys that onCreate reads.
                val bundle = Bundle()
                bundle.putSerializable("mLiveModel", liveModel)
                bundle.putSerializable("pushUrlModel", pushUrlModel)
                pkSelectFragment.arguments = bundle
                pkSelectFragment.show(fragmentManager!!, "dialog")
            }
            ivPkModelMatch -> {
                val pkMatchFragment = PkMatchingFragment.getInstance()
                pkMatchFragment.setMatchListener(this)
                val bundle = Bundle()
                bundle.putSerializable("mLiveModel", liveModel)
                bundle.putSerializable("pushUrlModel", pushUrlModel)
                pkMatchFragment.arguments = bundle
                pkMatchFragment.show(this.fragmentManager!!, "dialog")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TranslucentNoTitle)

        // arguments!! throws a NullPointerException if the sheet was created without a bundle, so
        // callers must set arguments holding both models before showing it.
        val bundle = arguments!!

        val liveModelArg = bundle.getSerializable("mLiveModel")

        // A missing mLiveModel entry fails here with a TypeCastException. A value of another type
        // still fails at the as cast below.
        if (liveModelArg == null) {
            throw TypeCastException("null cannot be cast to non-null type com.galmeto.base.bean.live.LiveModel")
        }

        this.liveModel = liveModelArg as LiveModel


        val pushUrlModelArg = bundle.getSerializable("pushUrlModel")

        if (pushUrlModelArg == null) {
            throw TypeCastException("null cannot be cast to non-null type com.galmeto.base.bean.live.PushUrlModel")
        }

        this.pushUrlModel = pushUrlModelArg as PushUrlModel

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = this.activity!!.layoutInflater.inflate(R.layout.dialog_pk_pattern_select, null)
        val mDialog = Dialog(this.activity!!, R.style.ActionSheetDialogStyle)
        mDialog.setContentView(contentView)
        val dialogWindow = mDialog.window
        dialogWindow!!.setWindowAnimations(R.style.pkdialoganim)

        val lp = dialogWindow.attributes
        lp.gravity = Gravity.BOTTOM
        lp.dimAmount = 0.0f
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The window setup matches PkExplainFragment, but the height here is 240 converted by
        // ScreenUtils.dipToPx.
        lp.height = ScreenUtils.dipToPx(context, 240f)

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
        return inflater.inflate(R.layout.dialog_pk_pattern_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The synthetic view properties resolve against the view returned by onCreateView, so the
        // click listeners can only be attached from this point on.
        ivPkExplain.setOnClickListener(this)
        ivPkRecord.setOnClickListener(this)
        ivPkModelSelect.setOnClickListener(this)
        ivPkModelMatch.setOnClickListener(this)
    }

    fun setListener(pkListener: PkPatternListener) {
        this.listener = pkListener
    }


    interface PkPatternListener {
        fun onPatternSelected(accelerateUrl: String, strId: String, endTime: String)
    }

    companion object {

        fun newInstance(): PkPatternSelectFragment {
            return PkPatternSelectFragment()
        }
    }
}
