/*
 * Shows a web game inside a dialog by embedding a WebFragment as a child fragment. newInstance
 * puts the URL into the arguments, onCreate reads it into loadUrl, and init, which runs once the
 * view exists, hands it to the fragment in a WebTransportModel and attaches the fragment to the
 * layout's FrameLayout. The fragment reports closing through onGameClosed, which dismisses the
 * dialog, and sendPourInfo forwards strings to it afterwards.
 */
package com.calrovel.live.game

import android.os.Bundle
import android.widget.FrameLayout
import com.calrovel.live.R
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.web.WebFragment
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum

class WebGameDialog : BaseDialogFragment(), WebFragment.GameListener {

    /**
     * Style is set at construction: anchored to the bottom, not cancelable by the user, and with
     * no dimming behind it.
     */
    init {
        applyGravityStyle(GravityEnum.Bottom)
        applyCancelable(false)
        applyDimAmount(0.0f);
    }

    //游戏关闭了
    override fun onGameClosed() {
        dismiss()
    }

    private lateinit var loadUrl:String
    lateinit var webFragment: WebFragment
    companion object {
        fun newInstance(url:String): WebGameDialog {
            val f = WebGameDialog()
            val args = Bundle()
            args.putString("loadUrl", url)
            f.setArguments(args)
            return f
        }
    }


    override fun init() {
        val childFragmentManager = childFragmentManager
        webFragment = WebFragment()
        var model=WebTransportModel()
        model.url= loadUrl!!
        webFragment.setTransportModel(model)
        webFragment.setGameListener(this)
        val frameLayout = requireView().findViewById<FrameLayout>(R.id.webGame)
        // The container gets the same id that the transaction below targets, so the fragment is
        // placed into this FrameLayout.
        frameLayout.id = com.renleno.living.R.id.webGame
        childFragmentManager.beginTransaction()
            .add(com.renleno.living.R.id.webGame, webFragment, "webFragment")
            .addToBackStack(null).show(webFragment).commit();
        webFragment.hideProgressBar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            loadUrl=it.getString("loadUrl")!!
        }

    }


    //把底分信息转给网页游戏
    fun sendPourInfo(pourInfo: String) {
        // init must have run first, since before that webFragment is uninitialized and this call
        // throws.
        webFragment.sendBottomPour(pourInfo)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_web_game
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

}
