package push

/** The push provider that a token comes from: Firebase Cloud Messaging or Huawei Mobile Services. */
enum class TokenType {
    FCM,
    HMS
}
