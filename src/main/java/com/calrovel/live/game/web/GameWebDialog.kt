/*
 * Carries the page address in the arguments and, in init, puts a WebFragment loading it into
 * flGameWeb.
 */
package com.calrovel.live.game.web

import android.os.Bundle
import com.calrovel.live.R
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.web.WebFragment
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum

/**
 * Bottom dialog over the game that shows one of its web pages (last round, records, rules,
 * details) for the given user, in a WebFragment.
 */
class GameWebDialog : BaseDialogFragment() {

    init {
        applyGravityStyle(GravityEnum.Bottom)
        applyDimAmount(0f)
    }

    private lateinit var loadUrl: String

    companion object {
        fun newInstance(url: String, uid: String): GameWebDialog {
            val f = GameWebDialog()
            val args = Bundle()
            // uid is appended with ? or &, depending on whether the URL already has a query:
            // "page?a=1" with uid "7" becomes "page?a=1&uid=7", and "page" becomes "page?uid=7".
            // The uid is not encoded.
            args.putString("loadUrl", url + (if (url.contains("?")) "&" else "?") + "uid=" + uid)
            f.arguments = args
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the dialog was not built by newInstance, since the arguments or the key are
        // then missing.
        loadUrl = requireArguments().getString("loadUrl")!!
    }

    override fun init() {
        val webFragment = WebFragment()
        val model = WebTransportModel()
        model.url = loadUrl
        webFragment.setTransportModel(model)
        childFragmentManager.beginTransaction().add(R.id.flGameWeb, webFragment, "webFragment").commit()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.game_web_dialog
    }
}
