package com.dradenex.ixvetix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.f0_2
import app.catalog.GameStateRepository
import app.catalog.MappedFlow

/**
 * ViewModel 层。
 */
class GameStateViewModel( val repository: GameStateRepository) :
  ViewModel() {
  /**
   * Both properties are built once, when this ViewModel is constructed.
   */
  val beans = f0_2.a( repository.observeBeans())
  val importsState = f0_2.a(MappedFlow(repository.localStore.j("imports"), 2))
}
