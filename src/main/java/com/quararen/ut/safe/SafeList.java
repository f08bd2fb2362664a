/*
 * Wraps a synchronized ArrayList and adds check-then-act operations that lock on the list itself,
 * so they stay atomic alongside the wrapper's own locking.
 */
package com.quararen.ut.safe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * 多线程安全的列表，依靠内部使用synchronizedList
 * </p>
 *
 */
public class SafeList<E> {
    public List<E> list = Collections.synchronizedList(new ArrayList<E>());

    public SafeList() {
    }

    public int size() {
        return list.size();
    }

    /**
     * Returns true when the element, compared by equals, was missing and has now been added; false
     * leaves the list unchanged.
     */
    public boolean addIfAbsent(E e) {
        //多步操作不是线程安全的，使用同步
        synchronized (list) {
            boolean absent = !list.contains(e);
            if (absent) {
                list.add(e);
            }
            return absent;
        }
    }

    public boolean remove(E e) {
        synchronized (list) {
            return list.remove(e);
        }
    }

    public void add(E e) {
        synchronized (list) {
            list.add(e);
        }
    }
}
