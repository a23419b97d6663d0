package hik.business.ga.hikan.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the module's screens: keeps the screen as {@link #context}, tracks it in
 * AppActivityManager (so a displaced login can finish every screen) and reads the app type from
 * the IHikanApplication.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AppActivityManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Only a finishing screen leaves the stack: removeActivity calls finish(), which on a screen
        // destroyed for recreation would close its successor.
        if (isFinishing()) {
            AppActivityManager.getInstance().removeActivity(this);
        }
        super.onDestroy();
    }

    /**
     * App type held by the application: 1 personal, 0 enterprise, 2 engineering.
     */
    public int getAppType() {
        return ((IHikanApplication) getApplication()).getAppType();
    }
}
