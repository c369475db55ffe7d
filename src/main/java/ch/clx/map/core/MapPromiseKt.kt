package ch.clx.map.core

import ch.clx.map.messaging.ResponseBase
import org.jdeferred.FailCallback

/** Implements a pipe that converts the resolved value of this Promise before passing it on. */
public infix fun <T_SRC, T_DST : Any> MapPromise<T_SRC>.thenKt(donePipe: (T_SRC) -> T_DST): MapPromise<T_DST> {
    return this.then(object : MapDonePipe<T_SRC, T_DST> {
        override fun pipeDone(o: T_SRC): MapPromise<T_DST> {
            // Wraps the converted value in an already resolved promise so then() can chain it.
            return MapResponse.resolved(donePipe(o))
        }
    })
}

/** Implements a pipe that flat converts the resolved value of this Promise before passing it on. */
public infix fun <T_SRC, T_DST : Any> MapPromise<T_SRC>.thenFlatKt(donePipe: (T_SRC) -> MapPromise<T_DST>): MapPromise<T_DST> {
    return this.then(object : MapDonePipe<T_SRC, T_DST> {
        override fun pipeDone(o: T_SRC): MapPromise<T_DST> {
            return donePipe(o)
        }
    })
}

/** Sets the functional fail callback for this Promise. */
public infix fun <T_SRC : Any?> MapPromise<T_SRC>.failKt(failCallback: (IMapError) -> Unit) {
    // fail() result is dropped, so this call ends the chain.
    this.fail(FailCallback { failCallback(it) })
}

fun <T : ResponseBase> T.toMapResponse(): MapPromise<T> {
    return MapResponse.resolved(this)
}

/**
 * Error overload: the receiver becomes the rejection reason, not a resolved value.
 */
fun <T : IMapError> T.toMapResponse(): MapPromise<T> {
    return MapResponse.rejected(this)
}
