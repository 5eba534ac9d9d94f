/*
 * Text message content: the main text plus a second extra string, both public and nullable.
 */
package com.zenrira.bririlia.model.im;

public class TextMsgBody extends MsgBody {

    /**
     * 消息
     */
    public String message;

    /**
     * 附加消息
     */
    public String extra;

    /**
     * Sets only message; extra and the inherited localMsgType stay null.
     */
    public TextMsgBody(String message) {
        this.message = message;
    }

    /**
     * Leaves every field null, so content must be filled in through the setters afterward.
     */
    public TextMsgBody() {
    }

    public String getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Null fields print as the word null; for example, message hi with no extra gives
        // TextMsgBody{message='hi', extra='null'}.
        return "TextMsgBody{" +
                "message='" + message + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
