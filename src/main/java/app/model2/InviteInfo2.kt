package app.model2

import com.google.firebase.auth.FirebaseUser

/**
 * The signed-in user as the screens show it and as it is stored under users/<uid>: uid, name,
 * username and avatar (the photo's address).
 */
class InviteInfo2(user: FirebaseUser) {
    val uid: String = user.uid
    val name: String? = user.displayName
    val username: String = user.displayName ?: ""
    val avatarUrl: String? = user.photoUrl?.toString()
    val photoUrl: String? get() = avatarUrl
    val avatar: String get() = avatarUrl ?: ""
}
