package app.screen

/**
 * Thrown when the screen API is used while no activity is attached.
 */
class NoActivityException : IllegalStateException("No activity is attached")
