/*
 * A Retrofit call adapter factory that lets RxJava2's own factory build each adapter, then wraps
 * the ones for Observable-returning methods so the stream subscribes on a chosen scheduler and may
 * observe on another. The thread choices come from a RenovaceThread annotation on the service
 * method and are read once, when the adapter is created. Without that annotation, subscription
 * moves to IO and no observeOn is added.
 */
package com.quararen.renovace2.config;

import com.quararen.renovace2.thread.RenovaceThread;
import com.quararen.renovace2.thread.ThreadStrategy;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * @Description
 * 用于线程调度的 CallAdapterFactory
 * 定制属于自己的线程调用策略
 */

class ThreadCallAdapterFactory extends CallAdapter.Factory {


    private RxJava2CallAdapterFactory rxJavaFactory;

    public ThreadCallAdapterFactory(){
        rxJavaFactory = RxJava2CallAdapterFactory.create();
    }

    @Override
    public CallAdapter<?, ?> get(
            Type returnType,
            Annotation[] annotations,
            Retrofit retrofit) {

        // RxJava2 returns null for return types it cannot handle, and that null is passed through
        // so Retrofit can ask its next factory.
        CallAdapter<?,?> realAdapter = rxJavaFactory.get(returnType,annotations,retrofit);

        //包装 RxJava 的 CallAdapter; only an Observable is wrapped, Single, Maybe, Completable and
        // Flowable come back as RxJava made them (subscribed on the caller's thread).
        return realAdapter!=null&&getRawType(returnType)==Observable.class
                ?new ThreadCallAdapter(
                        (CallAdapter<Object,Observable<?>>)realAdapter,
                        annotations)
                :realAdapter;
    }


    /*---------------------------------三个参数的含义-------------------------------------*/
    /*
    returnType
      返回方法的类型，如果方法是 Observable<GetRequest_Interface> getCall();
    那么 returnType 就是 Observable<GetRequest_Interface>

    annotations 注解：就是指方法上的注解，如果你有在方法上面打注解

    retrofit：就不用多说，就是 Retrofit 实例对象
     */


    /**
     * 包装 CallAdapter 的 Adapt 方法，实现对线程的调度
     * @param <R> 实际的类型
     */
    final class ThreadCallAdapter<R> implements CallAdapter<R,Observable<?>>{

        CallAdapter<R,Observable<?>> delegate;
        /**
         * These are the defaults when no RenovaceThread annotation is present: subscribe on IO,
         * and deliver on whatever thread emits.
         */
        private ThreadStrategy subscribeStrategy = ThreadStrategy.IO;
        private ThreadStrategy observeStrategy = null;

        ThreadCallAdapter(CallAdapter<R, Observable<?>> delegate, Annotation[] annotations) {
            this.delegate = delegate;
            // Only the first RenovaceThread annotation found is used. A null strategy from it
            // turns off the matching step in adapt.
            for (Annotation a: annotations) {
                if(a instanceof RenovaceThread){
                    subscribeStrategy =  ((RenovaceThread) a).subscribeThread();
                    observeStrategy = ((RenovaceThread) a).observeThread();
                    break;
                }
            }
        }

        @Override
        public Type responseType() {
            // Delegating keeps Retrofit's body conversion tied to the response type that RxJava
            // extracted from the Observable.
            return delegate.responseType();
        }

        @Override
        public Observable<?> adapt(Call<R> call) {
            Observable<?> result = delegate.adapt(call);
            if(subscribeStrategy!=null){
                result=result.subscribeOn(subscribeStrategy.cheduler());
            }
            // observeOn is skipped when both strategies are equal, so a matching pair adds only
            // the subscribeOn step.
            if(observeStrategy!=null&&!observeStrategy.equals(subscribeStrategy)){
                result = result.observeOn(observeStrategy.cheduler());
            }
            return result;
        }
    }
}
