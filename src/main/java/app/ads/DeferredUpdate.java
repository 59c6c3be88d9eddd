/*
 * Zero-argument Kotlin lambda that passes two held values and a Boolean to a three-argument
 * callback, gated on two shared flags.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class DeferredUpdate extends Lambda implements Function0 {

    public final Ref.BooleanRef first;

    public final Ref.BooleanRef second;

    public final Function3 onUpdate;

    public final Ref.ObjectRef valueA;

    public final Ref.ObjectRef valueB;

    /**
     * Read into a Boolean object, so a holder that is still false passes false, never null.
     */
    public final Ref.BooleanRef enabledFlag;

    public DeferredUpdate(Ref.BooleanRef resultFlag, Ref.BooleanRef resultFlag2, Function3 updateCallback, Ref.ObjectRef result, Ref.ObjectRef result2, Ref.BooleanRef resultFlag3) {
        super(0);
        this.first = resultFlag;
        this.second = resultFlag2;
        this.onUpdate = updateCallback;
        this.valueA = result;
        this.valueB = result2;
        this.enabledFlag = resultFlag3;
    }

    @Override
    public final Object invoke() {
        return b();
    }

    /**
     * The flags are read, not cleared, so every call made after both are true invokes onUpdate
     * again with the holders' current values.
     */
    public final Object b() {
        // runs the update only once both flags are set
        if (this.first.element && this.second.element) {
            Object firstValue = this.valueA.element;
            Object secondValue = this.valueB.element;
            Boolean enabled = this.enabledFlag.element;
            // Argument order is valueA, then valueB, then the flag.
            this.onUpdate.invoke(firstValue, secondValue, enabled);
        }
        return Unit.INSTANCE;
    }
}
