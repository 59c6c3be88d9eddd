/*
 * Adapts a measurement object to the MeasurementApi interface. Calls that set state or log events
 * wrap their arguments in a task object and pass it to measurement.f, returning nothing. Queries
 * for lists, maps, counts and event ids call measurement directly. String queries go through
 * MeasurementCalls.callForResult with a fresh q0_2, an integer selector and a long value, and the
 * result is converted by q0_2.f0 and cast to String.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.q1_2;

import java.util.List;
import java.util.Map;

import measurement.MeasurementApi;

import tasks.MeasurementCalls;

public final class AppMeasurementBridge implements MeasurementApi {
    public final e1_2 measurement;

    public AppMeasurementBridge(e1_2 measurement) {
        this.measurement = measurement;
    }

    @Override
    public final void setUserId(String userId) {
        // setUserId and unsetUserProperty build the same k1_2 task and differ only in the final
        // argument: 1 here, 0 there.
        measurement.f(new k1_2(measurement, userId, 1));
    }

    @Override
    public final long generateEventId() {
        return measurement.b();
    }

    @Override
    public final String getAppInstanceId() {
        // Selector 0 with 50L; the other three string getters pass 500L, so this query is the only
        // one given the smaller value.
        return (String) q0_2.f0(MeasurementCalls.callForResult(measurement, new q0_2(), 0, 50L), String.class);
    }

    @Override
    public final void setConditionalUserProperty(String conditionalUserProperty, String key, Bundle value) {
        measurement.f(new i1_2(measurement, conditionalUserProperty, key, value, 1));
    }

    @Override
    public final String getGmpAppId() {
        // Selector 4 picks the GMP app id; selectors 2 and 1 below pick screen class and screen
        // name, so reusing a selector would return the wrong string.
        return (String) q0_2.f0(MeasurementCalls.callForResult(measurement, new q0_2(), 4, 500L), String.class);
    }

    @Override
    public final String getCurrentScreenClass() {
        return (String) q0_2.f0(MeasurementCalls.callForResult(measurement, new q0_2(), 2, 500L), String.class);
    }

    @Override
    public final String getCurrentScreenName() {
        return (String) q0_2.f0(MeasurementCalls.callForResult(measurement, new q0_2(), 1, 500L), String.class);
    }

    @Override
    public final List getConditionalUserProperties(String eventOrigin, String eventName) {
        return measurement.d(eventOrigin, eventName);
    }

    @Override
    public final Map getUserProperties(String eventOrigin, String eventName, boolean includeParams) {
        return measurement.e(eventOrigin, eventName, includeParams);
    }

    @Override
    public final void logEvent(String eventOrigin, String eventName, Bundle params) {
        measurement.f(new q1_2(measurement, eventOrigin, eventName, params));
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle) {
        // Same task-passing pattern as the setters above, using g1_2 with a trailing 0.
        measurement.f(new g1_2(measurement, bundle, 0));
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        return measurement.a(origin);
    }

    @Override
    public final void unsetUserProperty(String userProperty) {
        measurement.f(new k1_2(measurement, userProperty, 0));
    }
}
