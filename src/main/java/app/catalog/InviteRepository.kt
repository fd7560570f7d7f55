package app.catalog

import app.db.migration.InviteLinkDao
import com.dradenex.ixvetix.dao.FirebaseInviteLink

/**
 * The invite links saved per user (InviteLink table). The Hilt graph builds it from
 * KnittingDatabase.inviteDao().
 */
class InviteRepository(val inviteLinkDao: InviteLinkDao) {

    /** The same DAO under the name the invite coroutines read. */
    val databaseHolder: InviteLinkDao get() = inviteLinkDao

    suspend fun insert(link: FirebaseInviteLink) {
        inviteLinkDao.insert(link)
    }
}
