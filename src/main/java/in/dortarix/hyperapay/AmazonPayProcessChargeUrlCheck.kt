package `in`.dortarix.hyperapay

/**
 * Throws an exception saying the URL is null every time it is invoked.
 */
internal object AmazonPayProcessChargeUrlCheck : () -> Nothing {
  override fun invoke(): Nothing {
    throw Exception("Url provided is null")
  }
}
