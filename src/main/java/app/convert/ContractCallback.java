package app.convert;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The editor's picker callback (kind 0): the picked videos go to ConvertResultHandler type 0,
 * which loads the first one into the trimmer.
 */
public final class ContractCallback implements Function1<Object, Unit> {
    public final VideoTrimFragment fragment;
    public final int kind;

    public ContractCallback(VideoTrimFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object pickedVideos) {
        // Every call goes to handler type 0, whatever kind was stored; kind is not read here.
        new ConvertResultHandler(fragment, 0).invoke(pickedVideos);
        return Unit.INSTANCE;
    }
}
