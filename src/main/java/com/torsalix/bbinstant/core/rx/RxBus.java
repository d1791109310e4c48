package com.torsalix.bbinstant.core.rx;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * A hot event stream: what is posted reaches only the subscribers present at that moment.
 * Posts may come from any thread (socket, GATT and Rx threads), so the subject is serialized.
 */
public final class RxBus<T> {

    /**
     * The stream subscribers listen to.
     */
    public final Subject<T> observable = PublishSubject.<T>create().toSerialized();

    public void post(T event) {
        observable.onNext(event);
    }
}
