/*
 * Shows a server message as a long toast, but only when the code in the (code, message) pair
 * allows it.
 */
package app.ui.callback;

import android.util.Pair;
import android.widget.Toast;

import com.smart.soyo.quickz.activity.CPLDetailActivity;

import io.reactivex.functions.Consumer;

import org.apache.commons.lang3.StringUtils;

public class CplToastConsumer implements Consumer {
    public final CPLDetailActivity activity;

    public CplToastConsumer(CPLDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Pair<Integer, String> pair = (Pair) o;
        // Example: (1, "done") toasts "done", while (0, "done") and (1, "  ") show nothing. When
        // the message is not blank, the Integer code is unboxed for the comparison, so a null code
        // throws.
        if (!StringUtils.isBlank(pair.second) && pair.first == 1) {
            Toast.makeText(activity, pair.second, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
