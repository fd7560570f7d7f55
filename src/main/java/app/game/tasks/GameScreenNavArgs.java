/*
 * Immutable value of a folder id, game variant and difficulty, with equality, hashing and text
 * form all built from exactly those three fields.
 */
package app.game.tasks;

import puzzle.GameDifficulty;
import puzzle.GameVariant;

public final class GameScreenNavArgs {
    public final long folderId;
    public final GameVariant gameType;
    public final GameDifficulty gameDifficulty;

    public GameScreenNavArgs(long folderId, GameVariant gameType, GameDifficulty gameDifficulty) {
        this.folderId = folderId;
        this.gameType = gameType;
        this.gameDifficulty = gameDifficulty;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GameScreenNavArgs)) {
            return false;
        }
        GameScreenNavArgs other = (GameScreenNavArgs) obj;
        if (folderId != other.folderId) {
            return false;
        }
        // Variant and difficulty are compared with ==, that is by reference identity, not by
        // equals.
        if (gameType != other.gameType) {
            return false;
        }
        return gameDifficulty == other.gameDifficulty;
    }

    @Override
    public final int hashCode() {
        long l = folderId;
        // Folds as (h(folderId)*31 + gameType hash)*31 + difficulty hash, where h XORs the two
        // 32-bit halves of the id; e.g. folderId 5 gives 5*31 = 155 before the variant hash is
        // added. A null variant or difficulty throws here.
        return gameDifficulty.hashCode() + ((gameType.hashCode() + ((int) (l ^ (l >>> 32)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "GameScreenNavArgs(folderId=" + folderId + ", gameType=" + gameType + ", gameDifficulty=" + gameDifficulty + ')';
    }
}
