package com.quarivik.coreldr.Adapter

import kotlin.jvm.internal.Ref

/**
 * Wraps a view in the Ref.ObjectRef holder that the dialog listeners of this package take.
 */
internal fun <T> ref(element: T): Ref.ObjectRef<T> {
    val holder = Ref.ObjectRef<T>()
    holder.element = element
    return holder
}
