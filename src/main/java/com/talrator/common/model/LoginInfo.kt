package com.talrator.common.model

/** A signed-in session; loginChannel "YK" is a tourist account, avator "1" means no avatar. */
data class LoginInfo(
    val accessToken: String? = null,
    val user: User? = null
) {
    data class User(
        val userId: String? = null,
        val phone: String? = null,
        val loginChannel: String? = null,
        val avator: String? = null,
        val nickName: String? = null
    )
}
