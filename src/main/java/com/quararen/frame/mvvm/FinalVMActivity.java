/*
 * Base activity for screens that use a ViewModel. When creation starts, it reads the subclass's
 * first generic type argument, gets that ViewModel through getViewModel, stores it in viewModel
 * and then calls observeLiveData. The lookup uses a ViewModelFactory that carries the application
 * and the intent extras. A class that is null or is not a BaseViewModel gives null instead of an
 * instance.
 */
package com.quararen.frame.mvvm;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.quararen.frame.FinalActivity;
import com.quararen.frame.mvvm.architecture.BaseViewModel;
import com.quararen.renovace2.Util.Utils;

/**
 * <p>
 * 需要使用ViewModel框架，请继承此Activity
 */
public abstract class FinalVMActivity<M extends BaseViewModel> extends FinalActivity {

    /**
     * 需要使用ViewModel框架，从此字段获得实例
     */
    protected M viewModel = null;

    /**
     * @return 获取特定ViewModel，可在子类重写，改变其实例化方式
     */
    @Override
    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        return getViewModel(modelClass, getIntent().getExtras());
    }

    @Override
    protected void onActivityCreateStart() {
        super.onActivityCreateStart();
        // viewModel is set before observeLiveData runs, so subclasses can observe it there. If the
        // first type argument is not a BaseViewModel, it ends up null.
        viewModel = (M) getViewModel((Class) Utils.getFirstGenericArgument(getClass()));
        observeLiveData();
    }

    /**
     * 观察当前ViewModel中的实例
     */
    protected abstract void observeLiveData();

    /**
     * @param modelClass ViewModelzble对象
     * @param extras     额外数据传递对象，可以读取Activity中getIntent().getExtras()获得
     *                   和FragmentActivity的getSupportFragmentManager().beginTransaction().add(Bundle)中的
     *                   Bundle用法是一样的
     * @return 返回对应ViewModel实体
     */
    public <T extends ViewModel> T getViewModel(Class<T> modelClass, Bundle extras) {
        if (modelClass == null) {
            return null;
        }
        if (!BaseViewModel.class.isAssignableFrom(modelClass)) {
            return null;
        }

        // The provider is scoped to this activity, so it returns the stored instance on later
        // calls. The factory, and with it the extras Bundle, is used only when no instance exists
        // yet.
        return ViewModelProviders.of(this, new ViewModelFactory(this.getApplication(), extras)).get(modelClass);
    }
}
