package app.network;

/** Marker for the request interfaces that NetworkManager.createApi turns into proxies. */
public interface ApiProvider {
}
