/*
 * Marker type passed to loggers; it declares no members of its own.
 */
package app.logging

interface Log
