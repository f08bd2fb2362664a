/*
 * Lets the user choose between an old-user and a new-user option with a two-tap pattern. The first
 * tap on an option highlights it and clears the other. A second tap on the already highlighted
 * option reports the choice through UserTypeListener and dismisses. The two selection flags decide
 * which kind of tap each click is, and onDestroyView resets them.
 */
package com.calrovel.live.external.splash

import android.view.View
import android.widget.ImageView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum

@NBSInstrumented
class LoginTypeDialog : BaseDialogFragment(), View.OnClickListener {
    init {
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(false)

    }

    interface UserTypeListener {
        fun onNewUserConfirmed()
        fun onOldUserConfirmed()
        fun onUserTypeClosed()
    }

    /**
     * This is lateinit, so setListener must be called before any confirming or close tap, because
     * reading it earlier throws.
     */
    private lateinit var listener: UserTypeListener

    companion object {
        fun newInstance(): LoginTypeDialog {
            val dialog = LoginTypeDialog()
            return dialog
        }
    }

    /**
     * At most one flag is true at a time, since each selection sets its own flag and clears the
     * other.
     */
    private var oldUserSelected: Boolean = false
    private var newUserSelected: Boolean = false

    override fun init() {
        requireView().findViewById<ImageView>(R.id.ivSelectClose).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivOldUser).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivNewUser).setOnClickListener(this)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_login_type_layout
    }

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            R.id.ivOldUser -> {
                // For example, tapping old once highlights old, tapping new then moves the
                // highlight to new, and tapping new again calls onNewUserConfirmed.
                if (!oldUserSelected) {
                    oldUserSelected = true
                    newUserSelected = false
                    requireView().findViewById<ImageView>(R.id.ivOldUser)
                        .setBackgroundResource(R.drawable.icon_users_old_selected)
                    requireView().findViewById<ImageView>(R.id.ivNewUser)
                        .setBackgroundResource(R.drawable.icon_users_new)
                } else {
                    listener.onOldUserConfirmed()
                    dismiss()
                }
            }
            R.id.ivNewUser -> {
                if (!newUserSelected) {
                    newUserSelected = true
                    oldUserSelected = false
                    requireView().findViewById<ImageView>(R.id.ivOldUser)
                        .setBackgroundResource(R.drawable.icon_users_old)
                    requireView().findViewById<ImageView>(R.id.ivNewUser)
                        .setBackgroundResource(
                            R.drawable.icon_users_new_selected
                        )

                } else {
                    listener.onNewUserConfirmed()
                    dismiss()
                }
            }
            // Close works in any selection state and does not read the flags.
            R.id.ivSelectClose -> {
                listener.onUserTypeClosed()
                dismiss()
            }

        }
        NBSActionInstrumentation.onClickEventExit()
    }

    fun setListener(mListener: UserTypeListener) {
        listener = mListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so that a later view of this same instance starts with neither option counted as
        // selected.
        oldUserSelected = false
        newUserSelected = false
    }
}
