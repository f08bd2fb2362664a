/*
 * Shows the signed-in user's PK record as a 400dp bottom sheet: session count, win rate, earnings,
 * a circular win-rate gauge and a list of past PKs. onViewCreated sets up the list and back
 * button, then requests the record only when user info is present. The callback posts the raw
 * response to mHandler with code 261 (0x105). The handler parses it with PkRecordResultType, fills
 * the summary views and replaces the list, or toasts the server message on a failure code.
 * onDestroyView releases the gauge.
 */
package com.calrovel.live.fragment.pklive

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.calrovel.live.R
import com.calrovel.live.adapter.pk.PkRecordAdapter
import com.calrovel.live.application.AppConfig
import com.calrovel.live.funaction.HttpAction
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.http.HttpBusinessCallback
import com.calrovel.live.model.base.CommonParseModel
import com.galmeto.base.bean.pk.PkRecordModel
import com.calrovel.live.utils.JsonUtil
import com.calrovel.live.utils.ScreenUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.galmeto.base.helper.UserInfoManager
import kotlinx.android.synthetic.main.dialog_pk_record_fragment.*

class PkRecordFragment : DialogFragment(), BaseQuickAdapter.OnItemClickListener,View.OnClickListener {

    // Set only after a successful response and read right after that in the handler.
    private lateinit var pkRecordModel: PkRecordModel
    private lateinit var adapter: PkRecordAdapter

    companion object{
        fun newInstance(): PkRecordFragment {
            return PkRecordFragment()
        }
    }

    override fun onClick(v: View?) {
        when(v){
            // Only the back button is matched; any other view falls through the when with no
            // action.
            btnBack -> dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TranslucentNoTitle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = activity!!.layoutInflater.inflate(R.layout.dialog_pk_record_fragment, null)
        val dialog = Dialog(activity!!, R.style.ActionSheetDialogStyle)
        dialog.setContentView(dialogView)
        val window = dialog.window
        val lp = window!!.attributes
        window.setWindowAnimations(R.style.pkdialoganim)
        lp.gravity = Gravity.BOTTOM
        lp.dimAmount = 0.0f
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // The same bottom-anchored, full-width, undimmed window as the ranking sheet, but 400dp
        // tall.
        lp.height = ScreenUtils.dpToPx(context,400f)
        window.attributes = lp
        isCancelable = true
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pk_record_fragment, container, false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        TODO("not implemented")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initRecordView()
        loadRecordData()
    }

    private fun loadRecordData() {
        // With no user info no request is made, so the sheet keeps its empty list and default
        // texts.
        if (UserInfoManager.userInfo != null) {
            HttpAction.getInstance().requestUidSession(AppConfig.myPkRecordListUrl, UserInfoManager.userIdtoString, UserInfoManager.token,object: HttpBusinessCallback(){
                override fun onResponse(response: String) {
                    super.onResponse(response)
                    // 261 equals 0x105, the code mHandler looks for.
                    mHandler.obtainMessage(261,response).sendToTarget()
                }
            })
        }
    }

    private fun initRecordView(){
        val layoutManager = LinearLayoutManager(context)
        rvPkRecord.layoutManager = layoutManager
        adapter = PkRecordAdapter()
        rvPkRecord.adapter = adapter
        adapter.onItemClickListener = this
        btnBack.setOnClickListener(this)
    }

    // 0X105 carries the raw response posted by the request callback
    @SuppressLint("SetTextI18n")
    private val mHandler: Handler = Handler(Handler.Callback { msg ->
        if (msg.what == 0X105 && view != null) {
            val recordResult = JsonUtil.getInstance().fromJsonWithType<CommonParseModel<PkRecordModel>>(msg.obj.toString(), PkRecordResultType().type)
            if (recordResult != null) {
                if (HttpFunction.isSuccessCode(recordResult.code)) {
                    pkRecordModel = recordResult.data
                    // pk_num is shown as it is, the rate gets a percent sign, and the earnings go
                    // through Utility.formatAmount.
                    tvPkSession.text = "${pkRecordModel.myResult.pk_num}"
                    tvPkWinRate.text = "${pkRecordModel.myResult.success_rate}%"
                    tvPkEarning.text = Utility.formatAmount(pkRecordModel.myResult.all_mypkshell)
                    // The rate goes through Double to Int, so a fraction is cut off: 66.7 shows as
                    // 66 on the gauge.
                    circlePkWinRate.setProgress(pkRecordModel.myResult.success_rate.toDouble().toInt())
                    // Replaces the whole list with myList from the same response.
                    adapter.setNewData(recordResult.data.myList)
                    adapter.notifyDataSetChanged()
                } else {
                    ToastUtils.showNonEmptyToast(activity, recordResult.message)
                }
            }
        }
            false
    })

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the gauge together with its view; the handler's view check keeps later responses
        // from reaching it.
        circlePkWinRate.release()
    }


}
