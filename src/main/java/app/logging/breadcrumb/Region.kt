package app.logging.breadcrumb

/** Where in the app a breadcrumb comes from: the screen or area that logged it. */
@JvmInline
value class Region(val raw: String)
