// Stand-in for the builder of an unidentified rate-the-app dialog library (obfuscated as w3.a_2), which no
// registry serves. Only the fields FileUtils.showAlertDialog sets.
package w3;

import android.content.Context;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class a_2 {
    public final Context a;
    /** Listener told which button was pressed: 0 rate, 1 later, 2 never, 3 dismissed. */
    public Function2<DialogInterface, Integer, Unit> c;
    /** The dialog is shown on every d-th call only. */
    public int d = 1;
    /** Ratings from e stars up open the store page. */
    public int e = 4;

    public a_2(Context context) {
        this.a = context;
    }
}
