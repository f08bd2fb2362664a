/*
 * Hosts content in a dialog window. A Builder stores style, gravity, full-screen, root layout and
 * touch-outside settings in the fragment arguments, and onCreate reads them back. onCreateDialog,
 * onCreateView and onStart then use them to create, inflate and size the window. Each of
 * showFragment, showFragmentIfNotSaved, showLayout and showView starts the show transaction and
 * leaves one pending step in an InvokerHandler. A one-shot global layout listener added in
 * onViewCreated runs that step after the root is first laid out. Attached views are watched, so
 * removing one dismisses the dialog; the static dismissDialog closes the nearest enclosing
 * instance from a child fragment.
 */
package com.quararen.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.dialog.R;

/**
 * DialogFragment生命周期：
 *    1、显示 dialogFragment 时，通过 CommonDialogFragment.showView(manager, view) 或 CommonDialogFragment.showFragment(manager, fragment) 等方式绑定视图
 *    2、取消 dialogFragment 时，调用 CommonDialogFragment.dismiss() 或 dismissDialog(fragment)
 *    3、onDismiss 中执行取消显示的业务
 */
@NBSInstrumented
public class CommonDialogFragment extends DialogFragment {

    /**
     * Set only in onCreateView, and only when the inflated root is a ViewGroup; it holds attached
     * views, and its id is the container for child fragments.
     */
    private ViewGroup rootView;
    /**
     * Rebuilt from the arguments in onCreate and read by every later lifecycle method; it is null
     * before onCreate.
     */
    private Builder builder;
    /**
     * Not kept in the arguments, so only a value set directly is seen; onWindowCreated gets the
     * window in onCreateDialog, and beforeDismiss runs from dismiss().
     */
    private DialogAction dialogAction;
    private LayoutInflater inflater;
    private String tag = CommonDialogFragment.class.getSimpleName();
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnShowListener showListener;
    /**
     * Holds the single pending content step; onDismiss clears it and sets it to null, which is why
     * every show method creates a new one when it is null.
     */
    private InvokerHandler invokerHandler = new InvokerHandler();

    public CommonDialogFragment() {
        // The retained instance keeps its listeners, action and pending step across configuration
        // changes; the early return in onDismiss matches this.
        setRetainInstance(true);
    }

    @Override
    public void dismiss() {
        // The removal watcher is removed first; otherwise the removeAllViews in onDismiss would
        // report each removed child and call dismiss again.
        if (rootView != null) {
            rootView.setOnHierarchyChangeListener(null);
        }
        if (dialogAction != null){
            dialogAction.beforeDismiss();
        }
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Same watcher removal as in dismiss(), but beforeDismiss is not called on this path.
        if (rootView != null) {
            rootView.setOnHierarchyChangeListener(null);
        }
        super.dismissAllowingStateLoss();
    }

    public interface DialogAction {
        void beforeDismiss();
        void onWindowCreated(Window window);
    }

    @StyleRes
    protected int getAnimationStyle() {
        // Gravity is compared by exact value, so combined flags such as TOP|LEFT fall to the
        // default slide-up animation, as CENTER does.
        switch (builder.gravity) {
            case Gravity.LEFT:
                return R.style.AnimLeftIn;
            case Gravity.TOP:
                return R.style.AnimTopIn;
            case Gravity.BOTTOM:
                return R.style.AnimBottomIn;
            case Gravity.RIGHT:
                return R.style.AnimRightIn;
            case Gravity.CENTER:
            default:
                return R.style.AnimBottomIn;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null){
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getArguments();

        builder = new Builder();
        // getArguments() must be non-null, as it is for fragments made by Builder.build; each
        // missing key falls back to the fresh Builder's default.
        builder.setStyle(extra.getInt("style", builder.style));
        builder.setGravity(extra.getInt("gravity", builder.gravity));
        builder.setFullScreen(extra.getBoolean("isFullScreen", builder.fullScreen));
        builder.setRootLayout(extra.getInt("rootLayout", builder.rootLayout));
        builder.setCancelOnTouchOutside(extra.getBoolean("cancelOnTouchOutside", builder.cancelOnTouchOutside));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style from the arguments themes the window; onWindowCreated receives that window
        // before any content exists.
        Dialog dialog = new Dialog(getActivity(), builder.style);
        if (dialogAction != null){
            dialogAction.onWindowCreated(dialog.getWindow());
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated against the container without attaching it; a root that is not a ViewGroup
        // throws, because views and child fragments are added into it.
        View rootView = inflater.inflate(builder.rootLayout, container, false);
        if (rootView instanceof ViewGroup) {
            this.rootView = (ViewGroup) rootView;
        } else {
            throw new RuntimeException("the rootLayout must be viewGroup");
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(tag, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(tag, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(tag, "onDetach");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.i(tag, "onDismiss");
        // A dismissal caused by a configuration change returns here. The dismiss listener is not
        // told, and the pending step and content stay in place for the recreated window.
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            return;
        }
        if (dismissListener != null){
            dismissListener.onDismiss(dialog);
        }
        // Without the handler, a later layout pass no longer runs the pending step.
        if (invokerHandler != null){
            invokerHandler.clear();
            invokerHandler = null;
        }
        if (rootView != null) {
            // Clears the content, so views passed to showView are detached and can be given
            // another parent.
            rootView.removeAllViews();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            if (builder.fullScreen) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            } else {
                // Example: gravity BOTTOM without full screen takes the last branch, giving
                // MATCH_PARENT width and WRAP_CONTENT height; TOP and any combined gravity go the
                // same way.
                if (builder.gravity == Gravity.CENTER) {
                    window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                } else if (builder.gravity == Gravity.LEFT || builder.gravity == Gravity.RIGHT) {
                    window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
                } else {
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
            WindowManager.LayoutParams params = window.getAttributes();
            // The window is placed with the same gravity used for sizing, and its animation is
            // picked from it.
            params.gravity = builder.gravity;
            window.setAttributes(params);
            window.setWindowAnimations(getAnimationStyle());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(builder.cancelOnTouchOutside);
        // The wrapper reads showListener when the dialog shows, so a listener set after this point
        // still takes effect.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (showListener != null){
                    showListener.onShow(dialog);
                }
            }
        });
        if (rootView != null) {
            // The pending step waits for the first layout pass, so rootView exists and is measured
            // before content is attached or a child fragment is committed.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 保证只执行一次
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Null when the dialog was dismissed before its first layout.
                    if (invokerHandler != null) {
                        invokerHandler.invoke();
                    }
                }
            });
        }
    }

    public CommonDialogFragment show(FragmentManager manager) {
        // A fixed tag, so every instance shown this way shares one tag in the manager.
        super.show(manager, "dialogfragment_" + CommonDialogFragment.class.getSimpleName());
        return this;
    }

    /**
     * Keeps at most one pending step: setInvoker replaces any earlier one, invoke runs it without
     * clearing it, and clear forgets it.
     */
    private static class InvokerHandler {
        private Invoker invoker;

        void setInvoker(Invoker invoker) {
            this.invoker = invoker;
        }

        void invoke() {
            if (invoker != null) {
                invoker.invoke();
            }
        }

        void clear() {
            invoker = null;
        }
    }

    private interface Invoker {
        void invoke();
    }

    private void attachView(View view) {
        // Views that arrive after the fragment is no longer added are ignored.
        if (!isAdded()) {
            return;
        }
        // A view can have only one parent, so it is detached from any earlier one first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        rootView.addView(view);
        // Any child removed from rootView, including through removeFromParent, closes the dialog;
        // isStateSaved picks the dismiss variant that is allowed after state has been saved.
        rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (parent == rootView) {
                    if (isStateSaved()) {
                        dismissAllowingStateLoss();
                    } else {
                        dismiss();
                    }
                }
            }
        });
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setDialogAction(DialogAction dialogAction) {
        this.dialogAction = dialogAction;
    }

    /**
     * Collects settings through chained setters; build writes all of them except dialogAction into
     * the arguments under the keys onCreate reads, and hands dialogAction to the fragment
     * directly.
     */
    public static class Builder {
        /**
         * Defaults, which onCreate also uses as fallbacks for missing argument keys.
         */
        int style = R.style.TranslucentDialog;
        int gravity = Gravity.CENTER;
        boolean fullScreen = false;
        int rootLayout = R.layout.lib_dialog_layout_common;
        boolean cancelOnTouchOutside = true;
        DialogAction dialogAction;

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder setStyle(@StyleRes int style) {
            this.style = style;
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder setRootLayout(int rootLayout) {
            this.rootLayout = rootLayout;
            return this;
        }

        public Builder setDialogAction(DialogAction dialogAction){
            this.dialogAction = dialogAction;
            return this;
        }

        public CommonDialogFragment build() {
            Bundle args = new Bundle();
            args.putInt("gravity", gravity);
            args.putInt("style", style);
            args.putBoolean("isFullScreen", fullScreen);
            args.putInt("rootLayout", rootLayout);
            args.putBoolean("cancelOnTouchOutside", cancelOnTouchOutside);
            CommonDialogFragment frag = new CommonDialogFragment();
            frag.setDialogAction(dialogAction);
            frag.setArguments(args);
            return frag;
        }
    }

    /* 在根布局中显示传入的 Fragment */
    public CommonDialogFragment showFragment(final FragmentManager fragmentManager, final Fragment fragment) {
        // show() only schedules the transaction, so the view does not exist yet; the replace waits
        // for the pending step that runs after the first layout.
        super.show(fragmentManager, "dialogfragment_fragment_" + fragment.getClass().getName());
        if (invokerHandler == null) {
            invokerHandler = new InvokerHandler();
        }
        invokerHandler.setInvoker(new Invoker() {
            @Override
            public void invoke() {
                if (!isAdded()) {
                    return;
                }
                // The transaction is committed only while the fragment is still added.
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                // rootView's id serves as the container id, so the root layout needs an id; the
                // child is tagged with its simple class name.
                fragmentTransaction.replace(rootView.getId(), fragment, fragment.getClass().getSimpleName());
                // Allowing state loss lets the commit go through even after the host has saved its
                // state, unlike in showFragmentIfNotSaved.
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
        return this;
    }

    public CommonDialogFragment showFragmentIfNotSaved(final FragmentManager fragmentManager, final Fragment fragment) {
        super.show(fragmentManager, "dialogfragment_fragment_" + fragment.getClass().getName());
        if (invokerHandler == null) {
            invokerHandler = new InvokerHandler();
        }
        invokerHandler.setInvoker(new Invoker() {
            @Override
            public void invoke() {
                if (!isAdded()) {
                    return;
                }
                // Once state has been saved the content is not added at all, because a plain
                // commit() would throw then.
                if (isStateSaved()) {
                    return;
                }
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(rootView.getId(), fragment, fragment.getClass().getSimpleName());
                fragmentTransaction.commit();
            }
        });
        return this;
    }

    public CommonDialogFragment showLayout(final FragmentManager fragmentManager, @LayoutRes final int layoutId) {
        // The tag is built from the layout id, for example dialogfragment_layoutid_ followed by
        // that number.
        super.show(fragmentManager, "dialogfragment_layoutid_" + layoutId);
        if (invokerHandler == null) {
            invokerHandler = new InvokerHandler();
        }
        invokerHandler.setInvoker(new Invoker() {
            @Override
            public void invoke() {
                // inflater is assigned in onCreateView, which has run by the time this step fires;
                // layout is already done, so the view is attached at once.
                showViewOrDefer(true, inflater.inflate(layoutId, null));
            }
        });
        return this;
    }

    public CommonDialogFragment showView(final FragmentManager fragmentManager, final View view) {
        // The tag uses view.getId(), so views without an id all get the suffix -1.
        super.show(fragmentManager, "dialogfragment_viewid_" + view.getId());
        // The view is kept in the pending step and attached only after the root's first layout.
        showViewOrDefer(false, view);
        return this;
    }

    /* true 时立即添加视图，否则等根布局完成布局后再添加 */
    private void showViewOrDefer(boolean immediately, final View view) {
        if (immediately) {
            attachView(view);
        } else {
            if (invokerHandler == null) {
                invokerHandler = new InvokerHandler();
            }
            invokerHandler.setInvoker(new Invoker() {
                @Override
                public void invoke() {
                    attachView(view);
                }
            });
        }
    }

    /* 获取 Fragment 父级 DialogFragment */
    private static Fragment findParentDialogFragment(@NonNull Fragment fragment) {
        Fragment parent = fragment.getParentFragment();
        // Climbs through parent fragments one level per call; returns null when no enclosing
        // CommonDialogFragment exists.
        if(parent == null || parent instanceof CommonDialogFragment) {
            return parent;
        } else {
            return findParentDialogFragment(parent);
        }
    }

    public static void removeFromParent(@NonNull View view) {
        // Detaching a view that attachView placed in a dialog root fires that dialog's removal
        // watcher and dismisses it.
        if (view.getParent() == null) {
            return;
        }
        ((ViewGroup) view.getParent()).removeView(view);
    }

    /* 关闭 Fragment 父级 DialogFragment */
    public static void dismissDialog(@NonNull Fragment fragment) {
        Fragment dialog = findParentDialogFragment(fragment);
        // dismiss() would fail once state is saved, so dismissAllowingStateLoss is used then; only
        // the dismiss() path calls beforeDismiss.
        if(dialog != null && dialog instanceof CommonDialogFragment){
            CommonDialogFragment dialogFragment = (CommonDialogFragment) dialog;
            if (dialogFragment.isStateSaved()) {
                dialogFragment.dismissAllowingStateLoss();
            } else {
                dialogFragment.dismiss();
            }
        }
    }

}
