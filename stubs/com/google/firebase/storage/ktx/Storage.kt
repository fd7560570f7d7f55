// Stand-in for firebase-storage-ktx (com.google.firebase:firebase-storage-ktx), which the Maven registry does not serve.
// Kotlin shortcut to the local storage stand-in.
package com.google.firebase.storage.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()
