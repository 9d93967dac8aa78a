/*
 * Base of a chain of start steps. Each step holds its activity and the next step, and the steps
 * shown call next.run() when they succeed.
 */
package app.flow;

import android.app.Activity;

public abstract class FlowStep {

    public final Activity activity;
    public final FlowStep next;

    public FlowStep(Activity activity, FlowStep next) {
        this.activity = activity;
        this.next = next;
    }

    public abstract void run();

}
