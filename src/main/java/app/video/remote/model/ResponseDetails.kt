package app.video.remote.model

/**
 * The "responseDetails" block of a content management response; the app reads none of its fields.
 */
class ResponseDetails
