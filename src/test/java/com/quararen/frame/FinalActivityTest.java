/*
 * Tests FinalActivity and FinalFragment through small subclasses that record the order in which
 * their hooks run. The activity tests check the three creation steps and where the toolbar sits
 * relative to the content view. The fragment test hosts a fragment in a plain container and checks
 * its hooks and the view it builds.
 */
package com.quararen.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * FinalActivity builds its content (with or without the toolbar) and calls its steps in order;
 * FinalFragment does the same once its view exists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FinalActivityTest {

    /**
     * Records each hook call in steps and keeps the view passed to initView, so the tests can find
     * where it was placed.
     */
    public static class PlainActivity extends FinalActivity {
        final List<String> steps = new ArrayList<>();
        View content;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate because a theme applies only to views built
            // after it is set.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void onActivityCreateStart() {
            steps.add("start");
        }

        @Override
        protected int requestLayoutId() {
            // A platform layout whose root is a single TextView keeps the test free of app
            // resources.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView(View containerView) {
            content = containerView;
            steps.add("initView");
        }

        @Override
        protected void setViewData(Bundle savedInstanceState) {
            steps.add("setViewData");
        }

        @Override
        protected boolean isTitleCenter() {
            // Asks for a centred title, which activityWithToolbar finds as the toolbar's last
            // child.
            return true;
        }
    }

    /**
     * Same as PlainActivity but with the toolbar turned off, so the content sits directly under
     * android.R.id.content.
     */
    public static class NoToolbarActivity extends PlainActivity {
        @Override
        protected boolean isToolBarEnable() {
            return false;
        }
    }

    public static class HostedFragment extends FinalFragment {
        final List<String> steps = new ArrayList<>();

        @Override
        protected int requestLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView(View rootView) {
            // Records whether the root is a TextView, which it is for simple_list_item_1.
            steps.add("initView " + (rootView instanceof TextView));
        }

        @Override
        protected void initData(Bundle arguments) {
            // Reads the value set through setArguments before the fragment was added.
            steps.add("initData " + arguments.getString("k"));
        }
    }

    @Test
    public void activityWithToolbar() {
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
        assertEquals(List.of("start", "initView", "setViewData"), activity.steps);
        assertNotNull(activity.getToolbar());
        // The toolbar is expected as the first child of the content's parent, placed above the
        // content.
        assertEquals(activity.getToolbar(), ((ViewGroup) activity.content.getParent()).getChildAt(0));
        activity.setTitle("Hello");
        // The centred title view is taken to be the toolbar's last child.
        TextView centerTitle = (TextView) activity.getToolbar().getChildAt(activity.getToolbar().getChildCount() - 1);
        assertEquals("Hello", centerTitle.getText().toString());
    }

    @Test
    public void activityWithoutToolbar() {
        NoToolbarActivity activity = Robolectric.buildActivity(NoToolbarActivity.class).setup().get();
        assertNull(activity.getToolbar());
        assertEquals(activity.content, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void fragmentSteps() {
        NoToolbarActivity activity = Robolectric.buildActivity(NoToolbarActivity.class).setup().get();
        HostedFragment fragment = new HostedFragment();
        Bundle args = new Bundle();
        args.putString("k", "v");
        fragment.setArguments(args);
        // A new container with a generated id replaces the activity's content so the fragment can
        // be added by that id.
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        // commitNow runs the transaction at once, so the fragment's hooks have run before the
        // assertion.
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        // initData runs before initView.
        assertEquals(List.of("initData v", "initView true"), fragment.steps);
    }
}
