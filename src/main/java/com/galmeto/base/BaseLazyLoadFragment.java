/*
 * Defers a subclass's data fetch until the fragment is both visible and has its activity created,
 * then runs lazyFetcher once per view.
 */
package com.galmeto.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quararen.frame.mvvm.architecture.BaseViewModel;

public abstract class BaseLazyLoadFragment<M extends BaseViewModel> extends BaseFragment<M> {

  private boolean isVisibleToUser = false;
  private boolean isCreated = false;
  protected boolean hasLoaded = false;

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    isCreated = true;

    lazyLoad(savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // The load flags are reset so a recreated view loads again; visibility keeps the last hint.
    isCreated = false;
    hasLoaded = false;
    isVisibleToUser = getUserVisibleHint();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    this.isVisibleToUser = isVisibleToUser;
    super.setUserVisibleHint(isVisibleToUser);
    if (needLazyLoad()) {
      lazyLoad(null);
    }
  }

  private void lazyLoad(Bundle savedInstanceState) {
    if (needLazyLoad()) {// 需要懒加载
      // onActivityCreated and setUserVisibleHint both call this, so whichever comes last triggers
      // the fetch. A hint of true before creation returns here, and the later onActivityCreated
      // loads.
      if (!isVisibleToUser || hasLoaded || !isCreated) {
        return;
      }
      lazyFetcher(savedInstanceState);

      hasLoaded = true;
    } else {
      // With lazy loading off, each onActivityCreated fetches.
      lazyFetcher(savedInstanceState);
    }
  }

  public abstract void lazyFetcher(Bundle savedInstanceState);

  protected boolean needLazyLoad() {
    return true;
  }
}
