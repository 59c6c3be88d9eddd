package app.callback

/** Receives the storage root chosen in the folder picker's storage dialog (PathRadioDialog). */
interface PathListener {
    /**
     * path is the chosen storage root; the result is left untyped.
     */
    fun invoke(path: Any?): Any?
}
