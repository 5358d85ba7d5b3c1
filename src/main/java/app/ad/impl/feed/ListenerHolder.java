package app.ad.impl.feed;

import kotlin.Metadata;

import java.util.ArrayList;

@Metadata
public interface ListenerHolder<T> {
   ArrayList<T> getListeners();
}
