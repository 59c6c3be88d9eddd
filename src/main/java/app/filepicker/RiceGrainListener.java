package app.filepicker;

/** Owner of a breadcrumb (RiceGrains2): the folder picker that its segments navigate. */
public interface RiceGrainListener {
}
