// Stand-in for the Mob SMSSDK's EventHandler: told the result of each SMS code event.
package cn.smssdk;

public class EventHandler {

    /**
     * event: SMSSDK.EVENT_*; result: SMSSDK.RESULT_COMPLETE, or SMSSDK.RESULT_ERROR with a Throwable
     * as data.
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
