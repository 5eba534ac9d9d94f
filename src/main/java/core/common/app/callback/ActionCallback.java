package core.common.app.callback;

/** A two-way choice offered to the user. */
public interface ActionCallback {

    void onCancel();

    void onConfirm();
}
