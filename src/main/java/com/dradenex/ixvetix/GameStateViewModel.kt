package com.dradenex.ixvetix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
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
  val beans = repository.observeBeans().asLiveData()
  val importsState = MappedFlow(repository.localStore.observeKey("imports"), 2).asLiveData()

  /** The picture dialogs read the same two values under these names. */
  val beanCount get() = beans
  val freeImportCount get() = importsState

  /** One of the free imports is used up, here and in the signed-in user's cloud states. */
  suspend fun useFreeImport() = ImportCountCoroutine(this)()

  /** The picture is the user's from now on: the "userpic_<id>" flag my pictures observes (SavePicIdJob's "pic_<id>" is read nowhere). */
  suspend fun saveUserPicId(picId: Int) = SaveUserPicCoroutine(this, picId)()

  /** Remembers the picture that is about to be played. */
  fun savePicIdWillPlay(picId: Int) = repository.localStore.saveValue(picId, "pic_will_play")

  /** Adds beans, or with a negative count spends them on a picture (logged as an unlock, 3). */
  suspend fun addBeanCount(count: Int) =
    if (count >= 0) repository.addBeans(count, 3) else repository.spendBeans(-count, 3)
}
