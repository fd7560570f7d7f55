package repository

/** InviteViewModel's name for the invite-link repository. */
typealias InviteLinkRepository = app.catalog.InviteRepository
