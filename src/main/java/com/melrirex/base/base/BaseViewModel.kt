/*
 * Gives every subclass view model a loadState holder that stays empty until Loading, Success or
 * Fail is posted.
 */
package com.melrirex.base.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melrirex.base.bean.LoadState

/**
 * 继承基础类ViewModel
 */
open class BaseViewModel : ViewModel(), LifecycleObserver {
    val loadState = MutableLiveData<LoadState>()
}
