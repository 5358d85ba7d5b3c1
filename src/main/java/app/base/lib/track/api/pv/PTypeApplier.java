/*
 * DefaultImpls.apply turns a source string into a page type and hands it to setPType, returning
 * whatever setPType returns.
 */
package app.base.lib.track.api.pv;

import com.dz.business.track.trace.SourceNode;

/**
 * 给页面 PV 事件设置页面类型（ptype）。
 */
public interface PTypeApplier<T> {

    T setPType(String pType);

    T applyPType(String source);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** ptype 取自来源 JSON 的 origin；不是来源 JSON 时按原文使用 */
        public static <T> T apply(PTypeApplier<T> applier, String source) {
            SourceNode node = SourceNode.Companion.parse(source);
            // When parse returns null, the source itself becomes the page type; a null source
            // becomes an empty page type.
            return applier.setPType(node != null ? node.getOrigin() : (source == null ? "" : source));
        }
    }
}
