/*
 * Switches which fragment is shown in one container by index. Each fragment is created once
 * through createFragment and cached under a tag built from the container id and the index.
 * switchTo calls showFragment, which either replaces the container content or hides every cached
 * fragment and shows the chosen one. It then runs the transaction at once, so the returned
 * fragment is already attached. The cache, current index and current fragment are shared state
 * across calls; removeAll detaches all cached fragments and empties the cache.
 */
package com.quararen.frame.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

/**
 * fragment adapter
 * 使用 ：
 * 1.创建 FinalFragmentAdapter, 重写 getContainerId、createFragment
 * 2.切换页面时调用 switchTo 方法
 */
public abstract class FinalFragmentAdapter {

    /**
     * Keyed by buildTag strings. Fragments stay here even after replace removes them from the
     * container, so revisiting an index reuses the same instance.
     */
    private Map<String, Fragment> fragmentCache = null;
    private FragmentManager fragmentManager = null;
    private int currentIndex = 0;
    private Fragment currentFragment = null;
    private boolean replaceMode = false;

    public FinalFragmentAdapter(FragmentManager fragmentManager) {
        this(fragmentManager, false);
    }

    public FinalFragmentAdapter(FragmentManager fragmentManager, boolean replaceMode) {
        this.fragmentManager = fragmentManager;
        this.replaceMode = replaceMode;
        fragmentCache = new HashMap<String, Fragment>();
    }

    /**
     * id 为 containerId
     */
    private static String buildTag(int id, long index) {
        // For container id 100 and index 2 the tag is finalframe:switcher:100:2. The same string
        // is passed to the fragment manager, so it must stay stable for a given container and
        // index.
        return "finalframe:" + "switcher:" + id + ":" + index;
    }

    protected abstract int getContainerId();

    protected abstract Fragment createFragment(int index);

    private Fragment getCachedFragment(String tag) {
        return fragmentCache.get(tag);
    }

    public Fragment getFragment(int index) {
        return getCachedFragment(buildTag(getContainerId(), index));
    }

    public void removeAll() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (String key : fragmentCache.keySet()) {
            Fragment f = fragmentCache.get(key);
            if (f != null) {
                ft.remove(f);
            }
        }
        ft.commitAllowingStateLoss();
        // Runs the commit immediately, so the fragments are gone before the cache is emptied
        // below.
        fragmentManager.executePendingTransactions();

        fragmentCache.clear();
    }

    private Fragment showFragment(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        Fragment f = null;
        if (replaceMode) {
            String tag = buildTag(getContainerId(), index);
            f = getCachedFragment(tag);
            if(f==null) {
                f = createFragment(index);
                fragmentCache.put(tag,f);
            }
            ft.replace(getContainerId(), f, tag);

        } else {
            // Every cached fragment is hidden first, the target included; showing the target below
            // then leaves exactly that one visible.
            for (String key : fragmentCache.keySet()) {
                Fragment cached = getCachedFragment(key);
                if (cached != null) {
                    ft.hide(cached);
                }
            }

            String tag = buildTag(getContainerId(), index);
            f = getCachedFragment(tag);

            if (f == null) {
                f = createFragment(index);
                fragmentCache.put(tag, f);

                ft.add(getContainerId(), f, tag);
            }
            ft.show(f);
        }
        ft.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();

        return f;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public Fragment switchTo(int index) {
        currentIndex = index;
        Fragment f = showFragment(index);
        if (f != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (f != null) {
                f.setMenuVisibility(true);
                f.setUserVisibleHint(true);
            }
        }
        currentFragment = f;
        return f;
    }

    public int getCacheSize() {
        return fragmentCache.size();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
