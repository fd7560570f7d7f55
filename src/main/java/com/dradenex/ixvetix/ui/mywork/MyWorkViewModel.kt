/*
 * Exposes the repository's unfinished and finished works as two properties, from which
 * MyWorkFragment picks one by its "finish" argument.
 */
package com.dradenex.ixvetix.ui.mywork

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import app.catalog.WorkRepository
import javax.inject.Inject

@HiltViewModel
class MyWorkViewModel @Inject constructor(val repository: WorkRepository)
    : ViewModel() {
    val works = repository.unfinishedWorks
    val finishedWorks = repository.finishedWorks
}
