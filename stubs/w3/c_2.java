// Stand-in for the dialog of an unidentified rate-the-app library (obfuscated as w3.c_2), which no registry
// serves: a star rating with Later / Never, shown every builder.d-th time until rated or refused.
package w3;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RatingBar;

public class c_2 {
    private static final String PREFS = "rate_app_dialog";
    private final Context context;
    private final a_2 builder;

    public c_2(Context context, a_2 builder) {
        this.context = context;
        this.builder = builder;
    }

    public void show() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean("done", false)) return;
        int count = prefs.getInt("count", 0) + 1;
        prefs.edit().putInt("count", count).apply();
        if (count % Math.max(1, builder.d) != 0) return;

        RatingBar bar = new RatingBar(context);
        bar.setNumStars(5);
        bar.setStepSize(1f);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setView(bar)
                .setPositiveButton("Rate", (d, w) -> {
                    prefs.edit().putBoolean("done", true).apply();
                    if (bar.getRating() >= builder.e) openStore();
                    notify(d, 0);
                })
                .setNeutralButton("Later", (d, w) -> notify(d, 1))
                .setNegativeButton("Never", (d, w) -> {
                    prefs.edit().putBoolean("done", true).apply();
                    notify(d, 2);
                })
                .setOnCancelListener(d -> notify(d, 3))
                .create();
        dialog.show();
    }

    private void openStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private void notify(DialogInterface dialog, int which) {
        if (builder.c != null) builder.c.invoke(dialog, which);
    }
}
