/*
 * Base screen for view-model activities. It passes theme, permission, event-bus and
 * lifecycle-binding calls to an ActivityProxyImpl that is created when creation starts. The view
 * model drives the UI through two LiveData streams: String values become short toasts, and Boolean
 * values show or hide one LoadingDialog that is created on first use. Resume and pause are
 * reported to Umeng analytics and then passed to the proxy. onActivityCreateStart must run before
 * any delegating method, because each one dereferences the proxy.
 */
package com.galmeto.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.quararen.frame.mvvm.FinalVMActivity;
import com.quararen.frame.mvvm.architecture.BaseViewModel;
import com.quararen.logger.LogUtil;
import com.quararen.permission.PermissionHelper;
import com.quararen.toast.ToastUtil;
import com.galmeto.base.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity<M extends BaseViewModel> extends FinalVMActivity<M> implements IActivityProxy {

  /**
   * Null until onActivityCreateStart. Every IActivityProxy method, plus onStart, onResume, onPause
   * and onDestroy, goes through it.
   */
  private ActivityProxyImpl activityProxy = null; // 兼容类


  /**
   * Created by the first showLoadDialog call and reused afterwards, so repeated loading signals
   * share one dialog.
   */
  private LoadingDialog loadDialog = null;

  @Override
  public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull Lifecycle.Event event) {
    return activityProxy.bindUntilEvent(event);
  }

  @Override
  public void changeTheme() {
    activityProxy.changeTheme();
  }


  @Override
  protected boolean checkData(Bundle savedInstanceState) {
    return true;
  }

  @Override
  public PermissionHelper getPermissionHelper() {
    return activityProxy.getPermissionHelper();
  }

  protected void hideLoadDialog() {
    // A dialog that was never shown leaves this field null, so hiding before any show does
    // nothing.
    if (loadDialog != null) {
      loadDialog.cancelLoadingDialog();
    }

  }

  @Override
  protected void initView(View containerView) {

  }

  @Override
  protected boolean isTitleCenter() {
    return true;
  }


  @Override
  protected void onActivityCreateStart() {
    // Assigned before the superclass step so that delegating calls made from this point on find a
    // proxy.
    activityProxy = new ActivityProxyImpl(this);
    super.onActivityCreateStart();
    LogUtil.log("onCreate--> " + BaseActivity.class.getName());

    // Without a view model, no toast or loading-dialog observers are registered.
    if (viewModel != null) {
      viewModel.getStringLiveData().observe(this, new Observer<String>() {
        @Override
        public void onChanged(@Nullable String s) {
          ToastUtil.showShort(BaseActivity.this, s);
        }
      });
      viewModel.getBoolLiveData().observe(this, new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean b) {
          // True shows the dialog with no message; false hides it.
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
  protected void onDestroy() {
    activityProxy.onDestroy();
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
    activityProxy.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    activityProxy.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
    activityProxy.onStart();
  }

  @Override
  protected void preDestroy() {
    // Dismisses any visible loading dialog during teardown.
    hideLoadDialog();
  }

  @Override
  protected int requestNavigationIcon() {
    return R.drawable.btn_back_black;
  }

  @Override
  protected Drawable requestToolBarBackground() {
    // Subclasses can change only the drawable by overriding requestToolBarBackgroundRes; the id is
    // resolved here against this activity's theme.
    return ContextCompat.getDrawable(this, requestToolBarBackgroundRes());
  }

  protected int requestToolBarBackgroundRes() {
    return R.drawable.base_shape_toolbar_bg;
  }

  @Override
  public void registerEventBus(Object subscribe) {
    activityProxy.registerEventBus(subscribe);
  }

  protected void showLoadDialog(@Nullable String msg) {
    if (loadDialog == null) {
      loadDialog = new LoadingDialog();
    }
    loadDialog.showLoadingDialog(this, msg);
  }

  @Override
  public void unregisterEventBus(Object subscribe) {
    activityProxy.unregisterEventBus(subscribe);
  }

}
