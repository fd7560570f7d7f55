/*
 * Room schema migrations in which one class serves many version steps. The constructor passes the
 * start and end versions to Migration and keeps a separate selector, and migrate runs the DDL that
 * selector picks. Selectors 0–4, 7 and 8 add columns to Work, 5 and 6 create the Transaction and
 * PixelArtwork tables, and any other value creates board and saved_game.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class WorkMigration extends Migration {
   // Selects which set of schema statements this migration runs.
   public final int version;
   
   /**
    * version does not depend on startVersion or endVersion and only chooses a case, so new
    * WorkMigration(3, 4, 1) would add autoPan.
    */
   public WorkMigration(int startVersion, int endVersion, int version) {
      super(startVersion, endVersion);
      this.version = version;
   }
   
   @Override
   public void migrate(@NonNull SupportSQLiteDatabase database) {
      int selector = this.version;
      switch (selector) {
         case 0:
            database.execSQL("ALTER TABLE `Work` ADD COLUMN `sharedVideo` INTEGER NOT NULL DEFAULT false");
            return;
         case 1:
            // SQLite needs a non-null default when ALTER TABLE adds a NOT NULL column, and that
            // default fills rows that already exist.
            database.execSQL("ALTER TABLE `Work` ADD COLUMN `autoPan` INTEGER NOT NULL DEFAULT 0");
            return;
         case 2:
            // paintData is nullable, so existing rows get NULL.
            database.execSQL("ALTER TABLE `Work` ADD COLUMN `paintData` TEXT DEFAULT NULL");
            return;
         case 3:
            // SQLite's ALTER TABLE adds one column per statement, so each column needs its own
            // execSQL.
            database.execSQL("ALTER TABLE `Work` ADD COLUMN `initLuckyPoints` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `Work` ADD COLUMN `drawLuckyPoints` INTEGER NOT NULL DEFAULT 0");
            return;
         case 4:
            database.execSQL("ALTER TABLE `Work` ADD COLUMN `collectCards` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `Work` ADD COLUMN `paintings` INTEGER NOT NULL DEFAULT 0");
            return;
         case 5:
            // With IF NOT EXISTS, this statement does nothing when the table is already there.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Transaction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `beans` INTEGER NOT NULL, `balance` INTEGER NOT NULL, `type` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)");
            return;
         case 6:
            database.execSQL("CREATE TABLE IF NOT EXISTS `PixelArtwork` (`id` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `purchase` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            return;
         case 7:
            database.execSQL("ALTER TABLE `Work` ADD COLUMN `bombs` INTEGER NOT NULL DEFAULT 0");
            return;
         case 8:
            database.execSQL("ALTER TABLE `Work` ADD COLUMN `mode` INTEGER NOT NULL DEFAULT 0");
            return;
         // Any selector outside 0–8, negatives included, ends up here.
         default:
            database.execSQL("CREATE TABLE IF NOT EXISTS `board` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `initial_board` TEXT NOT NULL, `solved_board` TEXT NOT NULL, `difficulty` INTEGER NOT NULL, `type` INTEGER NOT NULL, `folder_id` INTEGER DEFAULT null, `killer_cages` TEXT DEFAULT null)");
            // With foreign-key enforcement on, ON DELETE CASCADE removes a saved_game row when its
            // board row is deleted.
            database.execSQL("CREATE TABLE IF NOT EXISTS `saved_game` (`board_uid` INTEGER NOT NULL, `current_board` TEXT NOT NULL, `notes` TEXT NOT NULL, `timer` INTEGER NOT NULL, `completed` INTEGER NOT NULL DEFAULT false, `give_up` INTEGER NOT NULL DEFAULT false, `mistakes` INTEGER NOT NULL DEFAULT 0, `can_continue` INTEGER NOT NULL, `last_played` INTEGER, `started_at` INTEGER, `finished_at` INTEGER, PRIMARY KEY(`board_uid`), FOREIGN KEY(`board_uid`) REFERENCES `board`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
      }
   }
}
