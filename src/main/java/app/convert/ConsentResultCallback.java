/*
 * Two-argument callback, shared as one instance under three names. It posts a StringValue holding
 * null on the default EventBus only when both Boolean arguments are false, and returns with no
 * effect for every other combination.
 */
package app.convert;

import app.ads.StringValue;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class ConsentResultCallback extends Lambda implements Function2 {
    public static final ConsentResultCallback INSTANCE = new ConsentResultCallback(2);

    // ConsentStatusHandler's names for the same callback.
    public static final ConsentResultCallback instanceA = INSTANCE;
    public static final ConsentResultCallback instanceB = INSTANCE;

    public ConsentResultCallback(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        // Unboxing needs both arguments to be non-null Booleans; a null or another type throws
        // before the check runs.
        boolean first = (Boolean) firstArg;
        boolean second = (Boolean) secondArg;
        if (!first && !second) {
            EventBus.getDefault().post(new StringValue(null));
        }
        return Unit.INSTANCE;
    }
}
