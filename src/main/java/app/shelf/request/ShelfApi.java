/*
 * Declares the shelf endpoints. Companion.getApi asks NetworkManager for an implementation of this
 * interface, and each method returns a typed request object tied to the code in its ApiCode
 * annotation.
 */
package app.shelf.request;

import com.dz.business.shelf.network.ShelfRequest1101;

import app.network.ApiProvider;
import app.network.NetworkManager;
import app.network.annotation.ApiCode;

public interface ShelfApi extends ApiProvider {
    public static final Companion companion = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion();

        public final ShelfApi getApi() {
            return NetworkManager.INSTANCE.createApi(ShelfApi.class);
        }
    }

    @ApiCode("1102")
    ShelfAddRequest addShelf();

    /**
     * Unlike the other methods, this one returns a request class from outside this package.
     */
    @ApiCode("1101")
    ShelfRequest1101 shelfRequest();

    @ApiCode("1107")
    ReadRecordRequest readRecord();

    @ApiCode("1115")
    ReadRecordDeleteRequest deleteRecord();
}
