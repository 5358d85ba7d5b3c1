package app.jsbridge;

@g.e_2
public interface JsCallback {
    void onEvent();
}
