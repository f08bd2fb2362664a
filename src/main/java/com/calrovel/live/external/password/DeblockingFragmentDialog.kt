/*
 * Shows a centered, cancelable dialog with no background dim that reads a room password, trims it
 * and asks DeblockingViewModel to verify it for the room given to setRoomInfo. When the view
 * model's checkResult emits true, the listener's onUnlock gets the stored type, room id and
 * trimmed password, and the dialog dismisses itself. roomId and mListener are lateinit, so
 * setRoomInfo and setListener must be called before the confirm button is pressed. observeLiveData
 * uses viewModel, so createViewModelAndObserveLiveData must run before init.
 */
package com.calrovel.live.external.password

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.quararen.toast.ToastUtil
import com.calrovel.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum

class DeblockingFragmentDialog : BaseDialogFragment(), View.OnClickListener {

    private lateinit var etPsd : EditText
    private lateinit var affirm : Button
    private lateinit var viewModel : DeblockingViewModel
    private var type : Int = 0
    private lateinit var roomId : String
    private lateinit var strPsd : String
    private lateinit var mListener : DeblockingDialogListener

    init {
        //设置弹出框样式
        applyGravityStyle(GravityEnum.Center)
        //设置是否点击区域消失
        applyCancelable(true)
        //设置背景透明度
        applyDimAmount(0F)
    }

    private fun submitPsd(){
        // The trim predicate strips leading and trailing spaces and control characters, so " ab12
        // " becomes "ab12". The value is kept in a field so the observer passes the same string to
        // onUnlock.
        strPsd = this.etPsd.text.toString().trim { it <= ' ' }
        // A password that is blank after trimming only shows a toast and makes no request.
        if (TextUtils.isEmpty(strPsd)){
            ToastUtil.showShort(activity,"请输入密码")
        }else{
            viewModel.checkPsd(strPsd,roomId)
        }
    }
    override fun getViewLayoutId(): Int {
        return R.layout.dialog_deblocking_fragment
    }

    private fun bindViews() {
        // view!! requires the layout from getViewLayoutId to be inflated already, which is why
        // binding happens in init.
        etPsd = view!!.findViewById(R.id.tv_import_deblocking_psd)!!
        affirm = view!!.findViewById(R.id.btn_affirm_deblocking)!!
        etPsd.setOnClickListener(this)
        affirm.setOnClickListener(this)
    }

    private fun observeLiveData() {
        viewModel.checkResult.observe(this, Observer {
            // Only a non-null true value unlocks, and the dialog stays open otherwise.
            if (it != null && it!!){
                mListener.onUnlock(type,roomId,strPsd)
                this.dismiss()
            }
        })
    }

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        // The view model is scoped to this fragment, so it lives as long as the dialog does.
        viewModel = ViewModelProviders.of(this).get(DeblockingViewModel::class.java)
    }

    override fun init() {
        bindViews()
        observeLiveData()
    }

    override fun onClick(v: View) {
        var id = v.id
        when(id){
            R.id.btn_affirm_deblocking ->{
                submitPsd()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * roomId!! throws if null is passed.
     */
    public fun setRoomInfo(type : Int , roomId : String?){
        this.type = type
        this.roomId = roomId!!
    }
    public fun setListener(listener : DeblockingDialogListener){
        this.mListener = listener
    }
    interface DeblockingDialogListener{
        fun onDismiss()
        fun onUnlock(type : Int,roomId : String,psd : String)
    }

}
