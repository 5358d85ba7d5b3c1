package app.reader.dialog;

import app.router.Routable;

/**
 * Routable callback that receives the text submitted from a reader text box.
 */
public interface ReaderTextCallback extends Routable {

    /**
     * * 文本框提交事件回调
     *
     * @param content 内容
     */
    void onTextSubmit(String content);
}
