/*
 * Activity base that gives a screen a presenter of type P. checkData builds the presenter and lets
 * it validate the launch intent, onActivityCreateStart attaches this activity as its view, and
 * onDestroy detaches it before the superclass runs.
 */
package com.quararen.frame.mvp;

import android.os.Bundle;

import androidx.annotation.CallSuper;

import com.quararen.frame.FinalActivity;
import com.quararen.frame.IActivityHandler;

import java.lang.reflect.InvocationTargetException;

/**
 * 带presenter 的activity 如果多个 activity 使用同一个presenter ，可以 extend
 * 添加默认 presenter 的相关处理
 *
 * @param <P> a presenter
 */
public abstract class FinalMvpActivity<P extends FinalMvpPresenter> extends
        FinalActivity implements IBaseView {
    protected P presenter;

    public void attachPresenter(P presenter) {
        // Defaults to not attaching the view, unlike FinalMvpFragment, whose one-argument form
        // attaches it.
        attachPresenter(presenter, false);
    }

    /**
     * 检测传入的intent 中的数据
     *
     * @return true 数据检测通过 false 数据检测失败
     */
    @Override
    protected boolean checkData(Bundle extras) {
        presenter = createPresenter();
        if (presenter != null) {
            if (extras != null) {
                // putExtras merges the bundle into the activity's own intent and returns that
                // intent, so the presenter sees the launch extras plus the given ones.
                return presenter.checkIntent(getIntent().putExtras(extras));
            } else {
                return presenter.checkIntent(getIntent());
            }
        }
        return true;
    }

    @CallSuper
    @Override
    protected void onActivityCreateStart() {
        super.onActivityCreateStart();
        // Attaches only if a presenter already exists, for example one created in checkData or set
        // through attachPresenter.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    /**
     * 创建presenter ,默认按泛型参数的类型创建，此方法可以重写
     *
     * @return a presnter
     */
    @SuppressWarnings("unchecked")
    protected P createPresenter() {
        // A presenter set earlier is kept. Reflection needs a public no-argument constructor; on
        // any caught failure the stack trace is printed and null is returned.
        if (presenter == null) {
            Class<?> cls = MvpTypeUtil.getPresenterClass(getClass());
            if (cls != null) {
                try {
                    presenter = (P) cls.getConstructor().newInstance();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        return presenter;
    }

    public void attachPresenter(P presenter,
                                boolean attachView) {
        this.presenter = presenter;
        if (attachView && presenter != null) {
            this.presenter.attachView(this);
        }
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public IActivityHandler getActivityHandler() {
        return this;
    }
}
