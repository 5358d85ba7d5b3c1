/*
 * Declares the search endpoints. Companion.getApi asks NetworkManager to build an implementation
 * of this interface, and each method returns a typed request object tied to the numeric code in
 * its ApiCode annotation.
 */
package app.search.request;

import app.network.ApiProvider;
import app.network.NetworkManager;
import app.network.annotation.ApiCode;

public interface SearchApi extends ApiProvider {
    Companion companion = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion();

        public final SearchApi getApi() {
            return NetworkManager.INSTANCE.createApi(SearchApi.class);
        }
    }

    @ApiCode("1201")
    SearchHomeRequest searchHome();

    @ApiCode("1202")
    SearchAssociateRequest searchAssociate();

    @ApiCode("1203")
    SearchResultRequest searchResult();
}
