/*
 * Fragment counterpart of the base activity. It turns view-model String values into toasts and
 * Boolean values into showing or hiding one reusable LoadingDialog. It reports resume and pause to
 * Umeng analytics using the Context saved in onAttach, and it pauses or resumes image loading tied
 * to this fragment. The event-bus helpers check the current registration state first, so calling
 * either one twice is harmless.
 */
package com.galmeto.base;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.quararen.frame.mvvm.FinalVMFragment;
import com.quararen.frame.mvvm.architecture.BaseViewModel;
import com.quararen.imageloader.ImageLoader;
import com.quararen.toast.ToastUtil;
import com.galmeto.base.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<M extends BaseViewModel> extends FinalVMFragment<M> {

  private LoadingDialog loadDialog = null;

  /**
   * Set in onAttach; the analytics calls in onResume and onPause use it.
   */
  protected Context mContext;

  protected void hideLoadDialog() {
    if (loadDialog != null) {
      loadDialog.cancelLoadingDialog();
    }

  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The dialog is hidden when the view goes away, not when the fragment is destroyed.
    hideLoadDialog();
  }

  @Override
  protected void onFragmentCreateStart() {
    super.onFragmentCreateStart();
    if (viewModel != null) {
      viewModel.getStringLiveData().observe(this, new Observer<String>() {
        @Override
        public void onChanged(@Nullable String s) {
          ToastUtil.showShort(getActivity(), s);
        }
      });
      viewModel.getBoolLiveData().observe(this, new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean b) {
          if (b) {
            showLoadDialog(null);
          } else {
            hideLoadDialog();
          }
        }
      });
    }
  }

  @Override
  public void onPause() {
    MobclickAgent.onPause(mContext);
    // Image requests tied to this fragment are cancelled here and resumed in onResume.
    ImageLoader.cancel(this);
    MobclickAgent.onPause(mContext);
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(mContext);
    ImageLoader.resume(this);
  }

  protected void registEventBus(Object subscribe) {
    // The isRegistered check makes a second call a no-op; greenrobot EventBus throws when a
    // subscriber that is already registered registers again.
    if (!EventBus.getDefault().isRegistered(subscribe)) {
      EventBus.getDefault().register(subscribe);
    }
  }

  protected void showLoadDialog(@Nullable String msg) {
    if (loadDialog == null) {
      loadDialog = new LoadingDialog();
    }
    loadDialog.showLoadingDialog(getActivity(), msg);
  }

  protected void unregisterEventBus(Object subscribe) {
    if (EventBus.getDefault().isRegistered(subscribe)) {
      EventBus.getDefault().unregister(subscribe);
    }
  }
}
