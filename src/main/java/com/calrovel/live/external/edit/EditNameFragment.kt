/*
 * Lets the user edit either their nickname or their signature, chosen by the type integer passed
 * through the newInstance arguments (1 for nickname, 2 for signature). initView shows the matching
 * EditText and title, saveInfo validates the input, and the view model carries out the update. For
 * nicknames, validation opens an UpdateNicknameFragment dialog with the free-change count received
 * from freeUpdateNum, and the dialog's onConfirm callback sends the actual request. The text that
 * was sent is kept in content, which the updateName observer later writes into UserInfoManager
 * (and, for nicknames, into ImEngine) before finishing the activity.
 */
package com.calrovel.live.external.edit

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.quararen.toast.ToastUtil
import com.calrovel.live.R
import com.calrovel.live.fragment.UpdateNicknameFragment
import com.calrovel.live.utils.DelHtml
import com.calrovel.live.utils.EditTextLimitTextWatcher
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.MultInfoModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.imengine.ImEngine
import java.util.regex.Pattern

/**
 *修改昵称fragment
 */
class EditNameFragment : BaseFragment<EditInfoViewModel>(), UpdateNicknameFragment.ClickListener,
    View.OnClickListener {
    /**
     * Text last read from the active EditText by saveInfo or submitContent; the updateName
     * observer writes this value into the cached user info, so it must be set before the response
     * arrives.
     */
    private var content: String? = null
    /**
     * Mode read from the arguments: 1 edits the nickname and 2 the signature; any other value
     * leaves initView configuring nothing and saveInfo doing nothing.
     */
    private var type = 0
    private var updateNicknameFragment: UpdateNicknameFragment? = null
    /**
     * Called only from onConfirm; it re-reads the nickname field and strips HTML tags before
     * sending, so the text sent is whatever is in the field when the dialog is confirmed.
     */
    private fun submitContent() {
        (requireView().findViewById(R.id.editText) as EditText).also {
            content = DelHtml.delHTMLTag(it.text.toString())
        }
        content?.let {
            viewModel.updateNickName(it)
        }
    }

    /**
     * Accepts only a non-empty string made entirely of ASCII letters, digits and characters in the
     * CJK range U+4E00 to U+9FA5; for example "abc明" passes, while "a b" fails on the space.
     */
    private fun matchesValidName(availableName: String): Boolean {
        val pattern = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$")
        val matches: Boolean =
            Pattern.matches("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$", availableName)
        return matches
    }


    /**
     * Callback from the confirmation dialog shown by saveInfo; the nickname request is sent only
     * from here.
     */
    override fun onConfirm() {
        submitContent()
    }

    /**
     * Free rename count as text, passed to the dialog; it stays "0" until freeUpdateNum delivers a
     * model.
     */
    private var freeNum = "0"
    override fun initData(argments: Bundle?) {
        if (argments != null) {
            type = argments.getInt("fragmentData", 0)
        }
    }

    override fun initView(rootView: View?) {
        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvSaveInfo).setOnClickListener(this)
        when (type) {
            1 -> {
                // Nickname mode: the watcher is built with a limit of 16, and the field is
                // prefilled with the current name with the cursor placed at the end.
                val watcher =
                    EditTextLimitTextWatcher(
                        context,
                        requireView().findViewById(R.id.editText) as EditText,
                        16,
                        context!!.getString(R.string.tips_nickname_islenght)
                    )
                (requireView().findViewById(R.id.editText) as EditText).addTextChangedListener(
                    watcher
                )
                (requireView().findViewById(R.id.editText) as EditText).setText(UserInfoManager.userName)
                (requireView().findViewById(R.id.editSign) as EditText).visibility = View.GONE
                (requireView().findViewById(R.id.tvTitle) as TextView).text = "昵称"
                (requireView().findViewById(R.id.editText) as EditText).setSelection((requireView().findViewById(R.id.editText) as EditText).text.length)
            }
            2 -> {
                // Signature mode: the watcher gets a limit of 40, while saveInfo separately
                // rejects signatures longer than 20 characters; the nickname field and its hint
                // are hidden.
                val watcher =
                    EditTextLimitTextWatcher(
                        context,
                        requireView().findViewById(R.id.editSign) as EditText,
                        40,
                        "签名不能超过20个字!"
                    )
                (requireView().findViewById(R.id.editSign) as EditText).addTextChangedListener(
                    watcher
                )
                (requireView().findViewById(R.id.editText) as EditText).visibility = View.GONE
                (requireView().findViewById(R.id.hint) as TextView).visibility = View.GONE
                (requireView().findViewById(R.id.editSign) as EditText).visibility = View.VISIBLE
                (requireView().findViewById(R.id.tvTitle) as TextView).text = "签名"
                (requireView().findViewById(R.id.editSign) as EditText).setText(
                    UserInfoManager.userInfo!!.sign
                )
                (requireView().findViewById(R.id.editSign) as EditText).setSelection((requireView().findViewById(R.id.editSign) as EditText).text.length)
            }
        }

    }

    /**
     * Validates and submits the active field. For nicknames it stops at the first failing check
     * with a toast and otherwise opens the confirmation dialog; for signatures it sends the
     * request directly.
     */
    fun saveInfo() {
        if (type == 1) {
            (requireView().findViewById(R.id.editText) as EditText).also {
                content = DelHtml.delHTMLTag(it.text.toString())
            }
            // indexOf returns -1 when the character is absent and 0 when it comes first, so only
            // an occurrence after the first position leads to the illegal-string toast.
            if (content!!.indexOf("ﻩ") <= 0) {
                var isEmpty = true
                var index1 = 0
                // Manual trim: index1 skips leading characters at or below space, then index2
                // backs over trailing ones. For "  ab " the loop ends with index1 at 2 and index2
                // at 3, giving "ab"; for "   " index1 passes index2 and the slice is empty, as it
                // is for an empty string, where index2 starts at -1.
                var index2 = content!!.length - 1
                var tag = false
                while (index1 <= index2) {
                    val value = if (!tag) content?.get(index1) else content?.get(index2)
                    val isSpaceChar = value!! <= ' '
                    if (!tag) {
                        if (!isSpaceChar) {
                            tag = true
                        } else {
                            index1++
                        }
                    } else {
                        if (!isSpaceChar) {
                            break
                        } else {
                            index2--
                        }
                    }
                }
                if (content!!.subSequence(index1, index2 + 1).toString() != "") {
                    isEmpty = false
                }
                if (isEmpty) {
                    ToastUtils.showNonEmptyToast(activity, getString(R.string.tips_nickname_isempty))
                    return
                } else {
                    // Any single punctuation character from this set, ASCII or full-width, rejects
                    // the name before the letter-and-digit check runs.
                    val pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？√]")
                    if (pattern.matcher(content).find()) {
                        ToastUtils.showNonEmptyToast(
                            activity,
                            getString(R.string.tips_illegal_string)
                        )
                        return
                    } else {

                        //正则判断昵称
                        if (!matchesValidName(content!!)) {
                            ToastUtils.showNonEmptyToast(activity, "昵称只能为汉字，字母和数字")
                            return
                        }
                        // A new dialog is built each time, carrying the latest freeNum and the
                        // validated name; this fragment registers itself to receive onConfirm.
                        updateNicknameFragment = UpdateNicknameFragment.newInstance(
                            freeNum,
                            content!!
                        )
                        updateNicknameFragment?.setClickListener(this)
                        if (fragmentManager != null && updateNicknameFragment?.isAdded == false) {
                            updateNicknameFragment?.show(fragmentManager!!, "dialog")
                        }
                    }
                }
            } else {
                ToastUtils.showNonEmptyToast(activity, getString(R.string.tips_illegal_string))
                return
            }
        } else if (type == 2) {
            (requireView().findViewById(R.id.editSign) as EditText).also { content = it.text.toString() }
            // Length counts UTF-16 code units, so a signature of 21 characters, or fewer if some
            // characters need surrogate pairs, is rejected.
            if (content!!.length > 20) {
                ToastUtils.showNonEmptyToast(activity, "签名不能超过20个字")
                return
            }
            // Sends the cached username and sex alongside the new signature, with an empty string
            // as the second argument.
            viewModel.updateUserInfo(
                UserInfoManager.userName,
                "", content!!, UserInfoManager.userInfo!!.sex.toString()
            )
        }
    }

    override fun observeLiveData() {
        // Refreshes the cached user info from the response and records its free rename count for
        // the next dialog.
        viewModel.freeUpdateNum.observe(this, Observer<MultInfoModel> {
            if (it != null) {
                UserInfoManager.updateUserInfoToEdit(it)
                freeNum = it.freeNum.toString()
            }

        })
        // Handles the result of either update according to type; content must already hold the
        // text that was sent, otherwise nothing is cached and the screen stays open.
        viewModel.updateName.observe(this, Observer<CommonParseModel<Any>> {
            if (it != null) {
                when (type) {
                    1 -> {
                        if (content != null) {
                            ToastUtil.showShort(context, it.message)
                            // The server refused the rename when it returns exactly this message:
                            // the screen stays open so the user can still see it, and the cached
                            // nickname and the IM name keep the old name. Otherwise both take
                            // content and the screen closes.
                            if (it.message != "修改昵称，所需欢币不足") {
                                UserInfoManager.userInfo!!.nickname = content!!
                                ImEngine.getInstance().setNickName(content!!, null)
                                activity!!.finish()
                            }
                        }
                    }
                    // The signature branch caches content and closes the screen without checking
                    // the response message.
                    2 -> {
                        if (content != null) {
                            UserInfoManager.userInfo!!.sign = content
                            activity!!.finish()
                        }
                    }
                }
            }
        })
    }

    override fun requestLayoutId(): Int {
        PubUtils.setupFragment(this, true)
        return R.layout.fragment_edit_name
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // Requests the free rename count when the view data is set up; the result arrives through
        // the freeUpdateNum observer.
        viewModel.getFreeNum()
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.renleno.living.R.id.btn_back -> {
                activity?.finish()
            }
            com.renleno.living.R.id.tvSaveInfo -> {
                saveInfo()
            }
        }
    }

    companion object {
        /**
         * Stores type under "fragmentData", the key that initData reads back, falling back to 0
         * when the key is missing.
         */
        fun newInstance(type: Int): EditNameFragment {
            val fragment = EditNameFragment()
            val bundle = Bundle()
            bundle.putInt("fragmentData", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
