/*
 * Runnable posted after focusing the field; it asks the panel's input method to show the keyboard
 * for that field.
 */
package f.w.a.l.chat;

public class ShowKeyboardTask implements Runnable{

    public final ChatInputPanel panel;

    public ShowKeyboardTask(ChatInputPanel panel)
    {
        this.panel=panel;

    }
    @Override
    public void run() {
        panel.inputMethod.showSoftInput(panel.editText, 0);
    }
}
