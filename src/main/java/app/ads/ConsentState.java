/*
 * Immutable consent-outcome event; the fields take the constructor arguments in order.
 */
package app.ads;

public final class ConsentState {

    public final boolean personalizedFlag;

    public final boolean eeaFlag;

    public ConsentState(boolean z, boolean z2) {
        this.personalizedFlag = z;
        this.eeaFlag = z2;
    }
}
