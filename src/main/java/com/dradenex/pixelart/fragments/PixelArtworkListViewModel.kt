package com.dradenex.pixelart.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.model2.PixelArtwork
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.PixelArtworkRepository

/**
 * "My pixel art" list state. Insert and delete are called from Dispatchers.IO in viewModelScope.
 */
@HiltViewModel
class PixelArtworkListViewModel @Inject constructor(
    private val repository: PixelArtworkRepository
) : ViewModel() {

    val artworks: LiveData<List<PixelArtwork>> = repository.artworks

    suspend fun insert(artwork: PixelArtwork) {
        repository.insert(artwork)
    }

    suspend fun delete(id: String) {
        repository.delete(id)
    }
}
