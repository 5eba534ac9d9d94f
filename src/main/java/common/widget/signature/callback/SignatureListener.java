package common.widget.signature.callback;

/** Told when a stroke is drawn on a signature view and when the finger lifts. */
public interface SignatureListener {

    void onSign();

    void onFinishSign();
}
