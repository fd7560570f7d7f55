/*
 * Builds one dependency for each call to get, chosen by the fixed id given at construction, so a
 * single class can back many providers of the singleton component. Most repositories wrap a DAO
 * taken from the database that the component provides. Others use the application context or
 * further component providers. Ids 1 and 13 go through getInstance, and every other id calls a
 * constructor or returns a DAO.
 */
package com.dradenex.ixvetix

import billing.BillingDataSource
import board.BoardRepository
import board.SavedGameRepository
import app.catalog.BillingManager
import catalog.CategoryRepository
import app.catalog.GameStateRepository
import app.catalog.InviteRepository
import repository.PixelArtworkRepository
import app.catalog.PictureCatalog
import app.catalog.WorkRepository
import com.dradenex.ixvetix.dao.KnittingDatabase
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import javax.inject.Provider
import app.board.dao.BoardDao
import persistence.SavedGameDao
import theme.ThemeRepository
import app.theme.ThemeSettings

class ServiceFactory(
  val component: SingletonComponentImpl,
  val id: Int
) : Provider<Any?> {
  /**
   * An id outside 0 to 14 throws AssertionError carrying the id. Each wrapped DAO or context must
   * pass checkNotNullFromProvides, which throws on null.
   */
  override fun get(): Any? = when (id) {
    0 -> PictureCatalog(
        Preconditions.checkNotNullFromProvides(
            (component.knittingDatabaseProvider.get() as KnittingDatabase).pictureDao()
        )
    )
    // Id 1 builds the database from the application context. The other database-backed ids get it
    // through knittingDatabaseProvider and cast it.
    1 -> KnittingDatabase.getInstance(
        Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule))
    )
    2 -> GameStateRepository(
        Preconditions.checkNotNullFromProvides(
            (component.knittingDatabaseProvider.get() as KnittingDatabase).gameStateDao()
        )
    )
    3 -> WorkRepository(
        Preconditions.checkNotNullFromProvides(
            (component.knittingDatabaseProvider.get() as KnittingDatabase).workDao()
        )
    )
    // Ids 4 and 6 take their DAO from a component provider. Ids 5 and 7 build those same DAO types
    // from the database.
    4 -> SavedGameRepository(component.savedGameDaoProvider.get() as SavedGameDao)
    5 -> Preconditions.checkNotNullFromProvides(
        (component.knittingDatabaseProvider.get() as KnittingDatabase).savedGameDao()
    )
    6 -> BoardRepository(component.boardDaoProvider.get() as BoardDao)
    7 -> Preconditions.checkNotNullFromProvides(
        (component.knittingDatabaseProvider.get() as KnittingDatabase).boardDao()
    )
    8 -> ThemeRepository(
        Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule))
    )
    // The context is cast to KnittingAppBase, so any other application type throws
    // ClassCastException.
    9 -> ThemeSettings(
        Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)) as KnittingAppBase
    )
    // CategoryRepository takes no argument, yet id 10 still fails if the database or its DAO is
    // null.
    10 -> {
      val categoryDao = Preconditions.checkNotNullFromProvides(
          (component.knittingDatabaseProvider.get() as KnittingDatabase).categoryDao()
      )
      // Builds the ordered category query; its result is not kept.
      categoryDao.getAllCategories()
      CategoryRepository()
    }
    11 -> InviteRepository(
        Preconditions.checkNotNullFromProvides(
            (component.knittingDatabaseProvider.get() as KnittingDatabase).inviteDao()
        )
    )
    // Both inputs come from component providers. Id 13 builds the billing source from the context
    // and the three SKU lists on BillingManager.
    12 -> BillingManager(
        component.billingSourceProvider.get() as BillingDataSource,
        component.gameStateRepositoryProvider.get() as GameStateRepository
    )
    13 -> BillingDataSource.getInstance(
        Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)),
        BillingManager.INAPP_SKUS,
        BillingManager.SUBSCRIPTION_SKUS,
        BillingManager.PRODUCT_SKUS
    )
    14 -> PixelArtworkRepository(
        Preconditions.checkNotNullFromProvides(
            (component.knittingDatabaseProvider.get() as KnittingDatabase).pageDao()
        )
    )
    else -> throw AssertionError(id)
  }
}
