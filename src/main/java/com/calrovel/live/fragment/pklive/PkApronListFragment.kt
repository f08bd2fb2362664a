/*
 * Shows, as a bottom sheet, the contribution ranking of the current PK for one host, fetched from
 * the server and listed in a RecyclerView. newInstance puts the host id and side type into the
 * arguments, and onCreate reads them back before any view exists. onViewCreated builds the list
 * first and only then starts the request. The request callback posts the raw response string to
 * mHandler, which parses it with PkApronResultType and either fills the adapter or toasts the
 * server message. Tapping a row passes that row's uid to the listener given through setPkListener,
 * if one was set.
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
import com.calrovel.live.adapter.pk.PkApronRankAdapter
import com.calrovel.live.application.AppConfig
import com.calrovel.live.funaction.HttpAction
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.http.HttpBusinessCallback
import com.calrovel.live.model.base.CommonListResult
import com.galmeto.base.bean.pk.PKApronModel
import com.calrovel.live.utils.JsonUtil
import com.calrovel.live.utils.ScreenUtils
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.helper.UserInfoManager
import kotlinx.android.synthetic.main.dialog_pk_apron_fragment.*

class PkApronListFragment : DialogFragment(), BaseQuickAdapter.OnItemClickListener {

    // Read from the arguments in onCreate and sent as the host parameter of the ranking request.
    private lateinit var hostId: String
    // Picks the title side in initRankView: "1" gives the own-side title, any other value the
    // opponent-side title.
    private lateinit var type: String
    private lateinit var adapter: PkApronRankAdapter
    // Optional; onItemClick checks isInitialized, so clicks before setPkListener are ignored.
    private lateinit var pkListener: PkApronItemListener

    companion object{
        /**
         * The values go into the argument Bundle so they come back after the fragment is
         * re-created. The keys must match the ones onCreate reads.
         */
        fun newInstance(hostId:String,type:String): PkApronListFragment {
            val fragment = PkApronListFragment()
            val bundle = Bundle()
            bundle.putSerializable("fragmentData",hostId)
            bundle.putSerializable("fragmentType",type)
            fragment.arguments = bundle
            return fragment
        }
    }

    interface PkApronItemListener{
        fun onUidClick(uid: String)
    }

    fun setPkListener(pkListener :  PkApronItemListener){
        this.pkListener = pkListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TranslucentNoTitle)
        val bundle = arguments
        if (bundle != null) {
            hostId = bundle.getString("fragmentData")
            type = bundle.getString("fragmentType")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = activity!!.layoutInflater.inflate(R.layout.dialog_pk_apron_fragment, null)
        val dialog = Dialog(activity!!, R.style.ActionSheetDialogStyle)
        dialog.setContentView(dialogView)
        val window = dialog.window
        val lp = window!!.attributes
        window.setWindowAnimations(R.style.pkdialoganim)
        // The window is anchored to the bottom, full width and 360dp tall, with a dim amount of 0
        // so nothing behind it is darkened.
        lp.gravity = Gravity.BOTTOM
        lp.dimAmount = 0.0f
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = ScreenUtils.dpToPx(context,360f)
        window.attributes = lp
        isCancelable = true
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pk_apron_fragment, container, false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Reads the row from the adapter field, not from the adapter parameter; position indexes
        // that adapter's current data list.
        if (this::pkListener.isInitialized) pkListener.onUidClick(this.adapter.data[position].uid)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initRankView()
        loadRankData()
    }

    private fun loadRankData() {
        // Sends the current user id, the host id and the token. The response string is then handed
        // to mHandler and not used on the callback's thread.
        HttpAction.getInstance().requestAuidToken(AppConfig.pkContributionListUrl, UserInfoManager.userIdtoString, hostId,UserInfoManager.token,object: HttpBusinessCallback(){
               override fun onResponse(response: String) {
                   super.onResponse(response)
                   // 261 is 0x105, the code mHandler checks for, so the message is parsed by the
                   // handler.
                   mHandler.obtainMessage(261,response).sendToTarget()
               }
        })
    }


    @SuppressLint("SetTextI18n")
    private fun initRankView(){
        val layoutManager = LinearLayoutManager(context)
        rvPkApronRank.layoutManager = layoutManager
        adapter = PkApronRankAdapter()
        rvPkApronRank.adapter = adapter
        adapter.onItemClickListener = this@PkApronListFragment
        if ("1".equals(type)){
            tvRankTitle.text = "(己方)本场PK贡献榜"
        }else{
            tvRankTitle.text = "(对方)本场PK贡献榜"
        }
    }


    // 0X105 carries the raw response posted by the request callback
    private val mHandler: Handler = Handler(Handler.Callback { msg ->
        if (msg.what == 0X105) {
            // Gson needs the full generic type, supplied by PkApronResultType, to build
            // PKApronModel items rather than untyped maps.
            val rankResult = JsonUtil.getInstance().fromJsonWithType<CommonListResult<PKApronModel>>(msg.obj.toString(), PkApronResultType().type)
            // A null result, for example from text that could not be parsed, is dropped with no
            // message.
            if (rankResult != null){
                if (HttpFunction.isSuccessCode(rankResult.code)){
                    // setNewData replaces the whole list, so each response shows only the latest
                    // ranking.
                    adapter.setNewData(rankResult.data)
                    adapter.notifyDataSetChanged()
                }else{
                    ToastUtils.showNonEmptyToast(activity,rankResult.message)
                }
            }
        }
        // Returning false lets the Handler's own handleMessage run as well, which on a plain
        // Handler does nothing.
        false
    })

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
