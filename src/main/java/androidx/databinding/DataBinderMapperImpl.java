/*
 * Answers data binding's lookups with nothing to bind: every view or view array gives a null
 * binding and every tag gives layout id 0. Of the BR ids only item is turned into a name; any
 * other id gives null.
 */
package androidx.databinding;

import android.view.View;

/**
 * The per-app mapper DataBindingUtil loads by this name; the Android Gradle plugin generates it.
 * Written by hand here: the app has no data-binding layouts, so no view maps to a binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == com.quararen.adapter.BR.item ? "item" : null;
    }
}
