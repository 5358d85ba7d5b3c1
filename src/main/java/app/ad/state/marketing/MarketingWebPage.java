/*
 * Holds one marketing entry's id together with a URL and a web view component that callers set
 * after construction.
 */
package app.ad.state.marketing;

import com.dz.business.base.data.bean.BaseOperationBean;
import com.dz.business.base.ui.component.WebViewComp;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 营销-broad
 */
public final class MarketingWebPage {
    /**
     * Assigned only in the constructor, since there is no setter.
     */
    @NotNull
    public String marketingId;
    @Nullable
    public String url;
    /**
     * Null until setWebView is called, and null again if it is set to null.
     */
    @Nullable
    public WebViewComp webView;

    /**
     * Both arguments are null-checked, but only marketingId is kept. url and webView stay null
     * until their setters run.
     */
    public MarketingWebPage(@NotNull BaseOperationBean marketingBean, @NotNull String marketingId) {
        Intrinsics.checkNotNullParameter(marketingBean, "marketingBean");
        Intrinsics.checkNotNullParameter(marketingId, "marketingId");
        this.marketingId = marketingId;
    }

    @Nullable
    public final String getUrl() {
        return this.url;
    }

    @NotNull
    public final String getMarketingId() {
        return this.marketingId;
    }

    @Nullable
    public final WebViewComp getWebView() {
        return this.webView;
    }

    public final void setUrl(@Nullable String url) {
        this.url = url;
    }

    public final void setWebView(@Nullable WebViewComp webViewComp) {
        this.webView = webViewComp;
    }
}
