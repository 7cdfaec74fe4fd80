/*
 * Wraps viewModelScope.launch so a ViewModel can run a suspend block with callbacks. A failure
 * that reaches the coroutine goes through a context-element exception handler to onError, and a
 * ConnectException is swapped for a plain Throwable with a fixed message. onComplete sits in a
 * finally block, so it runs on success, failure or cancellation, and it runs before onError.
 */
package com.melrirex.base.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun ViewModel.launch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (Throwable) -> Unit = {},
    onComplete: () -> Unit = {}
): Job {
    return viewModelScope.launch(LaunchExceptionHandler { e ->
        val exception = if (e.javaClass.name == "java.net.ConnectException") {
            Throwable("网络连接失败")
        } else {
            e
        }
        onError(exception)
    }) {
        try {
            block.invoke(this)
        } finally {
            onComplete()
        }
    }
}

private class LaunchExceptionHandler(
    private val onError: (Throwable) -> Unit
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        onError(exception)
    }
}
