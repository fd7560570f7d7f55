package persistence

/** The `saved_game` DAO of KnittingDatabase, under the name the Hilt graph uses. */
typealias SavedGameDao = app.board.dao.ProgressDao
