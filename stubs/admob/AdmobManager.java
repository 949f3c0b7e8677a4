package admob;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ads and lets the screens
 * run.
 */
public class AdmobManager {

    public static void inicial(Activity activity) {
    }

    public static void LoadBanner(Activity activity, RelativeLayout holder) {
    }

    public static void showInterstecial1() {
    }
}
