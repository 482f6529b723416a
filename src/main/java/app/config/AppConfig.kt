/*
 * Supplies fixed configuration values through companion functions, so callers read app
 * identifiers, keys, help page addresses, the display name and a default owner id without creating
 * an instance.
 */
package app.config

class AppConfig {
  companion object {
    fun getAppId(): String {
      return "YOUR_APP_ID"
    }

    fun getApiKey(): String {
      return "YOUR_API_KEY"
    }

    fun getAuthToken(): String {
      return ""
    }

    fun getAltKey(): String {
      return ""
    }

    fun getFaqUrl(): String {
      return "https://company.galrelor.com/faq"
    }

    fun getSupportUrl(): String {
      return "https://company.galrelor.com/support"
    }

    fun getAppName(): String {
      return "YogaRoom"
    }

    fun getDefaultOwnerId(): String {
      return "1"
    }
  }
}
