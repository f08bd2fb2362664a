/*
 * Fragment base that gives a screen a presenter of type P. initData builds the presenter, passes
 * the arguments to its checkIntent wrapped in an Intent, and attaches this fragment as its view.
 * onDestroy detaches the view before the superclass runs.
 */
package com.quararen.frame.mvp;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quararen.frame.FinalFragment;
import com.quararen.frame.IActivityHandler;
import com.quararen.logger.LogUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * 带presenter 的fragment 如果多个 fragment 使用同一个presenter ，可以 extend
 * 添加默认 presenter 的相关处理
 *
 * @param <P> a presenter
 */
public abstract class FinalMvpFragment<P extends FinalMvpPresenter> extends
        FinalFragment implements IBaseView {
    protected P presenter;

    public void attachPresenter(P presenter) {
        // Attaches the view by default, unlike the one-argument form in FinalMvpActivity.
        attachPresenter(presenter, true);
    }

    @Override
    protected void initData(Bundle arguments) {
        presenter = createPresenter();
        // If reflection failed and no presenter was set, checking and attaching are both skipped.
        if (presenter != null) {
            if (arguments != null) {
                // The arguments are wrapped in a new Intent, so the presenter checks the same way as
                // for an activity.
                presenter.checkIntent(new Intent().putExtras(arguments));
            } else {
                // An empty Intent keeps checkIntent from receiving null when there are no
                // arguments.
                presenter.checkIntent(new Intent());
            }
            // The view is attached whatever checkIntent returns; the result does not stop
            // initialisation here.
            presenter.attachView(this);
        }
    }

    /**
     * 创建presenter ,默认按泛型参数的类型创建，此方法可以重写
     *
     * @return a presnter
     */
    @SuppressWarnings("unchecked")
    protected P createPresenter() {
        // Keeps a presenter already set by attachPresenter. Otherwise it instantiates the class
        // MvpTypeUtil finds for this subclass, through that class's public no-argument
        // constructor.
        if (presenter == null) {
            Class<?> cls = MvpTypeUtil.getPresenterClass(getClass());
            LogUtil.tag("createPresenter").log("cls:" + cls);
            if (cls != null) {
                try {
                    presenter = (P) cls.getConstructor().newInstance();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Fragment.InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when no class was found or construction threw one of the caught exceptions.
        return presenter;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    /**
     * 指定 presenter
     *
     * @param attachView 同时关联View
     */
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
