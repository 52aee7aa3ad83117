/*
 * An IntentService whose onCreate and onHandleIntent add no work, so each intent it receives has
 * no effect.
 */
package norvaro.ui.apply;

import android.app.IntentService;
import android.content.Intent;

public class CheckApplyService extends IntentService {

    @Override
    public void onCreate() {
        super.onCreate();

    }

    public CheckApplyService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }


}
