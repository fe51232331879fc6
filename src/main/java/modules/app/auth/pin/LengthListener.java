package modules.app.auth.pin;

/** What a PIN row (LayoutCases) tells about its length: the PIN step that owns its confirm button. */
public interface LengthListener {
}
