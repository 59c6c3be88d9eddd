package app.ads;

/**
 * Runs onUpdate with the two stored values and the enabled flag once both completion flags are
 * set.
 */
public final class DeferredUpdate extends pa.h_2 implements oa.a_2 {

    public final pa.o_2 first;

    public final pa.o_2 second;

    public final oa.q_2 onUpdate;

    public final pa.q_2 valueA;

    public final pa.q_2 valueB;

    public final pa.o_2 enabledFlag;

    public DeferredUpdate(pa.o_2 resultFlag, pa.o_2 resultFlag2, oa.q_2 updateCallback, pa.q_2 result, pa.q_2 result2, pa.o_2 resultFlag3) {
        super(0);
        this.first = resultFlag;
        this.second = resultFlag2;
        this.onUpdate = updateCallback;
        this.valueA = result;
        this.valueB = result2;
        this.enabledFlag = resultFlag3;
    }

    @Override
    public final Object b() {
        // runs the update only once both flags are set
        if (this.first.a && this.second.a) {
            Object firstValue = this.valueA.a;
            Object secondValue = this.valueB.a;
            Boolean enabled = this.enabledFlag.a;
            this.onUpdate.e(firstValue, secondValue, enabled);
        }
        return fa.h_2.a;
    }
}
