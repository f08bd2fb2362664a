/*
 * Base fragment that resolves its ViewModel class from its first generic argument when creation
 * starts. It obtains the ViewModel scoped to this fragment, then calls observeLiveData. The
 * factory receives the host activity's application and the fragment's arguments Bundle.
 */
package com.quararen.frame.mvvm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.quararen.frame.FinalFragment;
import com.quararen.frame.mvvm.architecture.BaseViewModel;
import com.quararen.renovace2.Util.Utils;

/**
 * 需要使用ViewModel的Fragment，请继承此类
 */
public abstract class FinalVMFragment<M extends BaseViewModel> extends FinalFragment {

    /**
     * ViewModel实例对象
     */
    protected M viewModel = null;

    /**
     * @param modelClass ViewModelzble对象
     * @return 返回对应ViewModel实体
     */
    @Override
    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        if (modelClass == null) {
            return null;
        }

        // A null class, or one that is not a BaseViewModel, gives null instead of throwing.
        if (!BaseViewModel.class.isAssignableFrom(modelClass)) {
            return null;
        }

        // getActivity() must be non-null here, so this only works while the fragment is attached.
        // getArguments() may be null and is passed on as the Bundle.
        return ViewModelProviders.of(this,
                new ViewModelFactory(getActivity().getApplication(), getArguments()))
                .get(modelClass);
    }

    @Override
    protected void onFragmentCreateStart() {
        super.onFragmentCreateStart();
        // viewModel is assigned before observeLiveData, so the observer hook can use it.
        viewModel = (M) getViewModel((Class) Utils.getFirstGenericArgument(getClass()));
        observeLiveData();
    }

    /**
     * 观察ViewModel实体对象
     */
    protected abstract void observeLiveData();
}
