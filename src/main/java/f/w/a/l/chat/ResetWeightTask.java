/*
 * Runnable posted by the field's touch listener; it calls resetInputWeight, which waits a further
 * 200 ms.
 */
package f.w.a.l.chat;

public class ResetWeightTask implements Runnable{
    public final ChatInputPanel panel;
    public  ResetWeightTask(ChatInputPanel panel)
    {
        this.panel=panel;
    }

    @Override
    public void run() {
           panel.resetInputWeight();
    }
}
