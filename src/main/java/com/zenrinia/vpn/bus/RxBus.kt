/*
 * Process-wide event bus: publish emits any object, and listen filters the stream by class.
 */
package com.zenrinia.vpn.bus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {

    /**
     * Subscribers receive only events published after they subscribe; nothing is replayed.
     */
    private val publisher = PublishSubject.create<Any>()

    fun publish(event: Any) {
        publisher.onNext(event)
    }

    fun <T> listen(eventType: Class<T>): Observable<T> {
        return publisher.ofType(eventType)
    }
}
