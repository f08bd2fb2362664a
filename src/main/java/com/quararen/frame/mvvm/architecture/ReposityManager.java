/*
 * Process-wide registry of repositories, keyed by their concrete class. getRepository returns the
 * cached instance, or creates one with its no-argument constructor and registers it. clear empties
 * the cache, so later lookups build fresh instances.
 */
package com.quararen.frame.mvvm.architecture;

import java.util.LinkedHashMap;

/**
 * <b>描述 :</b> Repository管理器<br>
 */

public class ReposityManager {

	private static ReposityManager instance;

	private LinkedHashMap<Class<? extends BaseReposity>, BaseReposity> repositories = null;

	private ReposityManager(){
		repositories = new LinkedHashMap<>();
	}

	public static ReposityManager getInstance(){
		// Locking on the class means the first creation happens once, even when threads race for
		// it.
		synchronized (ReposityManager.class){
			if(instance == null){
				instance = new ReposityManager();
			}
			return instance;
		}
	}

	public void register(BaseReposity<?> inst){
		// Entries are keyed by runtime class, so registering a second instance of the same class
		// replaces the first.
		repositories.put(inst.getClass(), inst);
	}

	/**
	 * 获取repository，如果存在将返回，否则创建一个全新的实例并注册
	 */
	public <T> T getRepository(Class<T> reposClass){
		if(!BaseReposity.class.isAssignableFrom(reposClass)){
			throw new IllegalArgumentException("the class must extend BaseReposity");
		}

		BaseReposity reposity = repositories.get(reposClass);
		if(reposity == null){
			try {
				// newInstance needs an accessible no-argument constructor. If creation fails, the
				// stack trace is printed and null is returned, with nothing registered.
				reposity = (BaseReposity) reposClass.newInstance();
				register(reposity);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return ((T) reposity);
	}

	public void clear(){
		repositories.clear();
	}
}
