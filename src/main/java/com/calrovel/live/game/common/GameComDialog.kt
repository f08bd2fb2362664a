/*
 * Shows a bottom-anchored prompt dialog whose content depends on a type code passed in its
 * arguments. newInstance stores the type and a text value, onCreate reads both, and init applies
 * the style and then binds the views, wires the buttons and fills in the text. The layout holds
 * two panels: a reward panel, and a general panel with either one large confirm button or a
 * two-button row. Each of the four clickable images dismisses the dialog.
 */
package com.calrovel.live.game.common

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum

@NBSInstrumented
class GameComDialog : BaseDialogFragment(),View.OnClickListener {
    private  lateinit var rlComDialog: RelativeLayout
    private  lateinit var tvComTitle: TextView
    private  lateinit var tvComInfo: TextView
    private  lateinit var llTwoBtn: LinearLayout
    private  lateinit var ivDayToast: ImageView
    private  lateinit var ivSmallConfirm: ImageView
    private  lateinit var ivBigConfirm: ImageView
    private  lateinit var rlWinDialog: RelativeLayout
    private  lateinit var tvWinTitle: TextView
    private  lateinit var tvWinInfo: TextView
    private  lateinit var ivWinConfirm: ImageView

    private  lateinit var dialogType:String
    private lateinit var info:String

    /**
     * Requires the view to exist, so it runs from init; the views must be bound before
     * setClickListeners and refreshContent use them.
     */
    private fun initViews(){
        rlComDialog = view!!.findViewById(R.id.rlComDialog)
        tvComTitle = view!!.findViewById(R.id.tvComTitle)
        tvComInfo = view!!.findViewById(R.id.tvComInfo)
        llTwoBtn = view!!.findViewById(R.id.llTwoBtn)
        ivDayToast = view!!.findViewById(R.id.ivDayToast)
        ivSmallConfirm = view!!.findViewById(R.id.ivSmallConfirm)
        ivBigConfirm = view!!.findViewById(R.id.ivBigConfirm)
        rlWinDialog = view!!.findViewById(R.id.rlWinDialog)
        tvWinTitle = view!!.findViewById(R.id.tvWinTitle)
        tvWinInfo = view!!.findViewById(R.id.tvWinInfo)
        ivWinConfirm = view!!.findViewById(R.id.ivWinConfirm)
        setClickListeners()
        refreshContent()
    }

    private fun setClickListeners() {
        ivDayToast.setOnClickListener(this)
        ivSmallConfirm.setOnClickListener(this)
        ivBigConfirm.setOnClickListener(this)
        ivWinConfirm.setOnClickListener(this)
    }


    /**
     * Picks the panel by dialogType: "1" shows the reward panel with info highlighted inside the
     * message, "2" shows the general panel with the single large button and info quoted in the
     * text, and any other value shows the general panel with two buttons and a fixed message that
     * ignores info.
     */
    private fun refreshContent(){
        when(dialogType){
            "1" ->{
                rlComDialog.visibility=View.GONE
                rlWinDialog.visibility=View.VISIBLE
                tvWinTitle.text="提示"
                tvWinInfo.text=Html.fromHtml("恭喜您，财神降临在您所供奉的贡品，您得到了财神的庇佑，获得了以下奖励：<font color='#FFD66C'>  "+info+"</font>  请前往我的 道具或我的背包中查看")
            }
            "2" ->{
                rlComDialog.visibility=View.VISIBLE
                rlWinDialog.visibility=View.GONE

                llTwoBtn.visibility=View.GONE
                ivBigConfirm.visibility=View.VISIBLE

                tvComTitle.text="提示"
                tvComInfo.text=Html.fromHtml("财神降临在了<font color='#FFD66C'>  “"+info+"”</font> ，下次请再接再厉，好运 一定会眷顾您的！")
            }
            else ->{
                rlComDialog.visibility=View.VISIBLE
                rlWinDialog.visibility=View.GONE
                llTwoBtn.visibility=View.VISIBLE
                ivBigConfirm.visibility=View.GONE

                tvComTitle.text="温馨提示"
                tvComInfo.text="您的道具数量不足，即将消耗金币哦！"
            }
        }
    }



    override fun init() {
        applyGravityStyle(GravityEnum.Bottom);
        applyCancelable(true);
        applyDimAmount(0.0f);


        initViews()


    }

    /**
     * The instrumentation enter and exit calls bracket the handling; an id other than the four
     * buttons falls through to the exit call without dismissing.
     */
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        when(view.id){
            R.id.ivBigConfirm ->{
                dismiss()
            }
            R.id.ivDayToast ->{
                dismiss()
            }
            R.id.ivSmallConfirm ->{
                dismiss()
            }
            R.id.ivWinConfirm ->
            {
                dismiss()
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both keys are asserted non-null, so arguments lacking either throw here; with no
        // arguments at all, the lateinit fields stay unset and refreshContent fails when it reads
        // dialogType.
        arguments?.let {
            dialogType=it.getString("dialogType")!!
            info=it.getString("info")!!
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.game_com_dialog
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {

        /**
         * type selects the panel in refreshContent ("1", "2" or anything else), and info is the
         * text shown in it.
         */
        fun newInstance(type: String, info: String): GameComDialog {
            var dialog= GameComDialog()
            var bundle= Bundle()
            bundle.putString("dialogType", type);
            bundle.putString("info", info);
            dialog.arguments=bundle
            return dialog
        }
    }
}
