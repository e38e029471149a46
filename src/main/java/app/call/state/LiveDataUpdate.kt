package app.call.state

import androidx.lifecycle.MutableLiveData

/**
 * Posts value, so it can be called from the thread the telephony callbacks arrive on.
 */
fun <T> MutableLiveData<T>.update(value: T) = postValue(value)
